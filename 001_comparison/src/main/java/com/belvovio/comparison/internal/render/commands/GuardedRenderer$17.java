/*
 * Holds options, a marker array, a float width and an int count; run forwards them in that order
 * to renderer.target.drawClosedCurve.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$17 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    MarkerB[] markersB;
    float width;
    int count;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawClosedCurve(options, markersB, width, count);
    }
}
