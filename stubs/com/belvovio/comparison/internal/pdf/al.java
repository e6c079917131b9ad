// Stand-in for the PDF engine's color (internal.pdf.al), which stands nowhere in the tree: an opacity
// from 0 to 1 (lmI) and an RGB color (lmM).
package com.belvovio.comparison.internal.pdf;

public final class al {

    private final float alpha;
    private final java.awt.Color rgb;

    private al(float alpha, java.awt.Color rgb) {
        this.alpha = alpha;
        this.rgb = rgb;
    }

    public static al ca(int alpha, int red, int green, int blue) {
        return new al(alpha / 255f, new java.awt.Color(red, green, blue));
    }

    /** A color from a java.awt.Color, its alpha as the opacity. */
    public static al M(java.awt.Color color) {
        java.awt.Color c = color == null ? java.awt.Color.BLACK : color;
        return new al(c.getAlpha() / 255f, new java.awt.Color(c.getRed(), c.getGreen(), c.getBlue()));
    }

    /** Opaque black. */
    public static al lmS() {
        return new al(1f, java.awt.Color.BLACK);
    }

    public float lmI() {
        return alpha;
    }

    public java.awt.Color lmM() {
        return rgb;
    }
}
