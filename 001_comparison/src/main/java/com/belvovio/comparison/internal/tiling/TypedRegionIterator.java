/*
 * Walks a typed region given by offset, length and bounds, choosing a loader from the type info
 * and letting that loader read these public fields. Types assignable to BufferAccessor get
 * StripedTileLoader when the span covers the whole accessor and ObjectTileLoader otherwise. Other
 * supported types use ArrayRegionIterator over the type's array, and any remaining type throws
 * OverflowException2. Loaders publish results through setCurrent, hasNext runs the loader's
 * advance, and next returns the last holder published.
 */
package com.belvovio.comparison.internal.tiling;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.external.lib.drawing.collections.generic.iteration.CadIterator;
import com.belvovio.comparison.internal.external.lib.drawing.system.access.BufferAccessor;
import com.belvovio.comparison.internal.buffers.ArrayHolder;
import com.belvovio.comparison.internal.external.lib.drawing.system.exceptions.OverflowException2;
import com.belvovio.comparison.internal.external.lib.drawing.system.reflect.TypeUtils;
import com.belvovio.comparison.internal.external.lib.drawing.system.types.TypeInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class TypedRegionIterator<T> implements CadCollection<ArrayHolder<T>>, CadIterator {
    public final Rect bounds = new Rect();
    private final TileLoader<T> strategy;
    public final long offset;
    public final long length;
    public final boolean reuseBuffer;
    public final boolean copyIn;
    /**
     * True only when offset is 0 and length equals the source's full length, e.g. offset 0 and
     * length 1000 on a 1000-element source.
     */
    public final boolean wholeArray;
    private ArrayHolder<T> current;

    public TypedRegionIterator(Class<T> cls, TypeInfo<T> typeInfo, Rect bounds, long offset, long length, boolean reuseBuffer, boolean copyIn) {
        bounds.copyTo(this.bounds);
        this.offset = offset;
        this.length = length;
        this.reuseBuffer = reuseBuffer;
        this.copyIn = copyIn;
        if (TypeUtils.isAssignable(typeInfo, BufferAccessor.class)) {
            BufferAccessor bufferAccessor = (BufferAccessor) typeInfo;
            this.wholeArray = offset == 0 && length == bufferAccessor.getLength();
            this.strategy = this.wholeArray ? new StripedTileLoader<>(cls, bufferAccessor, this) : new ObjectTileLoader<>(cls, bufferAccessor, this);
            return;
        } else if (typeInfo.isSupported()) {
            // wholeArray is assigned after this loader is built, so the loader's constructor would
            // see false there; ArrayRegionIterator reads it only in advance.
            this.strategy = new ArrayRegionIterator<>(cls, typeInfo.getArray(), this);
            this.wholeArray = offset == 0 && length == typeInfo.getLength();
            return;
        } else {
            throw new OverflowException2(StringUtils.title("The \"{0}\" type is not supported here.", new Object[]{ObjectUtils.getTypeName(typeInfo)}));
        }
    }

    public final ArrayHolder<T> current() {
        return this.current;
    }

    /**
     * Loaders call this, and null means no holder is current; ArrayRegionIterator relies on that
     * to tell its first advance from its second.
     */
    public final void setCurrent(ArrayHolder<T> arrayHolder) {
        this.current = arrayHolder;
    }

    @Override
    public final CadIterator<ArrayHolder<T>> iterator() {
        return this;
    }

    @Override
    public final boolean hasNext() {
        // Advancing happens here, so hasNext must be called before each next.
        return this.strategy.advance();
    }

    @Override
    public final void reset() {
        this.strategy.reset();
    }

    @Override
    public final void dispose() {
        this.strategy.dispose();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return current();
    }
}
