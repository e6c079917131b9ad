package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.components.cad.kernel.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.components.cad.kernel.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.components.cad.kernel.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.components.cad.kernel.helpers.BufferUtils;
import com.belvovio.comparison.internal.core.components.cad.kernel.memory.ManagedBuffer;
import com.belvovio.comparison.internal.core.components.cad.kernel.memory.ResizableBuffer;
import com.belvovio.comparison.internal.core.components.cad.kernel.regions.EmptyRegions;
import com.belvovio.comparison.internal.tiling.GenericTileIterator;
import com.belvovio.comparison.internal.core.components.cad.kernel.regions.TypedClippedIterator;
import com.belvovio.comparison.internal.tiling.TypedRegionIterator;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.core.components.cad.kernel.settings.BufferSettings;
import com.belvovio.comparison.internal.core.components.cad.kernel.swapping.SwappingBuffer;
import com.belvovio.comparison.internal.core.components.cad.kernel.temp.TempFolderProvider;
import com.belvovio.comparison.internal.core.components.cad.kernel.types.TypeSizes;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.CadCollection;

/**
 * The class which is wrapper for resizable buffer which implements region operations for
 * region-specific operations and stores
 * elements with same offset of each region.
 *
 @param <T> The type of the elements.
 */
public class RectangularBuffer<T> extends BufferRegion<T> implements ResizableBuffer<T> {

    // fields
    private long totalSize;
    private final Rect bounds = new Rect();
    private final T defaultValue;
    private Class<?> elementType;

    private ResizableBuffer<T> innerBuffer;
    private boolean allowFallback;

    // ctor

