// Stand-in for the diagram engine's color (internal.c.a.d.Color), which stands nowhere in the tree:
// one packed ARGB value.
package com.belvovio.comparison.internal.c.a.d;

public final class Color {

    private final int argb;

    public Color(int argb) {
        this.argb = argb;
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
}
