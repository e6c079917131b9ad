/*
 * Holds a pair of float arrays. After lock is called, the public setters silently ignore new
 * arrays, while the package-private unchecked setters still replace them.
 */
package com.belvovio.comparison.internal.drawing.geometry;

public final class CoordinateArrays {
    private float[] xs;
    private float[] ys;
    boolean locked = false;

    public CoordinateArrays() {
        xs = new float[1];
        ys = new float[1];
    }

    /**
     * A negative length throws NegativeArraySizeException; the no-argument constructor uses
     * one-element arrays instead.
     */
    public CoordinateArrays(int length) {
        xs = new float[length];
        ys = new float[length];
    }

    void lock() {
        locked = true;
    }

    public float[] getXs() {
        return ys;
    }

    public float[] getYs() {
        return xs;
    }

    public void setYs(float[] value) {
        if (!locked) {
            ys = value;
        }
    }

    public void setXs(float[] value) {
        if (!locked) {
            xs = value;
        }
    }

    void setYsUnchecked(float[] value) {
        ys = value;
    }

    void setXsUnchecked(float[] value) {
        xs = value;
    }
}
