/*
 * Declares how stored values are written to an output adapter and read back.
 */
package app.core;

import java.io.FileInputStream;

public interface DataSerializer {
   void write(Object value, StreamOutputAdapter output);

   Object read();

   Object readStream(FileInputStream input);
}
