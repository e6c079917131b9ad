/*
 * Hands out byte streams backed either by memory or by uniquely named temporary files. Every live
 * stream is tracked in a shared static list, so memory and disk usage can be checked against
 * optional limits, where zero means unlimited. allocateWithMode picks the backing store, wraps it
 * in a CacheEntry, registers it and returns it inside a BinaryStream. Each CacheEntry forwards
 * stream calls but routes writes and length changes through resizeEntry first, which may move an
 * in-memory entry to disk. Disposing an entry closes its stream, deletes any temp file and
 * unregisters it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.CacheMode;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.files.PathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Allocates streams either in memory or in temporary files, within optional size limits.
 */
public final class StreamCache {
    /**
     * Every live entry; usage totals are recomputed from it on each query.
     */
    private static final ItemList<CacheEntry> items = new ItemList<CacheEntry>();
    // Temp file path of each stream created on disk, so the file can be deleted on dispose.
    private static final Map<InputSource2, String> tempFiles = new IdentityHashMap<InputSource2, String>();
    /**
     * Byte limits for memory and disk; zero, the default, disables the check.
     */
    private static int memoryLimit;
    private static int diskLimit;

    private static CacheMode cacheMode = CacheMode.Auto;

    private static String tempFolder = PathUtils.getTempPath();

    /**
     * While false, the default, resizeEntry does nothing, so entries neither move to disk nor fail
     * on limits after allocation.
     */
    private static boolean swapOnResize;

    private StreamCache() {
    }

    /**
     * Sums initialLength, the size recorded after the last write or resize, rather than each
     * stream's live length.
     */
    public static long getInMemoryUsed() {
        long inMemoryUsed = 0;

        for (CacheEntry item : items) {
            if (item.getCacheType() == CacheModeType.InMemory) {
                inMemoryUsed += item.getInitialLength();
            }
        }

        return inMemoryUsed;
    }

    public static long getOnDiskUsed() {
        long onDiskUsed = 0;

        for (CacheEntry item : items) {
            if (item.getCacheType() == CacheModeType.OnDisk) {
                onDiskUsed += item.getInitialLength();
            }
        }

        return onDiskUsed;
    }

    /**
     * Returns instance of binary stream which expects specified data length
     *
     * @param length Length of data to be written to data stream
     * @return Returns instance of {@link BinaryStream} wrapping the allocated stream
     */
    public static BinaryStream allocate(long length) {
        return allocateWithMode(length, cacheMode);
    }

    /**
     * Auto tries memory first and falls back to disk, both when the memory limit would be exceeded
     * and when memory setup throws; CacheInMemoryOnly raises instead, and CacheOnDiskOnly skips
     * memory. Example: limit 1000, 800 used, request 300 in Auto gives 1100 > 1000, so a temp file
     * is used.
     */
    public static BinaryStream allocateWithMode(long length, CacheMode cacheMode) {
        CacheEntry result = null;
        if (cacheMode == CacheMode.CacheInMemoryOnly || cacheMode == CacheMode.Auto) {
            if (memoryLimit != 0 && (getInMemoryUsed() + length > memoryLimit)) {
                if (cacheMode == CacheMode.CacheInMemoryOnly) {
                    throw new OutOfMemoryError(StringUtils.format("Cannot allocate {0} bytes in-memory as upper limit has reached.",
                            new Object[]{length}));
                }
            } else {
                try {
                    result = new CacheEntry(new MemoryStream(), CacheModeType.InMemory);
                    // setLength runs resizeEntry before the entry is listed, so the totals checked
                    // there exclude this entry.
                    result.setLength(length);
                    items.addItem(result);
                } catch (Throwable sex) {
                    if (result != null) {
                        result.dispose();
                        result = null;
                    }
                    if (cacheMode == CacheMode.CacheInMemoryOnly) {
                        if (sex instanceof RuntimeException) {
                            throw (RuntimeException) sex;
                        } else if (sex instanceof Error) {
                            throw (Error) sex;
                        } else {
                            throw new OutOfMemoryError(sex.getMessage());
                        }
                    }
                }
            }
        }

        if (result == null && (cacheMode == CacheMode.CacheOnDiskOnly || cacheMode == CacheMode.Auto)) {
            final InputSource2 stream = allocateOnDisk(length);
            try {
                result = new CacheEntry(stream, CacheModeType.OnDisk);
                items.addItem(result);
            } catch (Throwable sex) {
                if (result != null) {
                    result.dispose();
                }
                stream.dispose(); // if exception occurred on CacheEntry creation
                deleteTempFile(stream);
                if (sex instanceof RuntimeException) {
                    throw (RuntimeException) sex;
                } else if (sex instanceof Error) {
                    throw (Error) sex;
                } else {
                    throw new OutOfMemoryError(sex.getMessage());
                }
            }
        }
        return new BinaryStream(result, true);
    }

