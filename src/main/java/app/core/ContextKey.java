package app.core;

/**
 * Shared singleton instance; code refers to this one object.
 */
public final class ContextKey implements uf.g_2 {
      public static final ContextKey instance = new ContextKey();
   }
