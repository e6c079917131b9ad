/*
 * Holds text, arc record data, a brush, float x and y and a text format; run passes them to
 * renderer.target.drawString.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$128 implements GuardedRenderer.GuardedAction {
    String text;
    ArcRecordData arcData;
    Brush style;
    float x;
    float y;
    TextFormat format;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawString(text, arcData, style, x, y, format);
    }
}
