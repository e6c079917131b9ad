/*
 * Yields values on demand by handing each successive index, from zero up to the length given at
 * construction, to the ContextFactory callback, so no element is computed until next() asks for
 * it. Once the position reaches that length, next() throws FbxImageException.
 */
package com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii;

import com.belvovio.comparison.internal.fbx.properties.ValueSource;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.ContextFactory;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImageException;

public class CallbackValueSource<T> implements ValueSource<T> {
    private final ContextFactory<T> accessor;
    private int position;

    @Override
    public final int getPosition() {
        return this.position;
    }

    private void setPosition(int value) {
        this.position = value;
    }

    private int length;

    @Override
    public final int getLength() {
        return this.length;
    }

    private void setLength(int value) {
        this.length = value;
    }

    public CallbackValueSource(int length, ContextFactory<T> accessor) {
        this.setLength(length);
        this.accessor = accessor;
    }

    @Override
    public final T next() {
        if (this.getPosition() >= this.getLength()) {
            throw new FbxImageException("There are 0 elements left in source array");
        }

        // The position is advanced before the callback runs, so if invoke throws, that index still
        // counts as consumed.
        final int index = this.getPosition();
        this.setPosition(index + 1);
        return this.accessor.invoke(index);
    }

    @Override
    public final void dispose() {
    }

}
