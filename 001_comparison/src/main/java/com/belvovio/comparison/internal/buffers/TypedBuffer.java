/*
 * Presents count elements stored in an InputSource2 as a Buffer, starting at a byte offset and
 * read and written through an ElementAccessor. Element i sits at offset + i * element size, and
 * every access checks the index against count first. The nested Enumerator walks a Buffer by
 * index: hasNext fetches each element and next returns it.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.platform.imaging.framework.arrays.Buffer;
import com.belvovio.comparison.internal.core.platform.imaging.framework.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.platform.imaging.framework.helpers.ExceptionHelper;
import com.belvovio.comparison.internal.core.platform.imaging.framework.unmanaged.NativeView;
import com.belvovio.comparison.internal.core.platform.imaging.runtime.collections.generic.CadEnumerator;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class TypedBuffer<T> implements Buffer<T> {
    private ElementAccessor<T> accessor;
    private InputSource2 stream;
    private long offset;
    private long count;

    @Override
    public final int getSize() {
        // Truncated to int; getLongSize gives the full count.
        return (int) this.count;
    }

    @Override
    public final long getLongSize() {
        return this.count;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <ArrayType> ArrayType castToSelf() {
        return (ArrayType) this;
    }

    @Override
    public NativeView getNativeView() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final T getAt(int index) {
            this.checkIndex(index);
            // The index is widened to long before multiplying. For example, offset 16, element
            // size 4 and index 3 read at byte 28.
            return this.accessor.read(this.stream, this.offset + (long) index * this.accessor.getElementSize());
    }

    @Override
    public final void setAt(int index, T value) {
        this.checkIndex(index);
        this.accessor.write(value, this.stream, this.offset + (long) index * this.accessor.getElementSize());
    }

    @Override
    public final T getAtLong(long index) {
        this.checkIndex(index);
        return this.accessor.read(this.stream, this.offset + index * (long) this.accessor.getElementSize());
    }

    @Override
    public final void setAtLong(long index, T value) {
        this.checkIndex(index);
        this.accessor.write(value, this.stream, this.offset + index * (long) this.accessor.getElementSize());
    }

    /**
     * Valid indexes run from 0 to count - 1; with count 0, every index throws.
     */
    private void checkIndex(long index) {
        if (index < 0) {
            throw new ArgumentOutOfRangeException2("index", "specified index is less than the lower bound of this collection.");
        }

        if (index >= this.count) {
            throw new ArgumentOutOfRangeException2("index", "specified index is greater than the higher bound of this collection.");
        }
    }

    private static class Enumerator<T> implements CadEnumerator<T> {
        private Buffer<T> source;
        private int length;

        @Override
        public final T next() {
            // Returns the element loaded by the last hasNext while index lies between 0 and length
            // - 1; otherwise the result comes from ExceptionHelper.missingElement.
            if (index >= 0 && index < this.length) {
                return this.current;
            }

            return ExceptionHelper.missingElement(this.source.getClass());
        }

        @Override
        public final boolean hasNext() {
            // Moves the index forward and loads the element eagerly. Once index reaches length -
            // 1, this returns false and leaves the index unchanged.
            if (this.index >= this.length - 1) {
                return false;
            }

            ++index;
            this.current = this.source.getAt(index);
            return true;
        }

        @Override
        public final void reset() {
            // Setting index to -1 makes the next hasNext load element 0.
            this.index = -1;
        }

        @Override
        public final void dispose() {
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        private T current;
        private int index;
    }
}
