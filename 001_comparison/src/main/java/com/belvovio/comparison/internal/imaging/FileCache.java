/*
 * Keeps a static registry of CacheItem streams and enforces optional byte limits for memory and
 * disk as they grow. Every CacheItem write, writeByte or setLength first calls reserveBytes with
 * the new length. When a memory item would push the memory total past maxMemoryForCache, its bytes
 * are copied into a new temporary file, the diagnostics event fires, and the item switches to that
 * file. Disk items are never moved and fail at maxDiskBytes instead. Checks run only while
 * cachingEnabled is true, and totals are recomputed by scanning every registered item.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.imaging.system.errors.ImageException;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.imaging.system.files.PathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.system.lang.EventArgs;
import com.belvovio.comparison.internal.imaging.system.lang.EventHandler;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.system.runtime.TypeUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.imaging.util.Event;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.util.streams.AccessorAnnotation;

import java.util.Iterator;

/**
 * Provides static access to the temporary storage used by the library.
 * The cache may keep data either in memory or on disk,
 * depending on the limits defined in the class.
 */
public class FileCache {
    /**
     * Both total methods scan every entry here; CacheItem.dispose removes its own entry.
     */
    private static final ItemList<CacheItem> cacheItems = new ItemList<>();
    private static int maxMemoryForCache = 0;
    /**
     * Zero disables the disk limit in both allocateDiskStream and reserveBytes.
     */
    private static int maxDiskBytes = 0;
    private static CacheMode cacheMode = CacheMode.Auto;
    /**
     * Directory for the files allocateDiskStream creates; the path is read once, when the class
     * initializes.
     */
    private static String tempDirectory = PathUtils.getTempPath();
    /**
     * While false, reserveBytes performs neither a limit check nor a move to disk.
     */
    private static boolean cachingEnabled = false;
    protected static EventHandler diagnostics;
    /**
     * The instance initializer of this anonymous Event runs while the static field initializes, so
     * diagnostics is assigned a dispatcher built on this event during class initialization.
     */
    public static final Event<EventHandler> diagnosticsHolder = new Event<EventHandler>() {{
        diagnostics = new EventDispatcher(this);
    }};

    private FileCache() {
    }

