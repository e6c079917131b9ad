/*
 * Holds a brush and a marker array; run passes both unchanged to renderer.target.fillPolygon.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$59 implements GuardedRenderer.GuardedAction {
    Brush style;
    MarkerB[] markersB;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.fillPolygon(style, markersB);
    }
}
