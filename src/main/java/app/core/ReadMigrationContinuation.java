/*
 * Holds the locals of a suspended migrate on store, including a flag, items, an index and
 * intermediate data. It resumes by calling migrate again with this continuation.
 */
package app.core;

import java.io.Serializable;

public final class ReadMigrationContinuation extends wf.c_2 {
      public boolean flag;
      public Object data;
      public fg.r_2 gen;
      public Serializable items;
      public int index;
      public int labelState;
      public Object data2;
      public final DataStoreCore store;

      public ReadMigrationContinuation(DataStoreCore store, wf.c_2 completion) {
         super(completion);
         this.store = store;
      }

      @Override
      public final Object n(Object result) {
         this.data2 = result;
         // The sign bit marks a resumption rather than a new call.
         this.labelState |= Integer.MIN_VALUE;
         return DataStoreCore.migrate(this.store, false, this);
      }
   }
