package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.components.cad.kernel.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.components.cad.kernel.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.components.cad.kernel.helpers.BufferUtils;
import com.belvovio.comparison.internal.core.components.cad.kernel.memory.ArrayBackedBuffer;
import com.belvovio.comparison.internal.core.components.cad.kernel.memory.ByteArrayBuffer;
import com.belvovio.comparison.internal.core.components.cad.kernel.memory.ResizableBuffer;
import com.belvovio.comparison.internal.core.components.cad.kernel.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.components.cad.kernel.regions.ByteClippedIterator;
import com.belvovio.comparison.internal.tiling.ByteTileIterator;
import com.belvovio.comparison.internal.core.components.cad.kernel.regions.EmptyRegions;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.core.components.cad.kernel.swapping.FileBackedBuffer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * The class which is wrapper for buffer which implements region operations for
 * region-specific operations and stores
 * elements with same offset of each region.
 */
public class RectangularByteBuffer extends RectangularBuffer<Byte> implements ByteBuffer2 {

    /**
     * Initializes a new instance of the {@code RectangularByteBuffer} class.
     *
     * @param pool         The pool.
     * @param scope        The memory scope.
     * @param size         The size.
     * @param defaultValue The default value.
     */
    public RectangularByteBuffer(GlobalIdFactory pool, MemoryScope scope, long size, boolean allowSwap, Byte defaultValue) {
        super(byte.class, pool, scope, size, allowSwap, defaultValue);
    }

    /**
     * Initializes a new instance of the {@code RectangularByteBuffer} class.
     *
     * @param pool         The pool.
     * @param scope        The memory scope.
     * @param size         The rectangular size.
     * @param defaultValue The default value.
     */
    public RectangularByteBuffer(GlobalIdFactory pool, MemoryScope scope, Rect size, boolean allowSwap, Byte defaultValue) {
        super(byte.class, pool, scope, size, allowSwap, defaultValue);
    }

    /**
     * Copies length bytes from the start of the source to the start of the destination.
     */
    public static void copyAll(ByteBuffer2 sourceBuffer, RectangularByteBuffer destinationBuffer, long length) {
        copy(sourceBuffer, 0, destinationBuffer, 0, length);
    }

    /**
     * Gets the byte value at the specified index.
     * @param index The index.
     */
    @Override
    public byte getByte(int index) {
        // Byte access goes to the inner buffer, which must exist and implement ByteBuffer2, or the
        // cast in getInnerBuffer throws.
        return this.getInnerBuffer().getByte(index);
    }

    /**
     * Sets the byte value at the specified index.
     */
    @Override
    public void setByte(int index, byte value) {
        this.getInnerBuffer().setByte(index, value);
    }

    /**
     * Gets the byte value at the specified index.
     */
    @Override
    public final byte getByte(long index) {
        return this.getInnerBuffer().getByte(index);
    }

    /**
     * Sets the byte value at the specified index.
     */
    @Override
    public final void setByte(long index, byte value) {
        this.getInnerBuffer().setByte(index, value);
    }

    public ByteBuffer2 getInnerBuffer() {
        return (ByteBuffer2) super.getInner();
    }

    /**
     * Returns the array holder that wraps all buffer data using a specified clipping area.
     *
     * @param areaRect Clipping area.
     * @param cloneAll Flag indicating pixel data should be cloned.
     * @return The array holder instance.
     */
    @Override
    public CadCollection<ArrayHolder<Byte>> getArea(Rect areaRect, boolean cloneAll) {
        // Same clipping as the base getArea, but with byte-specific iterators.
        Rect bounds = this.getBounds();

        if (bounds.isEmpty()) {
            throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
        }

        // Calculate intersection
        Rect rect = areaRect.copy();
        if (!rect.intersects(bounds)) {
            // no intersection
            return new EmptyRegions<>();
        }

        rect.intersect(bounds);
        if (Rect.contains(rect, bounds)) {
            // can return the whole collection
            return this.getAllRegion(true);
        }

        // Row-major start: bounds at (10,10) with width 50 and a rect at left 12, top 13 start at
        // 50 * 3 + 2 = 152.
        int offset = bounds.getWidth() * (rect.getTop() - bounds.getTop()) + (rect.getLeft() - bounds.getLeft());
        long length = (long) (bounds.getWidth() * (rect.getBottom() - bounds.getTop()) + (rect.getRight() - bounds.getRight()))
                - offset;
        CadCollection<ArrayHolder<Byte>> arrayHolders = this.getRegion(offset, length, true, false);

        if (cloneAll) {
            return new ByteClippedIterator(rect, bounds, arrayHolders.iterator(), this.getPool());
        }

        return new ByteTileIterator(rect, bounds, arrayHolders.iterator());
    }

