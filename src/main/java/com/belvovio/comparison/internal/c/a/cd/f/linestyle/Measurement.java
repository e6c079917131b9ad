/*
 * Holds a count, flags, a 64-bit value and a scale that describe variable data. Each field is
 * written only through its own setter, and the class offers no getters.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/**
 * Header information for variable data
 */
public class Measurement {
    private int count;

    public final void setCount(int value) {
        this.count = value;
    }
    private int flags;

    public final void setFlags(int value) {
        this.flags = value;
    }
    private long value;

    public final void setValue(long value) {
        this.value = value;
    }
    private double scale;

    public final void setScale(double value) {
        this.scale = value;
    }

}
