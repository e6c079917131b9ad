package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.components.cad.kernel.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.components.cad.kernel.memory.ResizableBuffer;
import com.belvovio.comparison.internal.core.components.cad.kernel.regions.EmptyRegions;
import com.belvovio.comparison.internal.core.components.cad.kernel.regions.FloatClippedIterator;
import com.belvovio.comparison.internal.tiling.FloatTileIterator;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.collections3.CadCollection;

/**
 * The class which is wrapper for simple buffer which implements region operations for
 * region-specific operations and stores
 * elements with same offset of each region.
 */
public class RectangularFloatBuffer extends RectangularBuffer<Float> implements FloatBuffer {

    /**
     * Initializes a new instance of the {@code RectangularFloatBuffer} class.
     *
     * @param pool         The pool.
     * @param scope        The memory scope.
     * @param size         The size.
     * @param defaultValue The default value.
     */
    public RectangularFloatBuffer(GlobalIdFactory pool, MemoryScope scope, long size, boolean allowSwap, Float defaultValue) {
        super(float.class, pool, scope, size, allowSwap, defaultValue);
    }

    /**
     * Initializes a new instance of the {@code RectangularFloatBuffer} class.
     *
     * @param pool         The pool.
     * @param scope        The memory scope.
     * @param size         The rectangular size.
     * @param defaultValue The default value.
     */
    public RectangularFloatBuffer(GlobalIdFactory pool, MemoryScope scope, Rect size, boolean allowSwap, Float defaultValue) {
        super(float.class, pool, scope, size, allowSwap, defaultValue);
    }

    /**
     * Gets the Float value at the specified index.
     * @param index The index.
     */
    @Override
    public float getFloat(int index) {
        // Float access goes to the inner buffer, which must exist and implement FloatBuffer, or
        // the cast in getInnerBuffer throws.
        return this.getInnerBuffer().getFloat(index);
    }

    /**
     * Sets the Float value at the specified index.
     */
    @Override
    public void setFloat(int index, float value) {
        this.getInnerBuffer().setFloat(index, value);
    }

    /**
     * Gets the Float value at the specified index.
     * @param index The index.
     */
    @Override
    public float getFloat(long index) {
        return this.getInnerBuffer().getFloat(index);
    }

    public FloatBuffer getInnerBuffer() {
        return (FloatBuffer) super.getInner();
    }

    /**
     * Returns the array holder that wraps all buffer data using a specified clipping area.
     *
     * @param areaRect Clipping area.
     * @param cloneAll Flag indicating pixel data should be cloned.
     * @return The array holder instance.
     */
    @Override
    public final CadCollection<ArrayHolder<Float>> getArea(Rect areaRect, boolean cloneAll) {
        // Clipping follows the base getArea but yields float-specific iterators. EmptyRegions is
        // returned when nothing overlaps.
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

        // Row-major start: bounds at (0,0) with width 64 and a rect at left 8, top 4 begin at
        // element 64 * 4 + 8 = 264.
        int offset = bounds.getWidth() * (rect.getTop() - bounds.getTop()) + (rect.getLeft() - bounds.getLeft());
        long length = (long) (bounds.getWidth() * (rect.getBottom() - bounds.getTop()) + (rect.getRight() - bounds.getRight()))
                - offset;
        CadCollection<ArrayHolder<Float>> arrayHolders = this.getRegion(offset, length, true, false);
        // With cloneAll the clipped iterator takes the pool. Otherwise a tile iterator walks the
        // same holders.
        if (cloneAll) {
            return new FloatClippedIterator(rect, bounds, arrayHolders.iterator(), this.getPool());
        }

        return new FloatTileIterator(rect, bounds, arrayHolders.iterator());
    }

    /**
     * getInnerBuffer calls super.getInner, so this override and getInnerBuffer do not recurse.
     */
    @Override
    public ResizableBuffer getInner() {
        return getInnerBuffer();
    }
}
