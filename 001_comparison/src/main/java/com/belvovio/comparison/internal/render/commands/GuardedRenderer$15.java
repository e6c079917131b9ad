/*
 * Holds options and a marker array; run passes both unchanged to renderer.target.drawCurve.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$15 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    MarkerB[] markersB;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawCurve(options, markersB);
    }
}
