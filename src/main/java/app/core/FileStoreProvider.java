/*
 * Supplies, by kind, either a newly opened file connection for the store or the coordinator of the
 * store's existing connection. For kind 0, the file is resolved to its canonical path and added to
 * a shared set while holding a lock. A second active store on the same file therefore fails with
 * IllegalStateException. Checked exceptions from resolving the file are rethrown unchecked.
 */
package app.core;

import java.io.File;
import java.util.Set;

public final class FileStoreProvider implements eg.a_2 {

   public final int kind;
   public final DataStoreCore store;

   public FileStoreProvider(DataStoreCore store, int kind) {
      this.kind = kind;
      this.store = store;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final Object b() {
      try {
         switch (this.kind) {
            case 0:
               PreferencesStore storage = this.store.storage;
               File file = (File)storage.initializer.b();
               // The canonical form makes different spellings of one path, such as a/./b and a/b,
               // count as the same file.
               file = file.getCanonicalFile();
               synchronized (PreferencesStore.lock) {
                  String absolutePath = file.getAbsolutePath();
                  Set activeFiles = PreferencesStore.activeFiles;
                  if (activeFiles.contains(absolutePath)) {
                     String message = "There are multiple DataStores active for the same file: " + absolutePath
                           + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                     throw new IllegalStateException(message.toString());
                  }

                  fg.i_2.b(absolutePath);
                  activeFiles.add(absolutePath);
               }

               return new SuspendOwner(file, storage.store, (ReplaceOwner)storage.factory.a(file), new SwitchTask(0, file));
            default:
               // Any other kind returns the coordinator held by the store's connection.
               return ((SuspendOwner)this.store.connection.getValue()).coordinator;
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }
}
