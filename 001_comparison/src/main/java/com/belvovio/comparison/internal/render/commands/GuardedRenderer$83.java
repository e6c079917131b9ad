/*
 * Holds options and four ints; run forwards them as ints, x and y first, to
 * renderer.target.drawEllipse.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$83 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    int x;
    int y;
    int width;
    int height;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawEllipse(options, x, y, width, height);
    }
}
