package com.belvovio.comparison.internal.layout5;

/**
 * Value holder for a glyph: geometry doubles, integer counters, a code byte, raw data bytes, and
 * the origin, extent and timestamp value objects. The constructor creates fresh origin, extent and
 * timestamp values and sets state to 1. The package setters for those three store value.copy() of
 * the argument, so a null argument throws NullPointerException. rank and sequence are the only
 * fields with getters.
 */
public final class Glyph {

    private com.belvovio.comparison.internal.core.common.layout.runtime.values.StructValue origin;
    private com.belvovio.comparison.internal.core.common.layout.runtime.values.StructValue extent;
    private com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.DateTime timestamp;
    private byte[] data;
    private int kind;
    private byte code;
    private int sequence;
    private int rank;
    private int count;
    private double width;
    private double height;
    private double angle;
    private int state;
    private double opacity;

    public Glyph() {
        origin = new com.belvovio.comparison.internal.core.common.layout.runtime.values.StructValue();
        extent = new com.belvovio.comparison.internal.core.common.layout.runtime.values.StructValue();
        timestamp = new com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.DateTime();
        // state starts at 1 rather than the int default of 0.
        setState(1);
    }

    public final void setKind(int value) {
        kind = value;
    }

    void setOrigin(com.belvovio.comparison.internal.core.common.layout.runtime.values.StructValue value) {
        origin = value.copy();
    }

    public final void setCode(byte value) {
        code = value;
    }

    void setExtent(com.belvovio.comparison.internal.core.common.layout.runtime.values.StructValue value) {
        extent = value.copy();
    }

    public final void setCount(int value) {
        count = value;
    }

    public final void setWidth(double value) {
        width = value;
    }

    public final void setHeight(double value) {
        height = value;
    }

    public final int getRank() {
        return rank;
    }

    public final void setRank(int value) {
        rank = value;
    }

    /**
     * Stores the array reference as given, so later writes by the caller into that array show up
     * in this glyph.
     */
    final void setData(byte[] value) {
        data = value;
    }

    public final int getSequence() {
        return sequence;
    }

    public final void setSequence(int value) {
        sequence = value;
    }

    void setTimestamp(com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.DateTime value) {
        timestamp = value.copy();
    }

    final void setState(int value) {
        state = value;
    }

    public final void setAngle(double value) {
        angle = value;
    }

    public final void setOpacity(double value) {
        opacity = value;
    }
}
