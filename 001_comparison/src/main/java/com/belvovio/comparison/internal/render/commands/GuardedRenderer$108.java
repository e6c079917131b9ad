/*
 * Holds options and a marker array; run passes both unchanged to renderer.target.drawLines.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$108 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    MarkerB[] markersB;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawLines(options, markersB);
    }
}
