/*
 * Wraps the output stream given to writeTo so that each chunk MultipartEntity writes is counted,
 * and the running total goes to the ProgressListener on the thread doing the writing.
 */
package utils;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

//MultipartEntity that reports the number of bytes written so far while it is being sent
public class AndroidMultiPartEntity extends MultipartEntity {

    public interface ProgressListener {
        void transferred(long num);
    }

    private final ProgressListener listener;

    public AndroidMultiPartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        super.writeTo(new FilterOutputStream(outstream) {
            // Starts at 0 on each writeTo call, so a repeated send reports from zero again.
            long transferred = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Passing the whole array to out in one call, instead of FilterOutputStream's
                // byte-by-byte default, gives one write and one listener call per chunk.
                out.write(b, off, len);
                transferred += len;
                listener.transferred(transferred);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                transferred++;
                listener.transferred(transferred);
            }
        });
    }
}