    private static InputSource2 allocateOnDisk(long length) {
        InputSource2 stream = null;

        // The zero-means-unlimited rule again, checked against the recorded lengths of on-disk
        // entries.
        if (diskLimit != 0 && (getOnDiskUsed() + length > diskLimit)) {
            throw new OutOfMemoryError(StringUtils.format("Cannot allocate {0} bytes on disk as upper limit has reached.",
                    new Object[]{length}));
        }
        try {
            String path;
            // Repeats with fresh ids until the path names no existing file, so existing files are
            // not reused.
            do {
                path = PathUtils.combine(tempFolder, StringUtils.concat(new String[]{GlobalIdFactory.newId().toString(), ".tmp"}));

            } while (FileOperations.fileExists(path));

            stream = FileOperations.openStream(path);
            // Registered before setLength, so the catch can still delete the file by its path if
            // sizing fails.
            tempFiles.put(stream, path);
            stream.setLength(length);
            return stream;
        } catch (RuntimeException sex) {
            if (stream != null) {
                stream.dispose();
                deleteTempFile(stream);
            }
            throw sex;
        }
    }

    private static void removeEntry(CacheEntry entry) {
        items.removeItem(entry);
    }

    /**
     * Memory streams are never put in the map, so for them remove returns null and nothing is
     * deleted.
     */
    private static void deleteTempFile(InputSource2 stream) {
        String path = tempFiles.remove(stream);
        if (path != null) {
            new java.io.File(path).delete();
        }
    }

    private static void resizeEntry(CacheEntry entry, long value) {
        // Growth is measured against the recorded length; shrinking or same-size changes give zero
        // or less and skip every check.
        long additionalLength = value - entry.getInitialLength();
        if (swapOnResize && additionalLength > 0) {
            if (entry.getCacheType() == CacheModeType.InMemory) {
                // Example: limit 1000, memory total 900 including this entry's 400, and a write
                // grows it to 600: 200 more makes 1100, so the contents move to a temp file sized
                // to the current length.
                if (memoryLimit != 0 && (getInMemoryUsed() + additionalLength > memoryLimit)) {
                    boolean isException = true;
                    InputSource2 stream = allocateOnDisk(entry.getLength());
                    try {
                        // Saved because copying from the start moves the position; it is restored
                        // on the new stream, so the caller's pending write lands at the same
                        // offset.
                        long pos = entry.getPosition();
                        // seek to the beginning
                        entry.seek(0, 0);
                        copyStream(entry, stream);
                        stream.setPosition(0);
                        // Disposes the memory stream and switches the type, so later totals count
                        // this entry on disk.
                        entry.replaceStream(stream, CacheModeType.OnDisk);
                        stream.setPosition(pos);
                        isException = false;
                    } finally {
                        // On failure the new temp file is closed and deleted, and the entry keeps
                        // its memory stream.
                        if (isException) {
                            stream.dispose();
                            deleteTempFile(stream);
                        }
                    }
                }
            } else {
                // On-disk entries are not moved; growth past the disk limit fails before the write
                // or length change is applied.
                if (diskLimit != 0 && (getOnDiskUsed() + additionalLength > diskLimit)) {
                    throw new OutOfMemoryError(
                            StringUtils.format("Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.",
                                    new Object[]{additionalLength}));
                }
            }
        }
    }

    private static void copyStream(InputSource2 sourceStream, InputSource2 destinationStream) {
        copyStream(sourceStream, destinationStream, 8192, sourceStream.getLength());
    }

