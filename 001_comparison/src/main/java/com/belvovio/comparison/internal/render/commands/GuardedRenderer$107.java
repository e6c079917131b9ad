/*
 * Holds a brush, a marker array and a count, which run hands to renderer.target.fillClosedCurve.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$107 implements GuardedRenderer.GuardedAction {
    Brush style;
    MarkerB[] markersB;
    int count;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.fillClosedCurve(style, markersB, count);
    }
}
