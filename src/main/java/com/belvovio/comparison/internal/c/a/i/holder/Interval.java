/*
 * Holds a start and an end as longs, both readable through getters and zero by default.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

public class Interval {
    private long start;

    private long end;

    public final long getStart() {
        return this.start;
    }

    public final long getEnd() {
        return this.end;
    }
}
