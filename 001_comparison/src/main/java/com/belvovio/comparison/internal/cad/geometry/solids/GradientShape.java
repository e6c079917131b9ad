package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.lib.core.cad.drawing.paint.Shape;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Gradient shape carrying a gradient array and a stops count.
 * Stores a float array of gradient values and an integer stops count.
 */
public class GradientShape extends Shape {
    private float[] gradient;
    /**
     * No check ties stops to the gradient length; these default to null and 0.
     */
    private int stops;

    /**
     * Gets the gradient value array.
     *
     * @return A float array of gradient values.
     */
    public final float[] getGradient() {
        return this.gradient;
    }

    /**
     * Sets the gradient value array.
     *
     * @param value A float array of gradient values.
     */
    public final void setGradient(float[] value) {
        this.gradient = value;
    }

    /**
     * Gets the stops count.
     *
     * @return The number of gradient stops.
     */
    public final int getStops() {
        return this.stops;
    }

    /**
     * Sets the stops count.
     *
     * @param value The number of gradient stops.
     */
    public final void setStops(int value) {
        // Any int is accepted, including zero and negatives.
        this.stops = value;
    }

    /**
     * Returns null; this shape provides no drawable link.
     *
     * @return Always null.
     */
    @Override
    public CurveDrawable getLink() {
        // Always null, so callers of getLink must handle the missing drawable.
        return null;
    }

    /**
     * Gets the binary type code of this gradient shape.
     *
     * @return The byte type code identifying this shape.
     */
    @Override
    public byte getTypeCode() {
        // Fixed per class: every GradientShape reports 16.
        return HandleParser.toByte(16);
    }
}
