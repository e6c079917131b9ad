/*
 * Holds a brush, a marker array, an int count and a float width; run forwards them to
 * renderer.target.fillClosedCurve.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$74 implements GuardedRenderer.GuardedAction {
    Brush style;
    MarkerB[] markersB;
    int count;
    float width;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.fillClosedCurve(style, markersB, count, width);
    }
}