    /**
     * Gets the total bytes count allocated in memory by all the existing streams in the current {@link FileCache}.
     *
     * @return The total bytes count allocated in memory.
     */
    public static long getAllocatedMemoryBytesCount() {
        long size = 0;
        Iterator<CacheItem> enumerator = cacheItems.iterator();
        try {
            while (enumerator.hasNext()) {
                CacheItem item = enumerator.next();
                // Kind 0 marks memory items; the sum uses each item's reserved size, not its
                // stream length.
                if (item.getKind() == 0) {
                    size += item.getSize();
                }
            }
        } finally {
            // The iterator is disposed only if it implements Disposable, and the finally runs even
            // when an item access throws.
            if (TypeUtils.is(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        return size;
    }

    /**
     * Gets the total bytes count allocated on disk by all the existing streams in the current {@link FileCache}.
     *
     * @return The total bytes count allocated on disk.
     */
    public static long getAllocatedDiskBytesCount() {
        long size = 0;
        Iterator<CacheItem> enumerator = cacheItems.iterator();
        try {
            while (enumerator.hasNext()) {
                CacheItem item = enumerator.next();
                // Same scan as the memory total, but for kind 1; a migrated item counts here from
                // the moment attach changes its kind.
                if (item.getKind() == 1) {
                    size += item.getSize();
                }
            }
        } finally {
            if (TypeUtils.is(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        return size;
    }

    /**
     * Gets the maximum number of bytes which can be allocated in memory for the current {@link FileCache}.
     * The value zero means no restrictions.
     */
    public static int getMaxMemoryForCache() {
        return maxMemoryForCache;
    }

    private static AccessorAnnotation allocateDiskStream(long size) {
        // Rejects the request up front when size would carry the disk total past a nonzero limit;
        // for example, limit 1000, total 900 and size 150 fails.
        if ((maxDiskBytes != 0) && ((getAllocatedDiskBytesCount() + size) > maxDiskBytes)) {
            throw new ImageException(StringUtils.format(
                    "Cannot allocate_internalized {0} bytes on disk as upper limit has reached.",
                    new Object[]{TypeUtils.box(size)}));
        }

        AccessorAnnotation diskStream = null;
        try {
            String path;
            // New GUID-based names are drawn until one does not yet exist in tempDirectory, so an
            // existing file is never reused.
            do {
                path = PathUtils.combine(tempDirectory, StringUtils.concat(new String[]{GlobalIdFactory.newGuid().toString(),
                        ".tmp"}));
            } while (FileOperations.exists(path));

            diskStream = FileOperations.create(path);
            diskStream.setLength(size);

            return diskStream;
        } catch (RuntimeException ex) {
            // If creation or setLength throws after the stream opened, that stream is disposed
            // before the exception propagates.
            if (diskStream != null) {
                diskStream.dispose();
            }

            throw ex;
        }
    }

    private static void removeCacheItem(CacheItem item) {
        cacheItems.removeItem(item);
    }

    private static void reserveBytes(final CacheItem item, long length) {
        // Only growth is checked: change is the requested length minus the bytes already reserved,
        // so shrinking or rewriting inside the reserved size gives change <= 0 and passes.
        long change = length - item.getSize();
        if (cachingEnabled && (change > 0)) {
            if (item.getKind() == 0) {
                // Example: limit 1000 and a memory total of 900 that includes this item; change
                // 100 reaches exactly 1000 and stays in memory, while change 101 moves the item to
                // disk.
                if ((getMaxMemoryForCache() != 0) &&
                        ((getAllocatedMemoryBytesCount() + change) > getMaxMemoryForCache())) {
                    // memory limit reached: move the item's data to a disk stream
                    AccessorAnnotation newStream = allocateDiskStream(item.getLength());
                    try {
                        // The position is saved because the copy runs through the whole stream;
                        // the disk file starts at the current length, and the pending write
                        // extends it afterwards.
                        long pos = item.getPosition();
                        // copyStream copies getLength() bytes from the current position, so
                        // rewinding first makes it take the entire content.
                        item.seek(0, 0);
                        copyStream(item, newStream);
                        if (diagnostics != null) {
                            diagnostics.invoke(TypeUtils.typeOf(FileCache.class),
                                    EventArgs.EMPTY);
                        }

                        // attach disposes the memory stream; restoring the saved position
                        // afterwards makes the write that triggered the move land at the same
                        // offset.
                        newStream.setPosition(0);
                        item.attach(newStream, 1);
                        newStream.setPosition(pos);
                    } catch (RuntimeException ex) {
                        // If the copy fails before attach, the item keeps its memory stream and
                        // the partly filled disk stream is disposed.
                        newStream.dispose();
                        throw ex;
                    }
                }
            } else {
                // The check runs before the write or setLength, so a rejected growth leaves the
                // disk stream untouched.
                if ((maxDiskBytes != 0) && (getAllocatedDiskBytesCount() + change) > maxDiskBytes) {
                    throw new ImageException(StringUtils.format(
                                    "Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.",
                                    new Object[]{TypeUtils.box(change)}));
                }
            }
        }
    }

    private static void copyStream(AccessorAnnotation sourceStream, AccessorAnnotation destinationStream) {
        FileCache.copyStreamBuffered(sourceStream, destinationStream, 8192, sourceStream.getLength());
    }

    private static void copyStreamBuffered(AccessorAnnotation input, AccessorAnnotation output, int bufferSize, long count) {
        long totalBytesRead = 0;
        // The buffer never exceeds count; count 0 allocates an empty buffer and skips the loop.
        byte[] buffer = new byte[(int) MathUtils.min(bufferSize, count)];
        while (totalBytesRead < count) {
            int num2;

            // Each read asks for the smaller of the buffer and the bytes still owed; for example,
            // count 20000 reads 8192, 8192, then 3616. A read of 0 or less ends the copy early.
            if ((num2 = input.read(buffer, 0, (int) MathUtils.min(buffer.length, count - totalBytesRead))) > 0) {
                totalBytesRead += num2;
                output.write(buffer, 0, num2);
            } else
                break;
        }
    }

    /**
     * Delegates I/O to its current backing stream while recording where the bytes live and how
     * many are reserved; attach can swap the backing stream without the caller's reference
     * changing.
     */
    private static final class CacheItem extends AccessorAnnotation {

        private AccessorAnnotation stream;
        // 0 = in memory, 1 = on disk (see StorageKind)
        private int kind;
        /**
         * Updated only after the underlying write or setLength returns, so an operation that
         * throws leaves it unchanged.
         */
        private long size;

        public int getKind() {
            return kind;
        }

        public long getSize() {
            return size;
        }

        @Override
        public long getLength() {
            return this.stream.getLength();
        }

        @Override
        public boolean canRead() {
            return this.stream.canRead();
        }

        @Override
        public boolean canSeek() {
            return this.stream.canSeek();
        }

        @Override
        public boolean canWrite() {
            return this.stream.canWrite();
        }

        @Override
        public long getPosition() {
            return this.stream.getPosition();
        }

        @Override
        public void setPosition(long value) {
            this.stream.setPosition(value);
        }

        public void attach(AccessorAnnotation newStream, int newKind) {
            this.disposeStream();
            this.stream = newStream;
            this.kind = newKind;
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            int realCount = 0;
            // Invalid arguments count as zero bytes, so the reservation does not grow; the call is
            // still passed to the underlying stream.
            if ((buffer != null) && (offset >= 0) && (count >= 0) && ((offset + count) <= buffer.length)) {
                realCount = count;
            }

            // The larger of the write's end and the current length; for example, position 90,
            // length 100 and count 20 give 110.
            long newLength = MathUtils.max(this.getPosition() + realCount, this.getLength());
            // Reserving before writing lets a move to disk finish before any byte reaches the
            // memory stream.
            FileCache.reserveBytes(this, newLength);
            this.stream.write(buffer, offset, count);
            this.size = newLength;
        }

        @Override
        public void writeByte(byte value) {
            long newLength = MathUtils.max(this.getPosition() + 1, this.getLength());
            FileCache.reserveBytes(this, newLength);
            this.stream.writeByte(value);
            this.size = newLength;
        }

        @Override
        public void flush() {
            this.stream.flush();
        }

        @Override
        public int read(byte[] buffer, int offset, int count) {
            return this.stream.read(buffer, offset, count);
        }

        @Override
        public long seek(long offset, int origin) {
            return this.stream.seek(offset, origin);
        }

        @Override
        public void setLength(long value) {
            // Setting the current length again reserves nothing and leaves size as is; shrinking
            // passes reserveBytes because the change is negative.
            if (value != this.stream.getLength()) {
                FileCache.reserveBytes(this, value);
                this.stream.setLength(value);
                this.size = value;
            }
        }

        @Override
        protected void dispose(boolean disposing) {
            if (disposing) {
                // The finally removes the item from the registry even if disposing its stream
                // throws.
                try {
                    this.disposeStream();
                } finally {
                    FileCache.removeCacheItem(this);
                }
            }

            super.dispose(disposing);
        }

        private void disposeStream() {
            this.stream.dispose();
        }

    }

    /**
     * Registers the two kind values with EnumBase: InMemory as 0 and OnDisk as 1.
     */
    private static final class StorageKind extends EnumBase {
        static {
            register(new EnumDefinition(StorageKind.class, Integer.class) {
                {
                    this.addConstant("InMemory", 0L);
                    this.addConstant("OnDisk", 1L);
                }
            });
        }
    }
}
