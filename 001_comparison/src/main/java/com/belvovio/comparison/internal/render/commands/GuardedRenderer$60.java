/*
 * Holds a brush, a marker array and a count; run passes them to renderer.target.fillPolygon.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$60 implements GuardedRenderer.GuardedAction {
    Brush style;
    MarkerB[] markersB;
    int count;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.fillPolygon(style, markersB, count);
    }
}
