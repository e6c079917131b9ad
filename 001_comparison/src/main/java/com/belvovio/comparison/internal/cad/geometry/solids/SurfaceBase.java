package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.cad.core.drawing.geometry.topology.SourceFace;

/**
 * Shared data for surface shapes: control points, weights, degree, label, tag, mode and source
 * faces.
 */
public abstract class SurfaceBase extends Shape2 {

    private float[] controlPoints;
    private int degree;
    private int rank;
    private String label;
    private int tag;
    private int count;
    private byte mode;
    private byte extra;
    private float[] weights;
    private long timestamp;
    private SourceFace[] sourceFaces;

    protected SurfaceBase() {
        super();
    }

    protected SurfaceBase(SurfaceBase source) {
        // Every field is copied by plain assignment. The control points, weights and source faces
        // arrays are shared with the source, not cloned.
        super(source);
        this.setControlPoints(source.getControlPoints());
        this.setDegree(source.getDegree());
        this.setRank(source.getRank());
        this.setLabel(source.getLabel());
        this.setCount(source.getCount());
        this.setMode(source.getMode());
        this.setExtra(source.getExtra());
        this.setWeights(source.getWeights());
        this.setTimestamp(source.getTimestamp());
        this.setSourceFaces(source.getSourceFaces());
        this.setTag(source.getTag());
    }

    /**
     * Gets the surface control points.
     */
    public final float[] getControlPoints() {
        return this.controlPoints;
    }

    /**
     * Sets the surface control points.
     */
    public final void setControlPoints(float[] value) {
        this.controlPoints = value;
    }

    /**
     * Gets the degree of the surface.
     */
    public final int getDegree() {
        return this.degree;
    }

    /**
     * Sets the degree of the surface.
     */
    public final void setDegree(int value) {
        this.degree = value;
    }

    /**
     * Package-private, unlike the other accessors. Only code in this package can read or set the
     * rank.
     */
    final int getRank() {
        return this.rank;
    }

    final void setRank(int value) {
        this.rank = value;
    }

    /**
     * Gets the label of the surface.
     */
    public final String getLabel() {
        return this.label;
    }

    /**
     * Sets the label of the surface.
     */
    public final void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the tag of the surface.
     */
    public final int getTag() {
        return this.tag;
    }

    /**
     * Sets the tag of the surface.
     */
    public final void setTag(int value) {
        this.tag = value;
    }

    /**
     * Gets the count.
     */
    public final int getCount() {
        return this.count;
    }

    /**
     * Sets the count.
     */
    public final void setCount(int value) {
        this.count = value;
    }

    /**
     * Gets the surface mode.
     */
    public final byte getMode() {
        return this.mode;
    }

    /**
     * Sets the surface mode.
     */
    public final void setMode(byte value) {
        this.mode = value;
    }

    /**
     * Gets the extra flags.
     */
    public final byte getExtra() {
        return this.extra;
    }

    /**
     * Sets the extra flags.
     */
    public final void setExtra(byte value) {
        this.extra = value;
    }

    /**
     * Gets the control point weights.
     */
    public final float[] getWeights() {
        return this.weights;
    }

    /**
     * Sets the control point weights.
     */
    public final void setWeights(float[] value) {
        this.weights = value;
    }

    /**
     * Gets the timestamp.
     */
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Sets the timestamp.
     */
    public final void setTimestamp(long value) {
        this.timestamp = value;
    }

    /**
     * Gets the source faces.
     */
    public final SourceFace[] getSourceFaces() {
        return this.sourceFaces;
    }

    /**
     * Sets the source faces.
     */
    public final void setSourceFaces(SourceFace[] value) {
        this.sourceFaces = value;
    }

}
