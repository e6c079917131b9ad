/*
 * An abstract base that stores an integer thickness starting at 1. Setting zero or any negative
 * value throws an exception, so the stored thickness stays positive.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.modules.layout.exceptions.AccessorAnnotation;

public abstract class Thickness implements Measurable, StreamWriter {

    protected Thickness() {
        setThickness(1);
    }

    private int thickness;

    /**
     * Sets the thickness; it must be positive.
     */
    public final void setThickness(int value) {
        if (value <= 0) {
            throw new AccessorAnnotation(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        this.thickness = value;
    }
}
