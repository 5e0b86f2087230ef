/*
 * Presents one of two targets as an OutputStream: a FileOutputStream (kind 0) or an mh.g_2 sink
 * (kind 1). The constructor used fixes kind. Each write, flush and toString switches on kind and
 * forwards to the matching target. flush reaches only the file stream, and close acts on neither
 * target. Checked exceptions from the three-argument write are rethrown unchecked.
 */
package app.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class StreamOutputAdapter extends OutputStream {
   public final int kind;
   public final Object stream;

   public StreamOutputAdapter(FileOutputStream stream) {
      super();
      this.kind = 0;
      this.stream = stream;
   }

   public StreamOutputAdapter(mh.g_2 sink) {
      super();
      this.kind = 1;
      this.stream = sink;
   }

   private final void prepare() {}

   private final void release() {}

   private final void reset() {}

   @Override
   public final void close() {
      int kind = this.kind;
   }

   @Override
   public final void flush() throws IOException {
      switch (this.kind) {
         case 0: {
            ((OutputStream)this.stream).flush();
            break;
         }
         default:
      }
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 0:
            return super.toString();
         default:
            // The sink kind describes itself as the sink's own text followed by .outputStream().
            return ((mh.g_2)this.stream) + ".outputStream()";
      }
   }

   @Override
   public final void write(int value) throws IOException {
      switch (this.kind) {
         case 0: {
            ((OutputStream)this.stream).write(value);
            break;
         }
         // Single bytes go to the sink's n0.
         default: {
            ((mh.g_2)this.stream).n0(value);
         }
      }
   }

   @Override
   public final void write(byte[] bytes, int offset, int length) {
      try {
         switch (this.kind) {
            case 0: {
               fg.i_2.e(bytes, "bytes");
               ((OutputStream)this.stream).write(bytes, offset, length);
               break;
            }
            default: {
               // Offset and length are forwarded unchanged; for example, offset 4 with length 10
               // writes bytes 4 through 13.
               fg.i_2.e(bytes, "data");
               ((mh.g_2)this.stream).write(bytes, offset, length);
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void write(byte[] bytes) throws IOException {
      switch (this.kind) {
         case 0: {
            fg.i_2.e(bytes, "b");
            ((OutputStream)this.stream).write(bytes);
            break;
         }
         default:
          // OutputStream's default calls write(bytes, 0, bytes.length), so the sink kind reaches
          // the sink through the three-argument write.
          super.write(bytes);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
