/*
 * Holds options, a marker array, a start, a count and a float width; run forwards them in that
 * order to renderer.target.drawCurve.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$25 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    MarkerB[] markersB;
    int start;
    int count;
    float width;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawCurve(options, markersB, start, count, width);
    }
}
