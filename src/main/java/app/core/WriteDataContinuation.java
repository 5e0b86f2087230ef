/*
 * Holds a suspended writeData on store, along with the writer lock, and resumes by calling
 * writeData again with this continuation.
 */
package app.core;

public final class WriteDataContinuation extends wf.c_2 {
      public Object data;
      public int labelState;
      public xg.c_2 writer;
      public final DataStoreCore store;

      public WriteDataContinuation(DataStoreCore store, wf.c_2 completion) {
         super(completion);
         this.store = store;
      }

      @Override
      public final Object n(Object result) {
         this.data = result;
         // The sign bit marks a resumption rather than a new call.
         this.labelState |= Integer.MIN_VALUE;
         return DataStoreCore.writeData(this.store, this);
      }
   }
