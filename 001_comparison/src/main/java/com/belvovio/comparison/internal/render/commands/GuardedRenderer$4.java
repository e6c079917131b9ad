/*
 * Holds options and a point array; run passes both unchanged to renderer.target.drawLines.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$4 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    Vector2[] points;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawLines(options, points);
    }
}
