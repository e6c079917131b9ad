/*
 * Gives one array view per pass over the owning TypedRegionIterator's region: either the backing
 * array itself or a new copy of its offset..offset+length slice. The first advance sets that view
 * and returns true. The next advance writes a copy back unless the owner reuses buffers, clears
 * the state through reset and returns false.
 */
package com.belvovio.comparison.internal.tiling;

import com.belvovio.comparison.internal.buffers.ArrayHolder;
import com.belvovio.comparison.internal.external.lib.drawing.system.reflect.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class ArrayRegionIterator<T> extends TileLoader<T> {
    private final Class<T> elementType;
    private final Object array;
    private Object buffer;
    private boolean done;

    public ArrayRegionIterator(Class<T> elementType, Object array, TypedRegionIterator<T> context) {
        super(context);
        this.elementType = elementType;
        this.array = array;
    }

    @Override
    public boolean advance() {
        if (this.done) {
            return false;
        }
        if (this.owner.current() != null) {
            // Write-back runs only when a copy was made and reuseBuffer is false.
            if (!(this.buffer == null || this.owner.reuseBuffer)) {
                ArrayUtils.copy(this.buffer, 0, this.array, (int) this.owner.offset, (int) this.owner.length);
            }
            reset();
            return false;
        } else if (this.owner.wholeArray || !this.owner.copyIn) {
            this.owner.setCurrent(new ArrayHolder<>(this.array, this.owner.offset, this.owner.length, this.owner.bounds));
            return true;
        } else {
            // Copy-in: offset 40 and length 10 give a 10-element buffer filled from array[40..49].
            this.buffer = TypeUtils.newArray(this.elementType, new int[]{(int) this.owner.length});
            ArrayUtils.copy(this.array, (int) this.owner.offset, this.buffer, 0, (int) this.owner.length);
            this.owner.setCurrent(new ArrayHolder<>(this.buffer, this.owner.bounds));
            return true;
        }
    }

    @Override
    public void reset() {
        this.owner.setCurrent(null);
        this.done = false;
        this.buffer = null;
    }
}
