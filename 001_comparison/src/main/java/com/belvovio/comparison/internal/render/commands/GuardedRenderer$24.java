/*
 * Holds options, a point array, a start and a count; run forwards them in that order to
 * renderer.target.drawCurve.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$24 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    Vector2[] points;
    int start;
    int count;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawCurve(options, points, start, count);
    }
}
