/*
 * Write-only stream that copies every written block into an inner Stream2 and into an optional
 * external OutputStream. write feeds the inner stream first, then the external one. toOutputStream
 * returns a tee that does the same fan-out. close quietly closes the external stream before the
 * wrapper closes the inner one.
 */
package com.belvovio.comparison.utils.streams;

import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.logging.LoggerFacade;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stream which allows to write content to the stream, but not read.
 */
public class WritableStream extends StreamWrapper {

    private OutputStream _outputStream;

    public WritableStream() {
        super(new SeekableStream());
    }

    /**
     * The given Stream2 does not become inner; it receives writes only through its OutputStream
     * view.
     */
    public WritableStream(Stream2 stream) {
        this(stream.toOutputStream());
    }

    public WritableStream(OutputStream outputStream) {
        // This chains to the no-argument constructor, so inner is a fresh in-memory SeekableStream
        // and the given stream is the second target.
        this();
        this._outputStream = outputStream;
    }

    @Override
    public boolean canRead() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (this.inner != null)
            this.inner.write(buffer, offset, count);
        // A failed write to the external copy is logged and printed but not rethrown. By then the
        // inner copy is already written, and the caller sees no error.
        if (this._outputStream != null)
            try {
                this._outputStream.write(buffer, offset, count);
            } catch (IOException e) {
                LoggerFacade.error(e, "2ec0af4482ba - Can't write to stream");
                e.printStackTrace();
            }
    }

    @Override
    public void close() {
        CollectionUtils.closeQuietly(this._outputStream);
        super.close();
    }

    @Override
    public OutputStream toOutputStream() {
        // The tee writes to the external stream first and then to inner; a null target is skipped.
        return new TeeOutputStream(this._outputStream, this.inner);
    }

    private static class TeeOutputStream extends OutputStream {
        private final OutputStream primary;

        private final Stream2 secondary;

        public TeeOutputStream(OutputStream primary, Stream2 secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }

        @Override
        public void write(int b) throws IOException {
            if (this.primary != null) this.primary.write(b);
            if (this.secondary != null) this.secondary.writeByte((byte) b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            if (this.primary != null) this.primary.write(b, off, len);
            if (this.secondary != null) this.secondary.write(b, off, len);
        }

        @Override
        public void close() throws IOException {
            // Closing the tee closes both targets, including this wrapper's inner stream.
            super.close();
            if (this.primary != null) this.primary.close();
            if (this.secondary != null) this.secondary.close();
        }
    }
}
