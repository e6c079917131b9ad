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

    public float lmI() {
        return alpha;
    }

    public java.awt.Color lmM() {
        return rgb;
    }
}
