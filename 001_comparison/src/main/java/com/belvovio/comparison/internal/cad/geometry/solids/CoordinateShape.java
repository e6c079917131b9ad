package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.lib.core.cad.drawing.paint.Shape;

/**
 * Abstract shape holding a coordinate array and a flag byte.
 */
public abstract class CoordinateShape extends Shape {

    /**
     * Protected, so only subclasses construct it; coords starts null and flag starts at 0.
     */
    protected CoordinateShape() {
    }
    private float[] coords;
    private byte flag;

    /**
     * Sets the coordinate array.
     *
     * @param value A float array of coordinate values.
     */
    public final void setCoords(float[] value) {
        // Keeps the caller's array without copying it; this field has no getter here.
        this.coords = value;
    }

    /**
     * Sets the flag value.
     *
     * @param value A byte flag.
     */
    public final void setFlag(byte value) {
        this.flag = value;
    }
}
