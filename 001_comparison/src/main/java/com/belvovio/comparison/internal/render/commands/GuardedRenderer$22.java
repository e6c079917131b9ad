/*
 * Holds options, a marker array and a float width; run forwards them in that order to
 * renderer.target.drawCurve.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$22 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    MarkerB[] markersB;
    float width;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawCurve(options, markersB, width);
    }
}
