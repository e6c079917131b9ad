/*
 * Keeps a brush and a marker array; run hands both to renderer.target.fillClosedCurve unchanged.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$105 implements GuardedRenderer.GuardedAction {
    Brush style;
    MarkerB[] markersB;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.fillClosedCurve(style, markersB);
    }
}
