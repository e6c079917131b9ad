/*
 * An int-typed RectangularBuffer whose element methods forward to the superclass's inner buffer,
 * cast to IntAccessor. getArea maps a rectangle onto the linear storage. It clips the rectangle to
 * the bounds and returns every region when the clip covers the whole buffer. Otherwise it fetches
 * the linear span under the clip and wraps it in a pooled or plain row iterator. The static copy
 * takes the most direct route it can: an array copy between two array-backed buffers, then a
 * copyable source or destination, and last an element-by-element loop after range checks.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.platform.imaging.framework.arrays.Buffer;
import com.belvovio.comparison.internal.core.platform.imaging.framework.arrays.IntArrayBuffer;
import com.belvovio.comparison.internal.core.platform.imaging.framework.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.platform.imaging.framework.exceptions.OverflowException2;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.core.platform.imaging.framework.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.platform.imaging.framework.tiling.EmptyRegionIterator;
import com.belvovio.comparison.internal.tiling.IntRegionIterator;
import com.belvovio.comparison.internal.core.platform.imaging.framework.tiling.PooledIntRegionIterator;
import com.belvovio.comparison.internal.core.platform.imaging.framework.unmanaged.CopyableIntBuffer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.platform.imaging.framework.validation.RangeValidator;
import com.belvovio.comparison.internal.collections3.CadCollection;

public class IntBuffer extends RectangularBuffer<Integer> implements IntAccessor {
    public IntBuffer(GlobalIdFactory disposables, MemoryScope pool, long length, boolean disposeChildren, Integer defaultValue) {
        super(Integer.TYPE, disposables, pool, length, disposeChildren, defaultValue);
    }

    public IntBuffer(GlobalIdFactory disposables, MemoryScope pool, Rect bounds, boolean disposeChildren, Integer defaultValue) {
        super(Integer.TYPE, disposables, pool, bounds, disposeChildren, defaultValue);
    }

    @Override
    public int getInt(int index) {
        return getIntAccessor().getInt(index);
    }

    @Override
    public void setInt(int index, int value) {
        getIntAccessor().setInt(index, value);
    }

    @Override
    public int getIntAt(long index) {
        return getIntAccessor().getIntAt(index);
    }

    @Override
    public void setIntAt(long index, int value) {
        getIntAccessor().setIntAt(index, value);
    }

    /**
     * Every element method and getInner go through this cast, so the inner buffer must implement
     * IntAccessor or a ClassCastException follows.
     */
    public IntAccessor getIntAccessor() {
        return (IntAccessor) super.getInner();
    }

    @Override
    public final CadCollection<ArrayHolder<Integer>> getArea(Rect region, boolean createCopy) {
        Rect rect0 = this.getBounds();
        // Area operations need non-empty bounds, so empty bounds throw instead of giving an empty
        // iterator.
        if (rect0.isEmpty()) {
            throw new OverflowException2("Current buffer does not support operations with rectangular areas.");
        }

        // No overlap with the bounds gives an empty iterator, not an error.
        if (!region.intersects(rect0)) {
            return new EmptyRegionIterator<ArrayHolder<Integer>>();
        }

        // A copy is clipped so that intersectWith does not change the caller's rectangle.
        Rect intersection = region.copy();
        intersection.intersectWith(rect0);
        // A clip equal to the bounds covers all the storage, so getAllRegion(true) is returned
        // whatever createCopy is.
        if (Rect.isSame(intersection, rect0)) {
            return this.getAllRegion(true);
        }

        // linear span from the first element of the sub-area to the last element of its last row
        int offset = rect0.getWidth() * (intersection.getTop() - rect0.getTop()) + intersection.getLeft() - rect0.getLeft();
        // Continuing the example, with bounds right 10 and a clip with right 5 and bottom 6,
        // length is 10*6+5-10-32 = 23.
        long length = (long) (rect0.getWidth() * (intersection.getBottom() - rect0.getTop()) + intersection.getRight() - rect0.getRight()) - offset;
        CadCollection<ArrayHolder<Integer>> region2 = this.getRegion(offset, length, true, false);
        // createCopy picks PooledIntRegionIterator, which also receives the pool; otherwise a
        // plain IntRegionIterator walks the fetched segments.
        if (createCopy) {
            return new PooledIntRegionIterator(intersection, rect0, region2.iterator(), this.getPool());
        } else {
            return new IntRegionIterator(intersection, rect0, region2.iterator());
        }
    }

    @SuppressWarnings({"Duplicates", "unchecked"})
    public static void copy(IntAccessor sourceBuffer, long sourceIndex, IntAccessor destinationBuffer, long destinationIndex, long count) {

        if (sourceBuffer == null) {
            throw new ArgumentNullException2("sourceBuffer");
        }

        if (destinationBuffer == null) {
            throw new ArgumentNullException2("destinationBuffer");
        }

        if (TypeUtils.isInstance(sourceBuffer, IntBuffer.class)) {
            sourceBuffer = ((IntBuffer) sourceBuffer).getIntAccessor();
        }

        if (TypeUtils.isInstance(destinationBuffer, IntBuffer.class)) {
            destinationBuffer = ((IntBuffer) destinationBuffer).getIntAccessor();
        }

        // When both sides are array-backed, one bulk array copy runs, with the indexes and count
        // narrowed to int.
        if (TypeUtils.isInstance(sourceBuffer, IntArrayBuffer.class) && TypeUtils.isInstance(destinationBuffer, IntArrayBuffer.class)) {
            ArrayUtils.copy((Object) sourceBuffer.castToSelf(), (int) sourceIndex, (Object) destinationBuffer.castToSelf(), (int) destinationIndex, (int) count);
            return;
        }

        // A copyable source is tried before a copyable destination; whichever matches first does
        // the whole copy.
        if (TypeUtils.isInstance(sourceBuffer, CopyableIntBuffer.class)) {
            ((CopyableIntBuffer) sourceBuffer).copyTo(sourceIndex, destinationBuffer, destinationIndex, count);
            return;
        }

        if (TypeUtils.isInstance(destinationBuffer, CopyableIntBuffer.class)) {
            ((CopyableIntBuffer) destinationBuffer).copyFrom(destinationIndex, sourceBuffer, sourceIndex, count);
            return;
        }

        // Both ranges are checked before any element is copied, then the elements are copied one
        // at a time in ascending index order.
        RangeValidator.check(sourceBuffer, sourceIndex, count);
        RangeValidator.check(destinationBuffer, destinationIndex, count);
        while (count-- > 0) {
            destinationBuffer.setIntAt(destinationIndex++, sourceBuffer.getIntAt(sourceIndex++));
        }
    }

    /**
     * The array is wrapped in an IntArrayBuffer; a null array is passed on as null, so copy raises
     * its null-argument error.
     */
    public static void copyFromArray(int[] sourceBuffer, long sourceIndex, IntAccessor destinationBuffer,
                                     long destinationIndex, long count) {
        IntBuffer.copy((sourceBuffer != null) ? new IntArrayBuffer(sourceBuffer) : null, sourceIndex,
                destinationBuffer, destinationIndex, count);
    }

    /**
     * This mirrors copyFromArray on the destination side; with an array-backed source, the copy
     * ends in a single bulk array copy.
     */
    public static void copyToArray(IntAccessor sourceBuffer, long sourceIndex, int[] destinationBuffer,
                                   long destinationIndex, long count) {

        IntBuffer.copy(sourceBuffer, sourceIndex, (destinationBuffer != null) ? new IntArrayBuffer(destinationBuffer) : null, destinationIndex, count);
    }

    /**
     * Delegates to getIntAccessor, which calls super.getInner, so this override does not recurse
     * but throws ClassCastException if the inner buffer is not an IntAccessor.
     */
    @Override
    public Buffer getInner() {
        return getIntAccessor();
    }
}
