/*
 * Buffers written bytes in a RandomAccessSource and, on flush, copies them to an OutputStream when
 * one is set, or flushes the source itself otherwise. bytesWritten carries the source position
 * reached by one copy into the next.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.encoding.util.Finalization;
import com.belvovio.comparison.internal.mail.encoding.streams.StreamCopier;

import java.io.Closeable;
import java.io.OutputStream;

public abstract class StreamWriterBase implements Disposable, Closeable {
    private boolean disposed;
    private boolean leaveOpen;

    private OutputStream output;

    private RandomAccessSource stream;

    long bytesWritten;

    @Override
    public final void dispose() {
        // Flushing first pushes pending bytes to the output before the source can be disposed.
        flush();
        dispose(true);
        Finalization.suppress(this);
    }

    @Override
    public void close() {
        dispose();
    }

    protected void dispose(boolean disposing) {
        if (!disposed) {
            if (disposing) {
                if (!leaveOpen) {
                    stream.dispose();
                }
            }

            disposed = true;
        }
    }

    public void flush() {
        if (output != null) {
            StreamCopier.copy(stream, output, bytesWritten);
            // Recording the position lets the next copy continue from where this one ended.
            bytesWritten = stream.getPosition();
        } else {
            stream.flush();
        }
    }
}
