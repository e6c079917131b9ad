/*
 * Holds parallel arrays of blend factors and positions; the public getters hand out the stored
 * arrays, while only code in this package can replace them.
 */
package com.belvovio.comparison.internal.drawing.arrows;

public final class ColorBlend {

    private float[] factors;
    private float[] positions;
    boolean customized = false;

    public ColorBlend() {
        this.positions = new float[1];
        this.factors = new float[1];
    }

    /**
     * A negative count makes the first allocation throw NegativeArraySizeException.
     */
    public ColorBlend(int count) {
        this.positions = new float[count];
        this.factors = new float[count];
    }

    public float[] getFactors() {
        return this.factors;
    }

    public float[] getPositions() {
        return this.positions;
    }

    void setFactors(float[] factors) {
        this.factors = factors;
    }

    void setPositions(float[] positions) {
        this.positions = positions;
    }
}
