/*
 * Stand-in for the spreadsheet engine's ARGB color (the engine core stands nowhere in the tree).
 * Holds one packed ARGB value as the runtime's color f; the members are those the product code calls.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor;

public final class aV extends DrawingColor {

    private aV(int argb) {
        super(argb);
    }

    /** Color from a packed ARGB value. */
    public static aV cQ(int argb) {
        return new aV(argb);
    }

    /** Color from alpha, red, green and blue. */
    public static aV w(int a, int r, int g, int b) {
        return new aV(bM(a, r, g, b).toArgb());
    }

    /** Opaque black. */
    public static aV qP() {
        return new aV(0xFF000000);
    }

    /** The empty color (all channels 0), which the engine reads as "automatic". */
    public static aV qU() {
        return new aV(0);
    }

    boolean isEmpty() {
        return toArgb() == 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof aV && ((aV) o).toArgb() == toArgb();
    }

    @Override
    public int hashCode() {
        return toArgb();
    }
}
