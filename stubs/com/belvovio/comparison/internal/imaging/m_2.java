// Stand-in for the drawing engine's integer color (internal.imaging.m_2), which stands nowhere in the
// tree: one packed ARGB value.
package com.belvovio.comparison.internal.imaging;

public final class m_2 {

    private final int argb;

    public m_2(int argb) {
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
