/*
 * Holds fixed sizes, erode 5 and dilate 2, readable through getters; no setters exist.
 */
package com.belvovio.comparison.internal.c.a.i.q.mask;

public class MorphSettings {
    private int erodeSize = 5;
    private int dilateSize = 2;

    public final int getErodeSize() {
        return erodeSize;
    }

    public final int getDilateSize() {
        return dilateSize;
    }
}
