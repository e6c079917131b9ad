package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #38 — float array with five integer values.
 */
public class Bounds extends Shape {
    /**
     * Defaults to null, while left, top, right, bottom and depth default to 0.
     */
    private float[] values;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int depth;

    /**
     * Gets the float array representing the bounds values.
     *
     * @return the array of float bounds values.
     */
    public final float[] getValues() {
        // Returns the internal array rather than a copy, so writes by the caller change these
        // bounds.
        return values;
    }

    /**
     * Sets the float array representing the bounds values.
     *
     * @param value the float array to store.
     */
    public final void setValues(float[] value) {
        this.values = value;
    }

    /**
     * Sets the left boundary value.
     *
     * @param value the left boundary integer.
     */
    public final void setLeft(int value) {
        // No order is enforced: left may exceed right, and top may exceed bottom.
        this.left = value;
    }

    /**
     * Sets the top boundary value.
     *
     * @param value the top boundary integer.
     */
    public final void setTop(int value) {
        this.top = value;
    }

    /**
     * Sets the right boundary value.
     *
     * @param value the right boundary integer.
     */
    public final void setRight(int value) {
        this.right = value;
    }

    /**
     * Sets the bottom boundary value.
     *
     * @param value the bottom boundary integer.
     */
    public final void setBottom(int value) {
        this.bottom = value;
    }

    /**
     * Sets the depth value.
     *
     * @param value the depth integer.
     */
    public final void setDepth(int value) {
        this.depth = value;
    }

    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        return HandleParser.toByte(38);
    }
}
