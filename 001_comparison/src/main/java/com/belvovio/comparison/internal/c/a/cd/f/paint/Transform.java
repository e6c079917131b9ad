package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #72.
 */
public class Transform extends Shape {
    /**
     * Every numeric field defaults to 0 and each array to null until its setter runs.
     */
    private int width;
    private float[] points;
    private float[] offsets;
    private float weight;
    private byte styleA;
    private byte styleB;
    private byte styleC;
    private int rowCount;
    private int depth;
    private int offsetX;
    private int offsetY;
    private int stride;
    private int padding;
    private int limit;
    /**
     * Only width, points, styleC, rowCount and stride have getters; the other fields are
     * write-only in this class.
     */
    private int index;

    /**
     * Gets the transform width.
     *
     * @return the width.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Sets the transform width.
     *
     * @param value the width to store.
     */
    public final void setWidth(int value) {
        this.width = value;
    }

    /**
     * Gets the point array.
     *
     * @return the point array.
     */
    public final float[] getPoints() {
        // Returns the stored array itself, so a caller that writes into it changes this transform.
        return points;
    }

    /**
     * Sets the point array.
     *
     * @param value the point array to store.
     */
    public final void setPoints(float[] value) {
        // Keeps the reference without copying it or checking its length; null is accepted.
        this.points = value;
    }

    /**
     * Sets the offset array.
     *
     * @param value the offset array to store.
     */
    public final void setOffsets(float[] value) {
        // As with points, the offsets array is shared with the caller.
        this.offsets = value;
    }

    /**
     * Sets the transform weight.
     *
     * @param value the weight value.
     */
    public final void setWeight(float value) {
        this.weight = value;
    }

    /**
     * Sets the primary style flag.
     *
     * @param value the style byte.
     */
    public final void setStyleA(byte value) {
        this.styleA = value;
    }

    /**
     * Sets the secondary style flag.
     *
     * @param value the style byte.
     */
    public final void setStyleB(byte value) {
        this.styleB = value;
    }

    /**
     * Gets the tertiary style flag.
     *
     * @return the style byte.
     */
    public final byte getStyleC() {
        return styleC;
    }

    /**
     * Sets the tertiary style flag.
     *
     * @param value the style byte.
     */
    public final void setStyleC(byte value) {
        this.styleC = value;
    }

    /**
     * Gets the row count.
     *
     * @return the row count.
     */
    public final int getRowCount() {
        return rowCount;
    }

    /**
     * Sets the row count.
     *
     * @param value the row count to store.
     */
    public final void setRowCount(int value) {
        // Stored as given: no check ties rowCount to the length of points or to stride.
        this.rowCount = value;
    }

    /**
     * Sets the transform depth.
     *
     * @param value the depth value.
     */
    public final void setDepth(int value) {
        this.depth = value;
    }

    /**
     * Sets the horizontal offset.
     *
     * @param value the horizontal offset.
     */
    public final void setOffsetX(int value) {
        this.offsetX = value;
    }

    /**
     * Sets the vertical offset.
     *
     * @param value the vertical offset.
     */
    public final void setOffsetY(int value) {
        this.offsetY = value;
    }

    /**
     * Gets the stride value.
     *
     * @return the stride.
     */
    public final int getStride() {
        return stride;
    }

    /**
     * Sets the stride value.
     *
     * @param value the stride to store.
     */
    public final void setStride(int value) {
        this.stride = value;
    }

    /**
     * Sets the padding value.
     *
     * @param value the padding to store.
     */
    public final void setPadding(int value) {
        this.padding = value;
    }

    /**
     * Sets the limit value.
     *
     * @param value the limit to store.
     */
    public final void setLimit(int value) {
        this.limit = value;
    }

    /**
     * Sets the index value.
     *
     * @param value the index to store.
     */
    public final void setIndex(int value) {
        this.index = value;
    }

    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        return HandleParser.toByte(72);
    }
}
