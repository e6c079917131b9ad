/*
 * Stand-in for the spreadsheet engine's ARGB color (the engine core stands nowhere in the tree).
 * Holds one packed ARGB value; the members are those the product code calls.
 */
package com.belvovio.comparison.internal.sheet.layout;

public final class aV {
    private final int argb;

    private aV(int argb) {
        this.argb = argb;
    }

    /** Color from a packed ARGB value. */
    public static aV cQ(int argb) {
        return new aV(argb);
    }

    /** Color from alpha, red, green and blue. */
    public static aV w(int a, int r, int g, int b) {
        return new aV(((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF));
    }

    /** Opaque black. */
    public static aV qP() {
        return new aV(0xFF000000);
    }

    /** The empty color (all channels 0), which the engine reads as "automatic". */
    public static aV qU() {
        return new aV(0);
    }

    public int toArgb() {
        return argb;
    }

    public int getA() {
        return (argb >>> 24) & 0xFF;
    }

    public int getR() {
        return (argb >>> 16) & 0xFF;
    }

    public int getG() {
        return (argb >>> 8) & 0xFF;
    }

    public int getB() {
        return argb & 0xFF;
    }

    boolean isEmpty() {
        return argb == 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof aV && ((aV) o).argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }
}
