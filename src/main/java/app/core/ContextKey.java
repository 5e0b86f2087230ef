/*
 * One shared instance serves as this coroutine context key.
 */
package app.core;

public final class ContextKey implements kotlin.coroutines.CoroutineContext.Key {
      public static final ContextKey instance = new ContextKey();
   }
