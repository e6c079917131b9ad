/*
 * Keeps a tree of memory scopes, each with an optional limit in megabytes, a map of buffers it
 * created and a map of regions lent to caller-supplied processor objects. Every change to the tree
 * or to its buffers happens while holding the ROOT monitor, and then ROOT.applyLimitChange walks
 * the whole tree from the root. That walk computes a byte share for each scope and gives each live
 * region an active length. The class also makes plain collections, which are held on the heap
 * unless a limit applies or the heap runs out, and then in one shared file stream. Listeners of a
 * scope and of its descendants hear of each limit change.
 */
package com.belvovio.comparison.internal.c.a.cd.f.memory;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.lib.graphics.imaging.DisposableObject;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.common.core.imaging.sources.TextSource;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.arrays.ByteArrayCollection;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.arrays.DoubleArrayCollection;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.arrays.FloatArrayCollection;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.arrays.IntArrayCollection;
import com.belvovio.comparison.internal.buffers.BufferRegion;
import com.belvovio.comparison.internal.buffers.ByteBuffer2;
import com.belvovio.comparison.internal.buffers.DoubleBuffer;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.buffers.FileBackedBuffer;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.buffers.FileFloatBuffer;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.buffers.FileIntBuffer;
import com.belvovio.comparison.internal.buffers.FloatBuffer;
import com.belvovio.comparison.internal.buffers.IntAccessor;
import com.belvovio.comparison.internal.buffers.IntBuffer;
import com.belvovio.comparison.internal.buffers.RectangularBuffer;
import com.belvovio.comparison.internal.buffers.RectangularByteBuffer;
import com.belvovio.comparison.internal.buffers.RectangularFloatBuffer;
import com.belvovio.comparison.internal.buffers.ShortBuffer;
import com.belvovio.comparison.internal.buffers.UnlimitedBufferRegion;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.exceptions.ImageException;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.exceptions.ParseException2;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.files.WriteContext2;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.lang.TypeUtils;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.largecollections.LargeDoubleBuffer;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.numerics.RootFinder;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.runtime.GarbageCollector;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.runtime.ListenerRef;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.runtime.TypeResolver;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.typeinfo.DefaultValues;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.typeinfo.ElementSizes;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.utils.DebugLog;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.utils.EventHandler;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MemoryScope extends DisposableObject {

    /**
     * The only scope without a parent, so its effective limit is just its own memoryLimit and
     * releaseUnmanagedResources never detaches it; every limit recomputation starts here.
     */
    public static final MemoryScope ROOT = new MemoryScope(null);

    /**
     * Key under which the parent stores this scope in childScopes; releaseUnmanagedResources also
     * compares it with ROOT's key to recognise the root.
     */
    private final GlobalIdFactory scopeKey;

    private final MemoryScope parent;
    /**
     * Filled by createChildScope and emptied by removeChildScope or disposeChildren, always under
     * the ROOT monitor; redistribution recurses through it.
     */
    private final ScopeMap<GlobalIdFactory, MemoryScope> childScopes;

    /**
     * Buffers made through registerBuffer, keyed by each buffer's own key; they count toward
     * getBufferCount and are sized by applyBufferLimit and sumBufferDemand.
     */
    private final ScopeMap<GlobalIdFactory, BufferRegion<?>> ownBuffers;

    /**
     * Regions keyed by the processor object passed to getProcessorMemory, created lazily there and
     * removed by releaseProcessorMemory or releaseBuffer.
     */
    private final ObjectMap<Object, BufferRegion<?>> sharedBuffers;

    // 0 while alive, 1 once disposal has started
    private final AtomicInteger disposeState = new AtomicInteger(0);

    /**
     * Limit in megabytes; zero or negative means this scope adds no limit of its own, because
     * combineLimits treats any value at or below zero as absent.
     */
    private int memoryLimit;

    /**
     * Created lazily by the first file-backed collection and shared by all later ones, each
     * starting at the current end of the stream; disposed in releaseManagedResources.
     */
    private BinaryStream fileStorage;
    private final EventHandler<MemoryEvent> listener;
    /**
     * Listeners are held through weak references, so a listener reachable only from this list can
     * be collected; the broadcaster then skips its cleared reference.
     */
    private final List<WeakReference<EventHandler<MemoryEvent>>> listenerRefs = new ArrayList<WeakReference<EventHandler<MemoryEvent>>>();

    /**
     * Private, so scopes come only from ROOT and createChildScope, which means every non-root
     * scope is registered in its parent's childScopes.
     */
    private MemoryScope(MemoryScope parent) {
        this.scopeKey = GlobalIdFactory.newId();
        GlobalIdFactory.newId().register(this.scopeKey);
        this.parent = parent;
        this.childScopes = new ScopeMap<GlobalIdFactory, MemoryScope>();
        this.ownBuffers = new ScopeMap<GlobalIdFactory, BufferRegion<?>>();
        this.sharedBuffers = new ObjectMap<Object, BufferRegion<?>>();
        this.listener = new ListenerBroadcaster(listenerRefs);
    }

    /**
     * The int is widened to long before multiplying, so large values do not overflow: 2 gives
     * 2,097,152, and 4096 gives 4,294,967,296, which exceeds the int range.
     */
    public static long megabytesToBytes(int value) {
        return (long) value * 1024 * 1024;
    }

    /**
     * A value at or below zero means "no limit", so the smaller positive value wins: (0, 300)
     * gives 300, (0, -5) gives 0, (200, 0) gives 200 and (200, 100) gives 100.
     */
    public static int combineLimits(int a, int b) {
        if (a <= 0)
            return MathUtils.max(b, 0);
        if (b <= 0)
            return a;
        return MathUtils.min(a, b);
    }

    /**
     * Same rule for byte counts, used by applyLimit to combine a parent's byte share with this
     * scope's limit converted to bytes.
     */
    public static long combineLimits(long a, long b) {
        if (a <= 0)
            return MathUtils.max(b, 0L);
        if (b <= 0)
            return a;
        return MathUtils.min(a, b);
    }

    /**
     * Locks listenerRefs as the broadcaster does while iterating, so a listener added from another
     * thread waits until a notification round finishes.
     */
    public synchronized void addListener(EventHandler<MemoryEvent> listener) {
        synchronized (listenerRefs) {
            listenerRefs.add(new ListenerRef(listener, listenerRefs));
        }
    }

    /**
     * With an effective limit the collection goes straight to file storage; otherwise a heap array
     * is tried, and running out of heap falls back to the file. These collections are not put in
     * ownBuffers, so they play no part in limit redistribution.
     */
    public ByteBuffer2 newByteCollection(int length) {
        if (hasMemoryLimit()) {
            return newFileByteCollection(length);
        }
        try {
            return new ByteArrayCollection(new byte[length]);
        } catch (OutOfMemoryError error) {
            return newFileByteCollection(length);
        }
    }

    /**
     * Synchronized on this scope, so two callers neither create two storages nor read the stream
     * length at the same moment.
     */
    private synchronized ByteBuffer2 newFileByteCollection(int length) {
        verifyNotDisposed();
        if (fileStorage == null) {
            fileStorage = new TextSource(WriteContext2.defaultContext(), true).toStream();
        }

        InputSource2 stream = fileStorage.getStream();
        // The new buffer is placed at the current end of the shared stream, after all data written
        // by earlier file-backed collections.
        long position = stream.getLength();
        stream.setPosition(position);
        return new FileBackedBuffer(length, stream, position);
    }

    public final int getMemoryLimit() {
        return memoryLimit;
    }

    /**
     * Locks ROOT like every other tree change, recomputes all shares from the root and then
     * notifies this scope and every descendant.
     */
    public final void setMemoryLimit(int value) {
        synchronized (ROOT) {
            // Nothing happens when the value is unchanged or when both the old and the new value
            // mean "no limit", for example going from 0 to -1.
            if ((value == memoryLimit) || ((value <= 0) && (memoryLimit <= 0)))
                return;

            memoryLimit = value;
            ROOT.applyLimitChange();
            notifyListeners();
        }
    }

    /**
     * Based on the effective limit, so a child with no limit of its own is still limited when an
     * ancestor has a positive limit.
     */
    public final boolean hasMemoryLimit() {
        return this.getEffectiveLimit() > 0;
    }

    /**
     * Includes regions lent to processors, so a scope that only lends regions still takes part in
     * redistributeLimit and sumChildDemand.
     */
    public final int getBufferCount() {
        synchronized (ROOT) {
            return ownBuffers.size() + sharedBuffers.size();
        }
    }

    /**
     * The child starts with limit 0, so it inherits this scope's effective limit until
     * setMemoryLimit is called on it.
     */
    public final MemoryScope createChildScope() {
        synchronized (ROOT) {
            MemoryScope memoryScope = new MemoryScope(this);
            childScopes.put(memoryScope.scopeKey, memoryScope);
            return memoryScope;
        }
    }

    public final <T> RectangularBuffer<T> createBuffer(final Class<T> type, final int totalSize, final boolean usesVirtualMemory) {
        return createBuffer(type, totalSize, usesVirtualMemory, DefaultValues.defaultOf(type));
    }

    /**
     * The element type is resolved once, outside the factory; the factory body itself runs inside
     * registerBuffer while the ROOT monitor is held.
     */
    public final <T> RectangularBuffer<T> createBuffer(final Class<T> type, final int totalSize, final boolean usesVirtualMemory, final T fill) {
        final Class elementType = new TypeResolver().resolve(type);
        return registerBuffer(new BufferFactory<T>() {

            @Override
            public RectangularBuffer<T> create() {
                return new RectangularBuffer<T>(
                        elementType,
                        GlobalIdFactory.newId(),
                        MemoryScope.this,
                        totalSize,
                        usesVirtualMemory,
                        fill);
            }
        });
    }

    public final RectangularByteBuffer newByteStream(long area) {
        return this.newByteStream(area, false, (byte) 0);
    }

    public final RectangularByteBuffer newByteStream(long area, boolean virtual) {
        return this.newByteStream(area, virtual, (byte) 0);
    }

    /**
     * Like every stream factory below, this goes through registerBuffer, so the buffer is in
     * ownBuffers and has been given its share before it is returned.
     */
    public final RectangularByteBuffer newByteStream(final long area, final boolean virtual, final Byte fill) {
        return (RectangularByteBuffer) this.registerBuffer(new BufferFactory<Byte>() {

            @Override
            public RectangularByteBuffer create() {
                return new RectangularByteBuffer(
                        GlobalIdFactory.newId(),
                        MemoryScope.this,
                        area,
                        virtual,
                        fill);
            }
        });
    }

    public final RectangularByteBuffer newByteStream(final Rect area, final boolean virtual, final byte fill) {
        return (RectangularByteBuffer) this.registerBuffer(new BufferFactory<Byte>() {

            @Override
            public RectangularByteBuffer create() {
                return new RectangularByteBuffer(
                        GlobalIdFactory.newId(),
                        MemoryScope.this,
                        area,
                        virtual,
                        fill);
            }
        });
    }

    public final RectangularByteBuffer newByteStream(Rect area) {
        return this.newByteStream(area, false);
    }

    public final RectangularByteBuffer newByteStream(Rect area, boolean virtual) {
        return this.newByteStream(area, virtual, (byte) 0);
    }

    public final IntAccessor newIntStream(long area) {
        return this.newIntStream(area, false);
    }

    public final IntAccessor newIntStream(long area, boolean virtual) {
        return this.newIntStream(area, virtual, 0);
    }

    public final IntAccessor newIntStream(Rect area) {
        return this.newIntStream(area, false, 0);
    }

    public IntAccessor newIntStream(Rect area, boolean virtual) {
        return this.newIntStream(area, virtual, 0);
    }

    public IntAccessor newIntStream(final Rect area, final boolean virtual, final Integer fill) {
        return (IntAccessor) registerBuffer(new BufferFactory<Integer>() {

            @Override
            public IntAccessor create() {
                return new IntAccessor(
                        GlobalIdFactory.newId(),
                        MemoryScope.this,
                        area,
                        virtual,
                        fill);
            }
        });
    }

    public final IntAccessor newIntStream(final long area, final boolean virtual, final Integer fill) {
        return (IntAccessor) registerBuffer(new BufferFactory<Integer>() {

            @Override
            public IntAccessor create() {
                return new IntAccessor(
                        GlobalIdFactory.newId(),
                        MemoryScope.this,
                        area,
                        virtual,
                        fill);
            }
        });
    }

    /**
     * Same choice between heap and file as newByteCollection, except that the fallback after
     * running out of heap is logged.
     */
    public final IntBuffer newIntCollection(int length) {
        if (hasMemoryLimit()) {
            return newFileIntCollection(length);
        }

        try {
            return new IntArrayCollection(new int[length]);
        } catch (OutOfMemoryError error) {
            DebugLog.log(StringUtils.format("Allocated stream collection of integer with {0} elements", length));
            return newFileIntCollection(length);
        }
    }

    /**
     * The length is cast to int for FileIntBuffer; newIntCollection only ever passes an int, so no
     * digits are lost on this path.
     */
    private synchronized IntBuffer newFileIntCollection(long length) {
        verifyNotDisposed();
        if (fileStorage == null) {
            fileStorage = new TextSource(WriteContext2.defaultContext(), true).toStream();
        }

        InputSource2 stream = fileStorage.getStream();
        long position = stream.getLength();
        stream.setPosition(position);
        return new FileIntBuffer((int) length, stream, position);
    }

    public final RectangularFloatBuffer newFloatStream(final long length, final boolean virtual, final float fill) {
        return (RectangularFloatBuffer) registerBuffer(new BufferFactory<Float>() {

            @Override
            public RectangularBuffer<Float> create() {
                return new RectangularFloatBuffer(
                        GlobalIdFactory.newId(),
                        MemoryScope.this,
                        length,
                        virtual,
                        fill);
            }
        });
    }

    /**
     * Same choice between heap and file as newIntCollection, with float elements.
     */
    public final FloatBuffer newFloatCollection(int length) {
        if (hasMemoryLimit()) {
            return newFileFloatCollection(length);
        }

        try {
            return new FloatArrayCollection(new float[length]);
        } catch (OutOfMemoryError error) {
            DebugLog.log(StringUtils.format("Allocated stream collection of float with {0} elements", length));
            return newFileFloatCollection(length);
        }
    }

    private synchronized FloatBuffer newFileFloatCollection(long length) {
        verifyNotDisposed();
        if (fileStorage == null) {
            fileStorage = new TextSource(WriteContext2.defaultContext(), true).toStream();
        }

        InputSource2 stream = fileStorage.getStream();
        long position = stream.getLength();
        stream.setPosition(position);
        return new FileFloatBuffer((int) length, stream, position);
    }

    /**
     * Checks run before anything is allocated; a length above the int range cannot fit a Java
     * array, so it goes to the file copy just as a scope with a limit does.
     */
    public final ByteBuffer2 copyCollection(ByteBuffer2 collection, long offset, long length) {
        if (collection == null)
            throw new ArgumentNullException2("collection", "Source collection is null.");
        if (offset < 0)
            throw new ArgumentOutOfRangeException2("offset", "offset is less than the lower bound of specified collection.");
        if (length < 0)
            throw new ArgumentOutOfRangeException2("count", "count is less than zero.");

        if (hasMemoryLimit() || (length > Integer.MAX_VALUE)) {
            return copyCollectionToFile(collection, offset, length);
        }

        try {
            // The copied range starts at offset in the source and lands at index 0 of the new
            // array.
            ByteArrayCollection result = new ByteArrayCollection(new byte[(int) length]);
            RectangularByteBuffer.copy(collection, offset, result, 0, length);
            return result;
        } catch (NegativeArraySizeException ex) {
            DebugLog.log(StringUtils.format("Allocated stream collection of byte with {0} elements (copying)", collection.getLength()));
            return copyCollectionToFile(collection, offset, length);
        } catch (OutOfMemoryError ex) {
            DebugLog.log(StringUtils.format("Allocated stream collection of byte with {0} elements (copying)", collection.getLength()));
            return copyCollectionToFile(collection, offset, length);
        }
    }

    /**
     * Unlike the empty file collections, this one is handed the source range, so the file region
     * starts out holding the copied data.
     */
    private synchronized ByteBuffer2 copyCollectionToFile(ByteBuffer2 collection, long offset, long length) {
        verifyNotDisposed();
        if (fileStorage == null) {
            fileStorage = new TextSource(WriteContext2.defaultContext(), true).toStream();
        }

        InputSource2 stream = fileStorage.getStream();
        long position = stream.getLength();
        stream.setPosition(position);
        return new FileBackedBuffer(collection, offset, length, stream, position);
    }

    public final ShortBuffer newShortStream(long totalSize) {
        return newShortStream(totalSize, false);
    }

    public final ShortBuffer newShortStream(long totalSize, final boolean virtual) {
        return newShortStream(totalSize, virtual, (short) 0);
    }

    /**
     * Registered like the other streams, so the new ShortBuffer is sized by the next
     * redistribution before it is returned.
     */
    public final ShortBuffer newShortStream(final long totalSize, final boolean virtual, final short fill) {
        return (ShortBuffer) registerBuffer(new BufferFactory<Short>() {

            @Override
            public ShortBuffer create() {
                return new ShortBuffer(
                        GlobalIdFactory.newId(),
                        MemoryScope.this,
                        totalSize,
                        virtual,
                        fill);
            }
        });
    }

    /**
     * Static, so no scope limit applies. A length above the int range, or running out of heap
     * memory, switches to a file-backed LargeDoubleBuffer.
     */
    public static DoubleBuffer newDoubleCollection(long length) {
        if (length > Integer.MAX_VALUE) {
            LargeDoubleBuffer result = new LargeDoubleBuffer(length);
            result.setFileBacked(true);
            return result;
        }
        try {
            return new DoubleArrayCollection(new double[(int) length]);
        } catch (OutOfMemoryError error) {
            LargeDoubleBuffer result = new LargeDoubleBuffer(length);
            result.setFileBacked(true);
            return result;
        }
    }

    /**
     * A new Java array is already all zeros, so fill is written only when it is nonzero; for
     * example, length 3 and fill 1.5 gives [1.5, 1.5, 1.5].
     */
    public static DoubleBuffer newDoubleCollection(long length, double fill) {
        if (length > Integer.MAX_VALUE) {
            LargeDoubleBuffer result = new LargeDoubleBuffer(length, fill);
            result.setFileBacked(true);
            return result;
        }
        try {
            double[] array = new double[(int) length];
            if (fill != 0) {
                Arrays.fill(array, fill);
            }
            return new DoubleArrayCollection(array);
        } catch (OutOfMemoryError error) {
            LargeDoubleBuffer result = new LargeDoubleBuffer(length, fill);
            result.setFileBacked(true);
            return result;
        }
    }

    /**
     * Halves count until count times the element size fits the processor's byte share. With a
     * share of 1000, size 8 and count 500: 4000, then 2000, then 1000, which fits, so 125 is
     * returned. If even one element does not fit, the share is given back and 0 is returned. A
     * share of 0 (no limit) leaves count unchanged.
     */
    public final <T> long limitCountForProcessor(Class<T> type, long count, Object memoryProcessor) {
        long length = getProcessorMemory(memoryProcessor);
        if (length == 0) {
            return count;
        }

        int size = ElementSizes.sizeOf(type);
        while (count * size > length) {
            if (count <= 1) {
                releaseProcessorMemory(memoryProcessor);
                return 0;
            }
            count /= 2;
        }
        return count;
    }

    /**
     * Halves the height first and the width only once the height is 1, keeping left and top. With
     * a share of 4096, size 4 and a 64x64 area: 16384, then 8192, then 4096, which fits, so the
     * result is 64x16. The long cast keeps the product from overflowing int.
     */
    public Rect limitSizeForProcessor(int size, Rect area, Object memoryProcessor) {
        long length = getProcessorMemory(memoryProcessor);
        if (length == 0) {
            return area;
        }

        int width = area.getWidth();
        int height = area.getHeight();
        while ((long) width * height * size > length) {
            if (height > 1) {
                height /= 2;
            } else if (width > 1) {
                width /= 2;
            } else {
                releaseProcessorMemory(memoryProcessor);
                return Rect.empty();
            }
        }
        return new Rect(area.getLeft(), area.getTop(), width, height);
    }

    /**
     * Returns 0 without creating anything when no effective limit applies. Otherwise it returns
     * the current length of this processor's region, creating and inserting one on first use and
     * then redistributing from the root so the new region gets its share.
     */
    public final long getProcessorMemory(Object memoryProcessor) {
        if (memoryProcessor == null) {
            throw new ArgumentNullException2("memoryProcessor");
        }

        if (getEffectiveLimit() <= 0) {
            return 0;
        }
        synchronized (ROOT) {
            BufferRegion<?> buffer = sharedBuffers.get(memoryProcessor);
            if (buffer != null) {
                return buffer.getCurrentLength();
            }

            buffer = new UnlimitedBufferRegion(GlobalIdFactory.newId(), this);
            sharedBuffers.put(memoryProcessor, buffer);
            try {
                ROOT.applyLimitChange();
                return buffer.getCurrentLength();
            } catch (ImageException ex) {
                buffer.dispose();
                throw ex;
            }
        }
    }

    /**
     * An unknown processor is ignored; a known one loses its region, and the remaining regions are
     * resized from the root.
     */
    public final void releaseProcessorMemory(Object memoryProcessor) {
        if (memoryProcessor == null) {
            throw new ArgumentNullException2("memoryProcessor");
        }

        synchronized (ROOT) {
            if (!sharedBuffers.containsKey(memoryProcessor)) {
                return;
            }

            sharedBuffers.remove(memoryProcessor);
            synchronized (ROOT) {
                ROOT.applyLimitChange();
            }
        }
    }

    /**
     * Walks up to the root, so the result is the smallest positive limit on the path: with a root
     * at 0, a parent at 500 and this scope at 200 it gives 200, and with this scope at 0 it gives
     * 500.
     */
    public final int getEffectiveLimit() {
        if (this.parent == null)
            return memoryLimit;
        return combineLimits(this.parent.getEffectiveLimit(), memoryLimit);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Each scope adds one line, and disposed children are left out; the limit is printed in
        // megabytes.
        result.append(StringUtils.format("Scope memory limit: {0} Mb, number of own buffers: {1}", getEffectiveLimit(), ownBuffers.size()));
        Iterator<MemoryScope> iterator = childScopes.values().iterator();
        try {
            while (iterator.hasNext()) {
                MemoryScope memoryScope = iterator.next();
                if (!memoryScope.getDisposed()) {
                    result.append("\n\t").append(memoryScope);
                }
            }
        } finally {
            // An iterator is disposed only if it implements Disposable; the same pattern guards
            // every traversal below.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result.toString();
    }

    /**
     * Searches this scope's own buffers, then its lent regions by region key, then each child
     * recursively, and stops at the first match. Removing an own buffer or a buffer in a child
     * triggers redistribution from the root; for a lent region the result of the map removal is
     * returned.
     */
    public final boolean releaseBuffer(GlobalIdFactory bufferKey) {
        synchronized (ROOT) {
            if (ownBuffers.remove(bufferKey)) {
                ROOT.applyLimitChange();
                return true;
            }

            // The matching processor key is only recorded in the loop and removed afterwards, so
            // the map is not changed while it is being iterated.
            Object referenceKey = null;
            Iterator<Map.Entry<Object, BufferRegion<?>>> iterator = sharedBuffers.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, BufferRegion<?>> next = iterator.next();
                BufferRegion<?> buffer = next.getValue();
                if (buffer.getKey().equals(bufferKey)) {
                    referenceKey = next.getKey();
                    break;
                }
            }

            if (referenceKey != null) {
                return sharedBuffers.remove(referenceKey);
            }
            Iterator<MemoryScope> scopeIterator = childScopes.values().iterator();
            while (scopeIterator.hasNext()) {
                MemoryScope scope = scopeIterator.next();
                if (scope.releaseBuffer(bufferKey)) {
                    ROOT.applyLimitChange();
                    return true;
                }
            }
            return false;
        }
    }

    public final void collectIfLowMemory() {
        Runtime runtime = Runtime.getRuntime();
        // The ratio is heap the JVM may still grow into plus free space in the current heap, over
        // the maximum: with a maximum of 1000, a total of 800 and 50 free it is (1000 - 800 + 50)
        // / 1000 = 0.25, so a collection runs, but only for a scope under an effective limit.
        if (((runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) / (double) runtime.maxMemory()) < 0.3 && (getEffectiveLimit() > 0)) {
            GarbageCollector.collect();
        }
    }

    @Override
    protected void releaseManagedResources() {
        // Order: the shared file storage first, then every child scope, then this scope's own
        // buffers, and finally the base class.
        if (fileStorage != null) {
            fileStorage.dispose();
        }

        Iterator<MemoryScope> iterator = childScopes.values().iterator();
        try {
            while (iterator.hasNext()) {
                MemoryScope subScope = iterator.next();
                subScope.dispose();
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator<BufferRegion<?>> iterator1 = ownBuffers.values().iterator();
        try {
            while (iterator1.hasNext()) {
                BufferRegion<?> buffer = iterator1.next();
                buffer.dispose();
            }
        } finally {
            if (TypeUtils.isInstance(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }

        super.releaseManagedResources();
    }

    @Override
    protected void releaseUnmanagedResources() {
        if (scopeKey.equals(ROOT.scopeKey))
            return;
        // only the first disposal detaches this scope from its parent
        if (disposeState.getAndSet(1) == 0) {
            // removeChildScope also redistributes limits without this scope; disposeChildren then
            // disposes this scope's buffers and empties its subtree.
            parent.removeChildScope(this);
            disposeChildren();
        }

        super.releaseUnmanagedResources();
    }

    /**
     * The buffer is inserted into ownBuffers before redistribution so that it is counted and gets
     * a share; if redistribution runs out of heap, the buffer is disposed and the error rethrown.
     * Holding the ROOT monitor throughout keeps other changes out between insertion and sizing.
     */
    private <T> RectangularBuffer<T> registerBuffer(BufferFactory<T> factory) {
        synchronized (ROOT) {
            RectangularBuffer<T> buffer = factory.create();
            ownBuffers.put(buffer.getKey(), buffer);
            try {
                ROOT.applyLimitChange();
            } catch (OutOfMemoryError error) {
                buffer.dispose();
                throw error;
            }
            return buffer;
        }
    }

    /**
     * Called by a child while it is being disposed; the remaining tree is resized from the root at
     * once.
     */
    private void removeChildScope(MemoryScope scope) {
        synchronized (ROOT) {
            childScopes.remove(scope.scopeKey);
            ROOT.applyLimitChange();
        }
    }

    /**
     * Null entries are skipped; buffers are disposed in this scope and emptied recursively in the
     * children, which are not disposed here.
     */
    private void disposeChildren() {
        synchronized (ROOT) {
            for (BufferRegion<?> buffer : ownBuffers.values()) {
                if (buffer == null)
                    continue;
                ownBuffers.remove(buffer.getKey());
                buffer.dispose();
            }

            ownBuffers.clear();

            for (MemoryScope memoryScope : childScopes.values()) {
                if (memoryScope == null)
                    continue;
                memoryScope.disposeChildren();
            }
            childScopes.clear();
        }
    }

    /**
     * Total bytes the subtree would use if each scope holding buffers took min(its limit in bytes,
     * size), counted once per scope rather than per buffer. Example: size 100 MB, this scope
     * limited to 300 MB and a child to 50 MB, both holding buffers: 100 MB + 50 MB = 150 MB.
     * redistributeLimit hands this function to RootFinder.solve.
     */
    private double sumChildDemand(final double size, int combinedLimit) {
        double count = 0;
        if (this.getBufferCount() > 0) {
            count += MathUtils.min(megabytesToBytes(combinedLimit), size);
        }
        Iterator<MemoryScope> iterator = childScopes.values().iterator();
        try {
            while (iterator.hasNext()) {
                MemoryScope childScope = iterator.next();
                // A child's limit is combined with the one passed down, so the smallest positive
                // limit on the path applies.
                count += childScope.sumChildDemand(size, combineLimits(combinedLimit, childScope.memoryLimit));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return count;
    }

    /**
     * Each own buffer contributes min(maxLength, limit), and a negative maxLength counts as
     * unbounded, adding the full limit. With a limit of 100 and maxLengths 30, -1 and 500, the sum
     * is 30 + 100 + 100 = 230. Lent regions are not counted.
     */
    private double sumBufferDemand(final double limit) {
        double count = 0;
        Iterator<BufferRegion<?>> iterator = ownBuffers.values().iterator();
        try {
            while (iterator.hasNext()) {
                BufferRegion<?> region = iterator.next();
                long maxLength = region.getMaxLength();
                if (maxLength < 0) {
                    count += limit;
                } else {
                    count += MathUtils.min(maxLength, limit);
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return count;
    }

    /**
     * parentLimit is in bytes and is combined with this scope's own limit converted to bytes; a
     * scope holding buffers gets one per-buffer size from solveLimit, and the combined value then
     * passes down to each child.
     */
    private void applyLimit(long parentLimit) {
        long limitValue = combineLimits(parentLimit, megabytesToBytes(memoryLimit));
        if (this.getBufferCount() > 0) {
            applyBufferLimit(TypeUtils.roundToLong(solveLimit(limitValue)));
        }
        Iterator<MemoryScope> iterator = childScopes.values().iterator();
        try {
            while (iterator.hasNext()) {
                MemoryScope childScope = iterator.next();
                childScope.applyLimit(limitValue);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Passes sumBufferDemand and the byte limit to RootFinder.solve. When the solver returns NaN,
     * the whole limit is used as the per-buffer size, but only if the buffers' total demand at
     * that size still fits the limit; otherwise ParseException2 is thrown.
     */
    private double solveLimit(final long limitValue) {
        double result = RootFinder.solve(new RootFinder.RootFunction() {

            @Override
            public double evaluate(double x) {
                return sumBufferDemand(x);
            }
        }, 10, limitValue, limitValue, 10);

        if (NumberUtils.isNaN(result)) {
            result = limitValue;
            if (sumBufferDemand(result) > limitValue) {
                throw new ParseException2(StringUtils.format(
                                "Error in the redistribution of memory between buffers.\nDesired limit value: {0} Mb;\nMemMgr scope:\n{1}",
                                limitValue,
                                this));
            }
        }
        return result;
    }

    /**
     * Only ever called on ROOT in this code; 0 means no limit comes from above.
     */
    private void applyLimitChange() {
        redistributeLimit(0);
    }

    private void redistributeLimit(int parentLimit) {
        // A one-element array, so the anonymous solver function below can read the combined limit.
        final int[] limit = {combineLimits(memoryLimit, parentLimit)};

        // With no limit, or no buffers in this scope, this scope's regions get active length 0 and
        // each child redistributes with the limit passed on.
        if ((limit[0] <= 0) || (this.getBufferCount() == 0)) {
            applyBufferLimit(0);
            Iterator<MemoryScope> iterator = childScopes.values().iterator();
            try {
                while (iterator.hasNext()) {
                    MemoryScope childScope = iterator.next();
                    childScope.redistributeLimit(limit[0]);
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            long limitValue = megabytesToBytes(limit[0]);

            // Finds a per-scope byte size for the subtree through sumChildDemand; if it returns
            // NaN, the same constant used as the solver's upper argument is accepted only when the
            // subtree's demand at that size fits the limit.
            double result = RootFinder.solve(new RootFinder.RootFunction() {

                @Override
                public double evaluate(double x) {
                    return sumChildDemand(x, limit[0]);
                }
            }, 10, megabytesToBytes(65536), limitValue, 10);

            if (NumberUtils.isNaN(result)) {
                result = megabytesToBytes(65536);
                if (sumChildDemand(result, limit[0]) > limitValue) {
                    throw new ParseException2(StringUtils.format(
                                    "Error in the redistribution of memory.\nDesired limit value: {0} Mb;\nMemMgr scope:\n{1}",
                                    limit[0],
                                    this));
                }
            }

            // The per-scope size becomes the limit passed to applyLimit, which then sizes every
            // buffer in the subtree.
            applyLimit(TypeUtils.roundToLong(result));
            clearBuffers();
        }
    }

    /**
     * Every live own and lent region gets the same active length; disposed regions keep theirs.
     */
    private void applyBufferLimit(long limit) {
        for (BufferRegion<?> region : ownBuffers.values()) {
            if (!region.getDisposed()) {
                region.setActiveLength(limit);
            }
        }

        for (BufferRegion<?> region : sharedBuffers.values()) {
            if (!region.getDisposed()) {
                region.setActiveLength(limit);
            }
        }
    }

    private void clearBuffers() {
        ownBuffers.clearAll();

        childScopes.clearAll();
    }

    /**
     * Each scope's listeners get an event carrying that scope's own effective limit, and the
     * notification continues depth-first through the children.
     */
    private void notifyListeners() {
        EventHandler<MemoryEvent> onMemoryEvent = this.listener;
        if (onMemoryEvent != null) {
            onMemoryEvent.invoke(this, new MemoryEvent(getEffectiveLimit()));
        }
        Iterator<MemoryScope> iterator = childScopes.values().iterator();
        try {
            while (iterator.hasNext()) {
                MemoryScope childScope = iterator.next();
                childScope.notifyListeners();
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Lets registerBuffer construct the buffer itself while holding the ROOT monitor.
     */
    interface BufferFactory<T> {

        RectangularBuffer<T> create();
    }

    /**
     * Holds the scope's own list rather than a copy, so listeners added after construction are
     * reached; it iterates under the list's lock and skips references that have been cleared.
     */
    static class ListenerBroadcaster extends EventHandler<MemoryEvent> {

        final List<WeakReference<EventHandler<MemoryEvent>>> listeners;

        ListenerBroadcaster(List<WeakReference<EventHandler<MemoryEvent>>> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void invoke(Object sender, MemoryEvent event) {
            synchronized (listeners) {
                for (WeakReference<EventHandler<MemoryEvent>> reference : listeners) {
                    EventHandler<MemoryEvent> listener = reference.get();
                    if (listener != null) {
                        listener.invoke(sender, event);
                    }
                }
            }
        }
    }
}
