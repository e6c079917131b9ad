/*
 * A Shape2 record holding a byte payload, name and label strings, an int count, kind, flags, depth
 * and order bytes, and mask, offset, index, weight and ResizableBuffer segment arrays, all stored
 * by reference through plain setters. Besides the type code from HandleParser.encode(105), it has
 * a second int code that always comes out as 3. getLink returns null.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class Record extends Shape2 {
    private byte[] data;
    private String name;
    private String label;
    private int count;
    private byte kind;
    private byte flags;
    private byte depth;
    private byte order;
    private byte[] mask;
    private float[] offsets;
    private int[] indices;
    private float[] weights;
    /**
     * Each segment is a ResizableBuffer that grows or shrinks its own byte array through its
     * resize method.
     */
    private com.belvovio.comparison.internal.geometry.curve.ResizableBuffer[] segments;

    @Override
    public byte getTypeCode() {
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.encode(105);
    }

    /**
     * Worked out: byte 0 shifted left by 7 is 0, and 3 & 0xFF is 3, so the OR is 3 on every call,
     * whatever the fields hold.
     */
    public final int getTypeCode2() {
        return ((((byte) 0) << 7) | (((byte) 3) & 0xFF));
    }

    public final byte[] getData() {
        return data;
    }

    /**
     * Keeps the caller's array, so later writes to it also change this record's data.
     */
    public final void setData(byte[] value) {
        data = value;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setLabel(String value) {
        label = value;
    }

    public final float[] getWeights() {
        return weights;
    }

    public final void setWeights(float[] value) {
        weights = value;
    }

    public final int[] getIndices() {
        return indices;
    }

    /**
     * The index array is shared with the caller, so edits on either side are seen by both.
     */
    public final void setIndices(int[] value) {
        indices = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final byte getKind() {
        return kind;
    }

    public final void setKind(byte value) {
        kind = value;
    }

    public final byte getFlags() {
        return flags;
    }

    public final void setFlags(byte value) {
        flags = value;
    }

    public final byte getDepth() {
        return depth;
    }

    public final void setDepth(byte value) {
        depth = value;
    }

    public final void setOrder(byte value) {
        order = value;
    }

    public final void setOffsets(float[] value) {
        offsets = value;
    }

    public final void setMask(byte[] value) {
        mask = value;
    }

    public final com.belvovio.comparison.internal.geometry.curve.ResizableBuffer[] getSegments() {
        return segments;
    }

    public final void setSegments(com.belvovio.comparison.internal.geometry.curve.ResizableBuffer[] value) {
        segments = value;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable getLink() {
        return null;
    }
}
