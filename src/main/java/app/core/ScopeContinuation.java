/*
 * Holds a suspended load on store, with its state holder and flag. On resume it calls load with
 * false and this continuation.
 */
package app.core;

public final class ScopeContinuation extends wf.c_2 {
      public boolean flag;
      public StoreState holder;
      public Object data;
      public int labelState;
      public final DataStoreCore store;

      public ScopeContinuation(DataStoreCore store, uf.c_2 completion) {
         super(completion);
         this.store = store;
      }

      @Override
      public final Object n(Object result) {
         this.data = result;
         // The sign bit marks a resumption rather than a new call.
         this.labelState |= Integer.MIN_VALUE;
         return DataStoreCore.load(this.store, false, this);
      }
   }