    /**
     * Initializes a new instance of the {@code RectangularBuffer<T>} class.
     *
     * @param elementType  Type of the element.
     * @param pool         The pool.
     * @param scope        The memory scope.
     * @param size         The size.
     * @param defaultValue The default value.
     */
    public RectangularBuffer(java.lang.Class<T> elementType, GlobalIdFactory pool, MemoryScope scope, long size, boolean allowFallback, T defaultValue) {
        // Builds a flat buffer: bounds stay empty, so getArea is not supported and getChunkSize
        // uses the flat 87040-byte chunk. A negative size throws after the fields are already set.
        this(elementType, pool, scope, allowFallback, defaultValue);

        this.elementType = elementType;
        this.totalSize = size;
        if (size < 0) {
            throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Initializes a new instance of the {@code RectangularBuffer<T>} class.
     *
     * @param elementType  Type of the element.
     * @param pool         The pool.
     * @param scope        The memory scope.
     * @param size         The rectangular size.
     * @param defaultValue The default value.
     */
    public RectangularBuffer(java.lang.Class<?> elementType, GlobalIdFactory pool, MemoryScope scope, Rect size, boolean allowFallback, T defaultValue) {
        // The caller's rect is normalized in place, then copied into bounds. The width is widened
        // to long before multiplying, so width times height does not overflow int.
        this(elementType, pool, scope, allowFallback, defaultValue);

        size.normalize();
        this.totalSize = (long) size.getWidth() * size.getHeight();
        size.copyTo(this.bounds);
    }

    /**
     * Shared setup. totalSize and bounds are filled in by the public constructors, and no inner
     * buffer exists until onLengthChanged runs.
     */
    private RectangularBuffer(java.lang.Class<?> elementType, GlobalIdFactory pool, MemoryScope scope, boolean allowFallback, T defaultValue) {
        super(pool, scope);

        this.elementType = elementType;
        this.allowFallback = allowFallback;
        this.defaultValue = defaultValue;
    }

    /**
     * Gets the buffer size in bytes, rounded up to a whole number of chunks.
     */
    @Override
    public long getAllocationSize() {
        // Example: 100000 bytes with a chunk of 87040 need two chunks, 174080 bytes. An exact
        // multiple adds no extra chunk.
        int chunkSize = this.getChunkSize();
        long byteCount = this.totalSize * TypeSizes.sizeOf(this.elementType);
        return (byteCount / chunkSize + MathUtils.sign(byteCount % chunkSize)) * chunkSize;
    }

    // props

    /**
     * Gets the bounds for a region of a rectangular buffer.
     * An empty rect means a non-rectangular buffer.
     */
    public Rect getBounds() {
        return this.bounds;
    }

    public ResizableBuffer<T> getInner() {
        return innerBuffer;
    }

    /**
     * Gets the number of elements as an int.
     */
    @Override
    public final int size() {
        // Unlike isAllocated and getRegion, these accessors delegate without a null check, so they
        // need the inner buffer that onLengthChanged creates.
        return innerBuffer.size();
    }

    /**
     * Gets the length of the buffer.
     */
    @Override
    public final long getLength() {
        return innerBuffer.getLength();
    }

    /**
     * Indicates if allocated memory chunks exist for storing this buffer.
     */
    @Override
    public boolean isAllocated() {
        return innerBuffer != null && innerBuffer.isAllocated();
    }

    /**
     * Gets the Array while buffer is allocated in memory.
     */
    @Override
    public <ArrayType> ArrayType getArray() {
        return innerBuffer.getArray();
    }

    /**
     * Gets the swapping buffer that backs this buffer, if any.
     */
    @Override
    public SwappingBuffer getSource() {
        return innerBuffer.getSource();
    }

    /**
     * Indexer operation for specified T position.
     *
     * @param index position
     * @return Array element.
     */
    @Override
    public final T get(int index) {
        return innerBuffer.get(index);
    }

    /**
     * Indexer operation for specified T position.
     *
     * @param index position
     */
    @Override
    public final void set(int index, T value) {
        innerBuffer.set(index, value);
    }

    /**
     * Indexer operation for specified T position.
     *
     * @param index position
     */
    @Override
    public final T get(long index) {
        return innerBuffer.get(index);
    }

    /**
     * Indexer operation for specified T position.
     *
     * @param index position
     */
    @Override
    public final void set(long index, T value) {
        innerBuffer.set(index, value);
    }

    /**
     * Get accessors to all regions.
     *
     * @param lazy If true, enables lazy access to buffer.
     * @return Collection of accessors for each of the Buffer Regions
     */
    public final CadCollection<ArrayHolder<T>> getAllRegion(boolean lazy) {
        return getRegion(0, this.totalSize, lazy, true);
    }

    /**
     * Get accessors to a range of the buffer regions.
     *
     * @param offset          The region offset.
     * @param length          The area length.
     * @param lazy            allocate data in the buffer regions before return.
     * @param allowDirectCopy copies the mapped buffer region directly.
     * @return The array structures: array, offset, length.
     */
    public final CadCollection<ArrayHolder<T>> getRegion(long offset, long length, boolean lazy,
            boolean allowDirectCopy) {
        if (this.innerBuffer == null) {
            throw new InvalidOperationException("Internal buffer is empty");
        }

        // The requested range is checked against the inner buffer before the iterator is built.
        BufferUtils.checkRange(this.innerBuffer, offset, length);
        return new TypedRegionIterator<T>(this.elementType, this.innerBuffer, this.bounds, offset, length, lazy,
                allowDirectCopy);
    }

    /**
     * Returns the array holder that wraps all buffer data using a specified clipping area.
     *
     * @param areaRect Clipping area.
     * @param cloneAll Flag indicating pixel data should be cloned.
     * @return The array holder instance.
     */
    public CadCollection<ArrayHolder<T>> getArea(Rect areaRect, boolean cloneAll) {
        if (this.bounds.isEmpty()) {
            throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
        }

        // Calculate intersection
        Rect rect = areaRect.copy();
        // The intersection works on a copy of areaRect, so the caller's rect is left unchanged.
        if (!rect.intersects(this.bounds.copy())) {
            // no intersection
            return new EmptyRegions<>();
        }

        rect.intersect(this.bounds.copy());
        // When the clipped area covers the whole bounds, the full buffer is returned lazily
        // instead of a clipped view.
        if (Rect.contains(rect, this.bounds)) {
            // can return the whole collection
            return this.getAllRegion(true);
        }

        // Row-major start of the clipped area. With bounds at (0,0) and width 100, a rect at left
        // 5, top 2 starts at element 205.
        int offset = this.bounds.getWidth() * (rect.getTop() - this.bounds.getTop()) + (rect.getLeft() - this.bounds.getLeft());
        long length = (long) (this.bounds.getWidth() * (rect.getBottom() - this.bounds.getTop()) + (rect.getRight() - this.bounds.getRight()))
                - offset;
        CadCollection<ArrayHolder<T>> arrayHolders = this.getRegion(offset, length, true, false);
        // cloneAll selects the clipped iterator, which takes the pool. Otherwise a tile iterator
        // over the same holders is returned.
        if (cloneAll) {
            return new TypedClippedIterator<>(this.elementType, rect, this.bounds, arrayHolders.iterator(), this.getPool());
        }

        return new GenericTileIterator<>(rect, this.bounds, arrayHolders.iterator());
    }

    @Override
    protected void releaseManagedResources() {
        // The inner buffer is disposed and nulled before the base release, so isAllocated reports
        // false afterwards.
        BufferUtils.dispose(this.innerBuffer);
        this.innerBuffer = null;
        super.releaseManagedResources();
    }

    @Override
    protected void onLengthChanged(long oldValue, long value) {
        // A non-positive value asks for a plain in-memory buffer of totalSize elements. An
        // existing allocated inner buffer is kept as is.
        if (value <= 0) {
            // Used internal fixed buffer
            if (this.innerBuffer == null || !this.innerBuffer.isAllocated()) {
                try {
                    // totalSize must fit in an int here, or ArithmeticException leads to the
                    // fallback below. Contents of an unallocated previous buffer are copied into
                    // the new one before the old one is disposed.
                    ResizableBuffer<T> buf = ManagedBuffer.create(this.elementType, Math.toIntExact(this.totalSize), this.defaultValue);
                    if (this.innerBuffer != null) {
                        // copy existing contents
                        BufferUtils.copyContent(this.innerBuffer, buf, this.totalSize);
                        BufferUtils.dispose(this.innerBuffer);
                    }

                    this.innerBuffer = buf;
                } catch (java.lang.ArithmeticException e) {
                    // With fallback allowed, an existing inner buffer, which must then be a
                    // SwappingBuffer, gets an unlimited memory limit and swapping. Otherwise a new
                    // swapping buffer with unlimited memory is created. Without fallback the error
                    // is rethrown.
                    if (this.allowFallback) {
                        // If ALLOW SWAP set - use file buffer to fallback
                        if (this.innerBuffer != null) {
                            // Use existing instance
                            ((SwappingBuffer) this.innerBuffer).setMemoryLimit(Long.MAX_VALUE);
                            ((SwappingBuffer) this.innerBuffer).setAllowSwap(true);
                        } else {
                            this.innerBuffer = SwappingBuffer.create(this.elementType, this.totalSize, this.defaultValue,
                                    this.createAllocator(Long.MAX_VALUE));
                            ((SwappingBuffer) this.innerBuffer).setAllowSwap(true);
                        }
                    } else {
                        throw e;
                    }
                } catch (java.lang.OutOfMemoryError e) {
                    // Same fallback as for ArithmeticException.
                    if (this.allowFallback) {
                        // If ALLOW SWAP set - use file buffer to fallback
                        if (this.innerBuffer != null) {
                            // Use existing instance
                            ((SwappingBuffer) this.innerBuffer).setMemoryLimit(Long.MAX_VALUE);
                            ((SwappingBuffer) this.innerBuffer).setAllowSwap(true);
                        } else {
                            this.innerBuffer = SwappingBuffer.create(this.elementType, this.totalSize, this.defaultValue,
                                    this.createAllocator(Long.MAX_VALUE));
                            ((SwappingBuffer) this.innerBuffer).setAllowSwap(true);
                        }
                    } else {
                        throw e;
                    }
                }
            }
        } else if (value != oldValue) {
            // re create new resizable buffer with size
            if (this.innerBuffer != null && this.innerBuffer.isAllocated()) {
                // A positive, changed value is a memory limit. An allocated buffer is replaced by
                // a swapping buffer limited to value, with contents copied. An unallocated one
                // gets the limit and has swapping turned off.
                ResizableBuffer<T> buf = SwappingBuffer.create(this.elementType, this.totalSize, this.defaultValue,
                        this.createAllocator(value));

                // copy existing contents
                BufferUtils.copyContent(this.innerBuffer, buf, this.totalSize);
                BufferUtils.dispose(this.innerBuffer);
                this.innerBuffer = buf;
            } else if (this.innerBuffer != null) {
                ((SwappingBuffer) this.innerBuffer).setMemoryLimit(value);
                ((SwappingBuffer) this.innerBuffer).setAllowSwap(false);
            } else {
                // A first buffer created on this path gets an unlimited memory limit rather than
                // value.
                this.innerBuffer = SwappingBuffer.create(this.elementType, this.totalSize, this.defaultValue,
                        this.createAllocator(Long.MAX_VALUE));
            }
        }

        // After the first length change, fallback is always allowed, whatever the constructor was
        // given.
        this.allowFallback = true;
    }

    private BufferSettings createAllocator(long maxMemory) {
        // Swapping storage goes to the temp folder, and chunks use getChunkSize so they match
        // getAllocationSize.
        BufferSettings bufferSettings = BufferSettings.createDefault();
        bufferSettings.setStorage(TempFolderProvider.get());
        bufferSettings.setMaxMemory(maxMemory);
        bufferSettings.setChunkSize(this.getChunkSize());
        return bufferSettings;
    }

    private int getChunkSize() {
        // Only rectangular buffers get row-aligned chunks. Flat buffers use 87040 bytes.
        if (this.bounds.getWidth() > 0 && this.bounds.getHeight() > 0) {
            int elementSize = (int) TypeSizes.sizeOf(this.elementType);

            // Rectangular buffers has a restricted chunk size
            int maxChunkSize = 87040;
            // chunkSize counts elements here and bytes after the branch. With 4-byte elements:
            // 87040 / 4 = 21760 elements. A width of 1000 then gives 21 whole rows, 21 * 1000 * 4
            // = 84000 bytes.
            int chunkSize = maxChunkSize / elementSize;

            // Example: 100 elements of 4 bytes give a 400-byte chunk.
            if (this.totalSize < chunkSize) {
                // Smallest way when a total elements count less than chunk size
                chunkSize = elementSize * (int) this.totalSize;
            } else {
                // Align the chunk to whole rows of the bounds
                chunkSize = (chunkSize / this.bounds.getWidth()) * this.bounds.getWidth() * elementSize;
            }

            return chunkSize;
        }

        return 87040;
    }
}
