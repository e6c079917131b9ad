/*
 * Holds options and an array of integer boxes; run passes both to renderer.target.drawRectangles.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$122 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    IntBox[] paints;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawRectangles(options, paints);
    }
}
