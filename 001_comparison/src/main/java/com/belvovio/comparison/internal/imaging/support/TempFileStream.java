/*
 * Wraps a FileStream and forwards reads, writes, seeks and length queries to it, while a
 * TempFileCleaner owns the backing file. One constructor opens a path the caller gives. The
 * no-argument constructor creates a .tmp file in a fixed subfolder of the system temp directory,
 * creating that folder first if it is missing. Both dispose and close hand the release to the
 * cleaner, which holds the open stream together with its path.
 */
package com.belvovio.comparison.internal.imaging.support;

import com.belvovio.comparison.internal.core.lib.imaging.internal.io.DirectoryHelper;
import com.belvovio.comparison.internal.core.lib.imaging.internal.io.PathHelper;
import com.belvovio.comparison.internal.core.lib.imaging.internal.temp.TempFileCleaner;
import com.belvovio.comparison.internal.core.lib.imaging.internal.temp.TempFileHandle;
import com.belvovio.comparison.internal.core.lib.imaging.internal.util.FilterSettings;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStreamFactory;

public class TempFileStream extends DataStream {
    private final FileStream file;
    /**
     * Owns the handle that pairs the open stream with its file path, and is released from dispose.
     */
    private final TempFileCleaner storage;

    public TempFileStream(String path) {
        file = FileStreamFactory.open(path);
        storage = new TempFileCleaner(new TempFileHandle(file, path));
    }

    public TempFileStream() {
        String str = PathHelper.combine(PathHelper.getTempDirectory(), "Aspose.Imaging");
        if (!DirectoryHelper.exists(str)) {
            DirectoryHelper.createDirectory(str);
        }
        // The file name is FilterSettings.generateName() with a .tmp suffix, placed inside the
        // subfolder.
        str = PathHelper.combine(str, FilterSettings.generateName() + ".tmp");
        file = FileStreamFactory.open(str);
        storage = new TempFileCleaner(new TempFileHandle(file, str));
    }

    public String getName() {
        return file.getName();
    }

    @Override
    public boolean canRead() {
        return file.canRead();
    }

    @Override
    public boolean canSeek() {
        return file.canSeek();
    }

    @Override
    public boolean canWrite() {
        return file.canWrite();
    }

    @Override
    public long getLength() {
        return file.getLength();
    }

    @Override
    public void setLength(long value) {
        file.setLength(value);
    }

    @Override
    public long getPosition() {
        return file.getPosition();
    }

    @Override
    public void setPosition(long value) {
        // Skips the underlying seek when the position already matches, so repeated sets to the
        // same offset do no work.
        if (file.getPosition() != value) {
            file.setPosition(value);
        }
    }

    @Override
    public void flush() {
        file.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return file.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin) {
        return file.seek(offset, origin);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        file.write(buffer, offset, count);
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    @Override
    protected void dispose(boolean disposing) {
        // Release is gated on the stream still reporting canRead, so a stream that no longer reads
        // skips the cleaner; dispose and close both route here.
        if (file.canRead()) {
            storage.release();
        }
    }

    @Override
    public void close() {
        dispose(true);
    }
}
