/*
 * Stores four integer margins, set only through the constructors, in the argument order left,
 * right, top, bottom. The no-argument form passes four zeros.
 */
package com.belvovio.comparison.internal.c.a.pd.devices;

/**
 * Page margins used by {@link TiffSettings}.
 */

public final class Margins {
    public Margins(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;

    }

    public Margins() {
        this(0, 0, 0, 0);
    }


    private int left;


    private int right;


    private int top;


    private int bottom;
}
