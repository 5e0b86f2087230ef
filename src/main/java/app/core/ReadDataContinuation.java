/*
 * Saves the state of a suspended readData on store and resumes it by calling readData again with
 * this continuation.
 */
package app.core;

public final class ReadDataContinuation extends wf.c_2 {
   public pg.n_2 pending;
   public int labelState;
   public Object result;
   public final DataStoreCore store;

   public ReadDataContinuation(DataStoreCore store, wf.c_2 completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object n(Object result) {
      this.result = result;
      // The sign bit marks a resumption rather than a new call.
      this.labelState |= Integer.MIN_VALUE;
      return DataStoreCore.readData(this.store, null, this);
   }
}
