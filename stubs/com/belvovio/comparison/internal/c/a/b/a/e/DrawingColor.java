// Stand-in for the engine runtime's .NET-style drawing color (internal.c.a.b.a.e.DrawingColor), which stands
// nowhere in the tree: one packed ARGB value. GDm is the empty color (all channels 0). The other
// engines' ARGB colors (c.a.d.Color, imaging.m_2, sheet.layout.aV) extend it.
package com.belvovio.comparison.internal.c.a.b.a.e;

public class DrawingColor {

    public static final DrawingColor GDm = new DrawingColor(0);

    private final int argb;

    protected DrawingColor(int argb) {
        this.argb = argb;
    }

    public static DrawingColor aNa(int argb) {
        return new DrawingColor(argb);
    }

    public static DrawingColor bM(int alpha, int red, int green, int blue) {
        return new DrawingColor(((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF));
    }

    /** Opaque color from red, green and blue (Color.FromArgb(r, g, b)). */
    public static DrawingColor bT(int red, int green, int blue) {
        return bM(255, red, green, blue);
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

    /** The name of the color: its ARGB value in lower-case hex, e.g. "ff4f81bd" (Color.Name). */
    public String getName() {
        return Integer.toHexString(argb);
    }

    /** The same color as a java.awt.Color. */
    public java.awt.Color gRU() {
        return new java.awt.Color(getR(), getG(), getB(), getA());
    }
}