    /**
     * Copies data from one buffer to another buffer.
     *
     * @param source            The source buffer.
     * @param sourcePosition    The source position.
     * @param destination       The destination buffer.
     * @param destinationOffset The destination offset.
     * @param length            The length.
     */
    public static void copy(ByteBuffer2 source, long sourcePosition, ByteBuffer2 destination,
                            long destinationOffset, long length) {
        // Null checks run before unwrapping. The messages name the parameters sourceBuffer and
        // destinationBuffer.
        if (source == null) {
            throw new ArgumentNullException2("sourceBuffer");
        }

        if (destination == null) {
            throw new ArgumentNullException2("destinationBuffer");
        }

        // Rectangular wrappers are unwrapped first so the type checks below see the concrete inner
        // buffers.
        if (TypeUtils.isInstance(source, RectangularByteBuffer.class)) {
            source = ((RectangularByteBuffer) source).getInnerBuffer();
        }

        if (TypeUtils.isInstance(destination, RectangularByteBuffer.class)) {
            destination = ((RectangularByteBuffer) destination).getInnerBuffer();
        }

        // When both are array-backed, one bulk array copy is done, with positions and length
        // narrowed to int.
        if (TypeUtils.isInstance(source, ArrayBackedBuffer.class)
                && TypeUtils.isInstance(destination, ArrayBackedBuffer.class)) {
            ArrayUtils.copy((Object) source.getArray(), (int) sourcePosition, (Object) destination.getArray(),
                    (int) destinationOffset, (int) length);
        } else if (TypeUtils.isInstance(source, FileBackedBuffer.class)) {
            // A file-backed side does the copy itself. The source takes precedence when both are
            // file-backed.
            FileBackedBuffer sourceBuffer = (FileBackedBuffer) source;
            sourceBuffer.copyTo(sourcePosition, destination, destinationOffset, length);
        } else if (TypeUtils.isInstance(destination, FileBackedBuffer.class)) {
            FileBackedBuffer destinationBuffer = (FileBackedBuffer) destination;
            destinationBuffer.copyFrom(destinationOffset, source, sourcePosition, length);
        } else {
            // Ranges are checked here only on this byte-by-byte path.
            BufferUtils.checkRange(source, sourcePosition, length);
            BufferUtils.checkRange(destination, destinationOffset, length);

            while (length-- > 0) {
                destination.setByte(destinationOffset++, source.getByte(sourcePosition++));
            }
        }
    }

    public static void copy(byte[] source, long sourceOffset, ByteBuffer2 destinationBuffer, long destinationOffset,
                            long length) {
        // A null array becomes a null buffer, so the main overload raises ArgumentNullException2.
        ByteBuffer2 sourceBuffer = source != null ? new ByteArrayBuffer(source) : null;
        copy(sourceBuffer, sourceOffset, destinationBuffer, destinationOffset, length);
    }

    public static void copy(ByteBuffer2 sourceBuffer, long sourceOffset, byte[] destination, long destinationOffset,
                            long length) {
        ByteBuffer2 destinationBuffer = destination != null ? new ByteArrayBuffer(destination) : null;
        copy(sourceBuffer, sourceOffset, destinationBuffer, destinationOffset, length);
    }

    /**
     * Writes the buffer data to the specified {@linkplain InputSource2}
     * instance.
     *
     * @param destination A buffer represents destination data.
     */
    @Override
    public final void writeTo(InputSource2 destination) {
        // Writes everything from offset 0 through the current length.
        this.writeTo(destination, 0, this.getLength());
    }

    /**
     * Writes the buffer data to the specified {@linkplain InputSource2}
     * instance.
     *
     * @param destination A buffer represents destination data.
     * @param offset      Offset in current buffer.
     * @param length      Length of data.
     */
    @Override
    public final void writeTo(InputSource2 destination, long offset, long length) {
        this.getInnerBuffer().writeTo(destination, offset, length);
    }

    /**
     * Reads the buffer data from the specified {@linkplain InputSource2}
     * instance.
     *
     * @param source   A Stream represents source data.
     * @param startOfs The start offset.
     * @param len      The length.
     */
    @Override
    public final int readFrom(InputSource2 source, long startOfs, long len) {
        return this.getInnerBuffer().readFrom(source, startOfs, len);
    }

    /**
     * Sets the length of the inner buffer, growing or truncating it.
     *
     * @param value the new length.
     */
    public void setLength(long value) {
        // An equal length is a no-op. Only ByteArrayBuffer and FileBackedBuffer inner buffers are
        // resized. Any other kind is left unchanged.
        if (value == this.getLength()) {
            return;
        }

        ByteBuffer2 inner = this.getInnerBuffer();

        if (inner instanceof ByteArrayBuffer) {
            ((ByteArrayBuffer) inner).setLength(value);
        } else if (inner instanceof FileBackedBuffer) {
            ((FileBackedBuffer) inner).setLength(value);
        }

    }

    /**
     * getInnerBuffer calls super.getInner, not this override, so the two do not recurse into each
     * other.
     */
    @Override
    public ResizableBuffer getInner() {
        return getInnerBuffer();
    }
}
