/*
 * A short-typed RectangularBuffer whose element methods forward to the superclass's inner buffer,
 * cast to ShortAccessor. getArea clips a rectangle to the bounds and returns every region when the
 * clip covers everything. Otherwise it fetches the row-major span under the clip and wraps it in a
 * pooled or plain row iterator. The static copy prefers a bulk copy between two array-backed
 * buffers, then a copyable source, then a copyable destination, and falls back to a checked loop
 * over elements.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.platform.imaging.framework.arrays.Buffer;
import com.belvovio.comparison.internal.core.platform.imaging.framework.arrays.ShortArrayBuffer;
import com.belvovio.comparison.internal.core.platform.imaging.framework.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.platform.imaging.framework.exceptions.OverflowException2;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.core.platform.imaging.framework.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.platform.imaging.framework.tiling.EmptyRegionIterator;
import com.belvovio.comparison.internal.core.platform.imaging.framework.tiling.PooledShortRegionIterator;
import com.belvovio.comparison.internal.tiling.ShortRegionIterator;
import com.belvovio.comparison.internal.core.platform.imaging.framework.unmanaged.CopyableShortBuffer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.platform.imaging.framework.validation.RangeValidator;
import com.belvovio.comparison.internal.collections3.CadCollection;

public class ShortBuffer extends RectangularBuffer<Short> implements ShortAccessor {
    public ShortBuffer(GlobalIdFactory disposables, MemoryScope pool, long length, boolean disposeChildren, Short defaultValue) {
        super(Short.TYPE, disposables, pool, length, disposeChildren, defaultValue);
    }

    public ShortBuffer(GlobalIdFactory disposables, MemoryScope pool, Rect bounds, boolean disposeChildren, Short defaultValue) {
        super(Short.TYPE, disposables, pool, bounds, disposeChildren, defaultValue);
    }

    @Override
    public short getShort(int index) {
        return getShortAccessor().getShort(index);
    }

    @Override
    public void setShort(int index, short value) {
        getShortAccessor().setShort(index, value);
    }

    @Override
    public short getShortAt(long index) {
        return getShortAccessor().getShortAt(index);
    }

    @Override
    public void setShortAt(long index, short value) {
        getShortAccessor().setShortAt(index, value);
    }

    /**
     * Every element method and getInner rely on this cast, so the inner buffer must implement
     * ShortAccessor.
     */
    public ShortAccessor getShortAccessor() {
        return (ShortAccessor) super.getInner();
    }

    @Override
    public final CadCollection<ArrayHolder<Short>> getArea(Rect rect, boolean pooled) {
        Rect worldBounds = this.getBounds();
        // Without non-empty bounds there is no row layout to map a rectangle onto, so this throws.
        if (worldBounds.isEmpty()) {
            throw new OverflowException2("Current buffer does not support operations with rectangular areas.");
        }

        // A rectangle outside the bounds gives an empty iterator instead of an exception.
        if (!rect.intersects(worldBounds)) {
            return new EmptyRegionIterator<ArrayHolder<Short>>();
        }

        Rect subArea = Rect.intersect(rect, worldBounds);
        // A clip covering the whole buffer skips the index math and returns getAllRegion(true),
        // whatever pooled is.
        if (Rect.isSame(subArea, worldBounds)) {
            return this.getAllRegion(true);
        } else {
            int x = subArea.getLeft() - worldBounds.getLeft();
            int y = subArea.getTop() - worldBounds.getTop();
            int stride = worldBounds.getWidth();
            // start is the row-major index of the clip's top-left element; for bounds with left 0,
            // top 0 and width 10, and a clip with left 2 and top 3, start is 10*3+2 = 32.
            int start = stride * y + x;
            // index of the last element of the sub-area's last row
            int end = stride * (subArea.getBottom() - worldBounds.getTop()) + subArea.getRight() - worldBounds.getRight();
            // Continuing the example, with bounds right 10 and a clip with right 5 and bottom 6,
            // end is 10*6+5-10 = 55, so length is 23. The subtraction is widened to long only
            // after end and start are computed as int.
            long length = (long) end - start;
            CadCollection<ArrayHolder<Short>> where = this.getRegion(start, length, true, false);
            // pooled picks PooledShortRegionIterator, which is also handed the pool; otherwise
            // ShortRegionIterator walks the same segments.
            return pooled ?
                    new PooledShortRegionIterator(subArea, worldBounds, where.iterator(), this.getPool()) :
                    new ShortRegionIterator(subArea, worldBounds, where.iterator());
        }
    }

    @SuppressWarnings({"Duplicates", "unchecked"})
    public static void copy(ShortAccessor sourceBuffer, long sourceIndex, ShortAccessor destinationBuffer, long destinationIndex, long count) {
        if (sourceBuffer == null) {
            throw new ArgumentNullException2("sourceBuffer");
        }

        if (destinationBuffer == null) {
            throw new ArgumentNullException2("destinationBuffer");
        }

        if (TypeUtils.isInstance(sourceBuffer, ShortBuffer.class)) {
            sourceBuffer = ((ShortBuffer) sourceBuffer).getShortAccessor();
        }

        if (TypeUtils.isInstance(destinationBuffer, ShortBuffer.class)) {
            destinationBuffer = ((ShortBuffer) destinationBuffer).getShortAccessor();
        }

        if (TypeUtils.isInstance(sourceBuffer, ShortArrayBuffer.class)
                && TypeUtils.isInstance(destinationBuffer, ShortArrayBuffer.class)) {

            // With both sides array-backed, a single array copy runs, with the indexes and count
            // narrowed to int.
            ArrayUtils.copy((Object) sourceBuffer.castToSelf(), (int) sourceIndex, (Object) destinationBuffer.castToSelf(), (int) destinationIndex, (int) count);
            return;
        }

        // The source's own copyTo wins over the destination's copyFrom when both are copyable.
        if (TypeUtils.isInstance(sourceBuffer, CopyableShortBuffer.class)) {
            ((CopyableShortBuffer) sourceBuffer).copyTo(sourceIndex, destinationBuffer, destinationIndex, count);
            return;
        }

        if (TypeUtils.isInstance(destinationBuffer, CopyableShortBuffer.class)) {
            ((CopyableShortBuffer) destinationBuffer).copyFrom(destinationIndex, sourceBuffer, sourceIndex, count);
            return;
        }

        // In the general path, both ranges are validated before the loop, which then copies one
        // element at a time from the lowest index upward.
        RangeValidator.check(sourceBuffer, sourceIndex, count);
        RangeValidator.check(destinationBuffer, destinationIndex, count);
        while (count-- > 0) {
            destinationBuffer.setShortAt(destinationIndex++, sourceBuffer.getShortAt(sourceIndex++));
        }
    }

    /**
     * Goes through getShortAccessor, which calls super.getInner, so the override does not recurse.
     */
    @Override
    public Buffer getInner() {
        return getShortAccessor();
    }
}
