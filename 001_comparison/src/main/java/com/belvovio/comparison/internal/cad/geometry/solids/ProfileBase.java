package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

/**
 * Shared data for profile shapes: start and end tangents, midpoints and control weights, each as a
 * flat float array.
 */
public abstract class ProfileBase extends Shape2 {

    private float[] startTangents;
    private float[] endTangents;
    private float[] midPoints;
    private float[] controlWeights;

    protected ProfileBase() {
        super();
    }

    protected ProfileBase(ProfileBase source) {
        // All four arrays are copied by reference, so the copy and the source see the same
        // contents. The copy order has no effect because each setter only assigns.
        super(source);
        this.setControlWeights(source.getControlWeights());
        this.setStartTangents(source.getStartTangents());
        this.setMidPoints(source.getMidPoints());
        this.setEndTangents(source.getEndTangents());
    }

    /**
     * Gets the start tangents.
     */
    public final float[] getStartTangents() {
        return this.startTangents;
    }

    /**
     * Sets the start tangents.
     */
    public final void setStartTangents(float[] value) {
        this.startTangents = value;
    }

    /**
     * Gets the end tangents.
     */
    public final float[] getEndTangents() {
        return this.endTangents;
    }

    /**
     * Sets the end tangents.
     */
    public final void setEndTangents(float[] value) {
        this.endTangents = value;
    }

    /**
     * Gets the mid points.
     */
    public final float[] getMidPoints() {
        return this.midPoints;
    }

    /**
     * Sets the mid points.
     */
    public final void setMidPoints(float[] value) {
        this.midPoints = value;
    }

    /**
     * Gets the control weights.
     */
    public final float[] getControlWeights() {
        return this.controlWeights;
    }

    /**
     * Sets the control weights.
     */
    public final void setControlWeights(float[] value) {
        this.controlWeights = value;
    }

}
