/*
 * Wraps a file-backed stream and passes every read, write, seek and size call straight to it.
 * Disposing and closing do nothing, so the file stays usable until this object is finalized;
 * finalization then closes the inner stream and deletes its file.
 */
package com.belvovio.comparison.internal.stream.events;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.shared.vendor.cad.system.io.RenderingSettings;

import java.io.File;

public class TempFileStream extends InputSource2 {
    private RenderingSettings innerStream;

    @Override
    public boolean canRead() {
        return innerStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return innerStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return innerStream.canWrite();
    }

    @Override
    public long getLength() {
        return innerStream.getLength();
    }

    @Override
    public long getPosition() {
        return innerStream.getPosition();
    }

    @Override
    public void setPosition(long value) {
        innerStream.setPosition(value);
    }

    @Override
    public void flush() {
        innerStream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return innerStream.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin) {
        return innerStream.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        innerStream.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        innerStream.write(buffer, offset, count);
    }

    /**
     * Left empty so that disposal does not close or delete the backing file early.
     */
    @Override
    public void dispose() {
    }

    @Override
    protected void dispose(boolean flag) {
    }

    @Override
    public void close() {
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs when the object is garbage-collected, so the file lives as long as this object
        // stays reachable.
        deleteTempFile();

        super.finalize();
    }

    /**
     * The file is found by the inner stream's name; if immediate deletion fails, deleteOnExit
     * schedules it for JVM shutdown.
     */
    private void deleteTempFile() {
        innerStream.close();
        File file = new File(innerStream.getName());
        if (!file.delete()) {
            file.deleteOnExit();
        }
    }
}
