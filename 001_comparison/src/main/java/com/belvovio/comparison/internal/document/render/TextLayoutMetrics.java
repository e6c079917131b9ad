/*
 * Derives text line and marker sizes from a TextMetrics once, at construction. Three ratios come
 * from the font's descent, leading and line gap. Four sizes are fixed fractions of the ascent. All
 * are converted into font-size units.
 */
package com.belvovio.comparison.internal.document.render;

class TextLayoutMetrics {
    private float ratioA;
    private float ratioB;
    private float ratioC;
    private FontStyleInfo styleInfo;
    private float thinLine;
    private float markerSize;
    private float thickLine;
    private float markerInset;

    public TextLayoutMetrics(TextMetrics metrics) {
        computeMetrics(metrics);
    }

    public float getRatioA() {
        return ratioA;
    }

    public float getRatioB() {
        return ratioB;
    }

    public float getRatioC() {
        return ratioC;
    }

    public FontStyleInfo getStyleInfo() {
        return styleInfo;
    }

    public float getThinLine() {
        return thinLine;
    }

    public float getMarkerSize() {
        return markerSize;
    }

    public float getThickLine() {
        return thickLine;
    }

    public float getMarkerInset() {
        return markerInset;
    }

    private void computeMetrics(TextMetrics metrics) {
        float ascent = metrics.getAscent();
        // Font units become font-size units by multiplying by font size over ascent: size 12,
        // ascent 1000 and descent 200 give 2.4. An ascent of 0 gives Infinity or NaN, since this
        // is float division.
        ratioA = metrics.getFontSize() * metrics.getDescent() / ascent;
        ratioB = metrics.getFontSize() * metrics.getLeading() / ascent;
        ratioC = metrics.getFontSize() * metrics.getLineGap() / ascent;

        styleInfo = FontStyleInfo.fromMetrics(metrics);

        thinLine = ascent * 0.141f;
        thickLine = ascent * 0.350f;
        markerSize = ascent * 0.660f;
        markerInset = ascent * 0.660f;

        // Scale to font size
        thinLine = metrics.getFontSize() * thinLine / ascent;
        // Multiplying by ascent and then dividing by it leaves font size times the fraction: size
        // 12 gives thinLine 1.692, and markerSize and markerInset 7.92.
        markerSize = metrics.getFontSize() * markerSize / ascent;
        thickLine = metrics.getFontSize() * thickLine / ascent;
        markerInset = metrics.getFontSize() * markerInset / ascent;
    }
}
