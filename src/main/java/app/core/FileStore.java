/*
 * Holds a file and a serializer and tracks closing with an atomic flag. close only sets that flag,
 * so calling it again changes nothing.
 */
package app.core;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileStore implements Storage {
    public final File file;
    public final StorageSerializer serializer;
    public final AtomicBoolean closed;

    public FileStore(File file, StorageSerializer serializer) {
        this.file = file;
        this.serializer = serializer;
        closed = new AtomicBoolean(false);
    }

    @Override
    public final void close() {
        closed.set(true);
    }
}
