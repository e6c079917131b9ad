/*
 * Installs a ShadedPaint built from the index, the renderer's gradient scale and the mapped color.
 * The state's end color is passed only when hasEndColor is set; otherwise the paint uses a
 * transparent end.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Color;

final class ShadedPaintRecord extends PaintSource {
    private int index;
    private Color color;

    public ShadedPaintRecord(int index, Color color) {
        this.index = index;
        this.color = color;
    }

    @Override
    void applyPaint(MetafileRenderer renderer) {
        if (renderer.state.hasEndColor) {
            renderer.getGraphics().setPaint(new ShadedPaint(index, renderer.gradientScale, renderer.mapColor(color), renderer.state.endColor));
        } else {
            renderer.getGraphics().setPaint(new ShadedPaint(index, renderer.gradientScale, renderer.mapColor(color)));
        }
    }
}
