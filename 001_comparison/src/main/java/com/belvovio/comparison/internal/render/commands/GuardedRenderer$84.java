/*
 * Holds options and four floats; run forwards them as floats, x and y first, to
 * renderer.target.drawEllipse.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$84 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    float x;
    float y;
    float width;
    float height;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawEllipse(options, x, y, width, height);
    }
}
