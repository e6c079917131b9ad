/*
 * Holds text, arc record data, a brush and a float x and y; run forwards them to
 * renderer.target.drawString.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$127 implements GuardedRenderer.GuardedAction {
    String text;
    ArcRecordData arcData;
    Brush style;
    float x;
    float y;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawString(text, arcData, style, x, y);
    }
}
