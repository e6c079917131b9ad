/*
 * Holds options and a marker array; run passes both unchanged to renderer.target.drawClosedCurve.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$53 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    MarkerB[] markersB;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawClosedCurve(options, markersB);
    }
}
