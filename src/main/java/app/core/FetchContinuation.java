/*
 * Holds the saved locals of a suspended fetch on store and resumes that fetch by calling it again
 * with this continuation.
 */
package app.core;

public final class FetchContinuation extends wf.c_2 {
      public Object data;
      public int labelState;
      public fg.p_2 provider;
      public final DataStoreCore store;

      public FetchContinuation(DataStoreCore store, wf.c_2 completion) {
         super(completion);
         this.store = store;
      }

      @Override
      public final Object n(Object result) {
         this.data = result;
         // Setting the sign bit marks this call as a resumption, so fetch reuses this object
         // instead of starting anew.
         this.labelState |= Integer.MIN_VALUE;
         return this.store.fetch(null, false, this);
      }
   }
