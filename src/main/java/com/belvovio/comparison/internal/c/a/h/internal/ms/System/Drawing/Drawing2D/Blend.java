package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

/**
 * Specifies interpolation positions and values for gradient and path gradient brushes.
 */
public final class Blend {
    /**
     * Nothing here checks that positions and factors have the same length.
     */
    private float[] positions;
    private float[] factors;

    // When set, the public setters leave the arrays unchanged
    boolean locked = false;

    /**
     * The default blend holds one zero position and one zero factor.
     */
    public Blend() {
        positions = new float[1];
        factors = new float[1];
    }

    /**
     * A negative count throws NegativeArraySizeException.
     */
    public Blend(int count) {
        positions = new float[count];
        factors = new float[count];
    }

    void lock() {
        locked = true;
    }

    /**
     * Gets the relative-intensity values that correspond to the positions specified by the Positions property.
     */
    public float[] getFactors() {
        // The getters return the stored arrays themselves, so callers can change the elements even
        // while the blend is locked.
        return factors;
    }

    /**
     * Gets the positions along a gradient line.
     */
    public float[] getPositions() {
        return positions;
    }

    /**
     * Sets the relative-intensity values that correspond to the positions specified by the Positions property.
     */
    public void setFactors(float[] value) {
        // A locked blend ignores this call silently.
        if (locked) {
            return;
        }
        factors = value;
    }

    /**
     * Sets the percentage-of-distances along a gradient line.
     */
    public void setPositions(float[] value) {
        if (locked) {
            return;
        }
        positions = value;
    }

    /**
     * Package code uses the unchecked setters to bypass the lock.
     */
    void setFactorsUnchecked(float[] factors) {
        this.factors = factors;
    }

    void setPositionsUnchecked(float[] positions) {
        this.positions = positions;
    }
}
