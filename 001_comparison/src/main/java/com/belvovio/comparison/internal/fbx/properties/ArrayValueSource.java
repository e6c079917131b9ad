/*
 * Iterates over an array in index order: next() returns the element at the current position,
 * advances the position, and throws FbxImageException once all elements have been returned. The
 * length is the array's own length.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImageException;

public class ArrayValueSource<T> implements ValueSource<T> {
    private final T[] items;
    private int position;

    @Override
    public final int getPosition() {
        return this.position;
    }

    private void setPosition(int value) {
        this.position = value;
    }

    @Override
    public final int getLength() {
        return this.items.length;
    }

    public ArrayValueSource(T[] items) {
        this.items = items;
    }

    @Override
    public final T next() {
        if (this.getPosition() >= this.getLength()) {
            throw new FbxImageException("There are 0 elements left in source array");
        }

        final T result = this.items[this.getPosition()];
        this.setPosition(this.getPosition() + 1);
        return result;
    }

    @Override
    public final void dispose() {
    }

}