    private static void copyStream(InputSource2 sourceStream, InputSource2 destinationStream, int bufferSize, long length) {
        // The buffer is capped at the data length, so a 100-byte source uses 100 bytes; a zero
        // length gives an empty buffer and no reads.
        byte[] buffer = new byte[(int) MathUtils.minLong(bufferSize, length)];
        while (length > 0) {
            int i = sourceStream.read(buffer, 0, MathUtils.min(buffer.length, (int) length));
            // Stops early at end of data; otherwise a 20000-byte source is copied in reads of
            // 8192, 8192 and 3616.
            if (i <= 0) {
                break;
            }
            destinationStream.write(buffer, 0, i);
            length -= i;
        }
    }

    /**
     * Stream wrapper whose inner stream can be replaced while it is open; initialLength is the
     * size the cache accounts for it.
     */
    private static final class CacheEntry extends InputSource2 {
        private InputSource2 stream;
        private int cacheType;
        private long initialLength;

        CacheEntry(InputSource2 stream, int type) {
            this.stream = stream;
            cacheType = type;
            initialLength = this.stream.getLength();
        }

        int getCacheType() {
            return cacheType;
        }

        long getInitialLength() {
            return initialLength;
        }

        @Override
        public long getLength() {
            return stream.getLength();
        }

        @Override
        public boolean canRead() {
            return stream.canRead();
        }

        @Override
        public boolean canSeek() {
            return stream.canSeek();
        }

        @Override
        public boolean canWrite() {
            return stream.canWrite();
        }

        @Override
        public long getPosition() {
            return stream.getPosition();
        }

        @Override
        public void setPosition(long value) {
            stream.setPosition(value);
        }

        void replaceStream(InputSource2 stream, int cacheType) {
            disposeStream();
            this.stream = stream;
            this.cacheType = cacheType;
        }

        @Override
        public void write(byte[] buffer, int offset, int len) {
            int count = 0;
            // Let's have damaged base stream to throw an exception if write operation is not applicable
            if (buffer != null && offset >= 0 && len >= 0 && (offset + len <= buffer.length)) {
                count = len;
            }

            // The target is the end of the write or the current length, whichever is larger:
            // writing 30 bytes at position 90 of a 100-byte stream gives 120. Invalid arguments
            // count as zero bytes, so resizing sees no growth.
            long value = MathUtils.max(getPosition() + count, getLength());
            StreamCache.resizeEntry(this, value);
            stream.write(buffer, offset, len);
            // Recorded only after the inner write succeeds, so a failed write leaves the accounted
            // size unchanged.
            initialLength = value;
        }

        @Override
        public void writeByte(byte value) {
            long len = MathUtils.max(getPosition() + 1, getLength());
            StreamCache.resizeEntry(this, len);
            stream.writeByte(value);
            initialLength = len;
        }

        @Override
        public void flush() {
            stream.flush();
        }

        @Override
        public int read(byte[] buffer, int offset, int count) {
            return stream.read(buffer, offset, count);
        }

        @Override
        public long seek(long offset, int origin) {
            return stream.seek(offset, origin);
        }

        @Override
        public void setLength(long value) {
            // Same-length calls do nothing; shrinking also lowers the recorded length and the
            // usage totals.
            if (value != stream.getLength()) {
                StreamCache.resizeEntry(this, value);
                stream.setLength(value);
                initialLength = value;
            }
        }

        @Override
        protected void dispose(boolean disposing) {
            if (disposing) {
                // The finally unregisters the entry even if closing the stream throws.
                try {
                    disposeStream();
                } finally {
                    StreamCache.removeEntry(this);
                }
            }
            super.dispose(disposing);
        }

        private void disposeStream() {
            stream.dispose();
            StreamCache.deleteTempFile(stream);
        }
    }

    /**
     * Caching mode used to allocate memory
     */
    private static final class CacheModeType extends EnumBase {
        static {
            // Registration lets EnumBase map the two int codes to names; entries store the raw int
            // in cacheType.
            EnumBase.register(new CacheModeTypeInfo());
        }

        /**
         * Allocation in a memory stream
         */
        private static final int InMemory = 0;
        /**
         * Allocation in a temporary file on disk
         */
        private static final int OnDisk = InMemory + 1;

        private static final class CacheModeTypeInfo extends EnumDefinition {
            private CacheModeTypeInfo() {
                super(CacheModeType.class, Integer.class);
                addConstant("InMemory", InMemory);
                addConstant("OnDisk", OnDisk);
            }
        }
    }
}
