/*
 * Holds options, an integer box and two floats; run passes them in that order to
 * renderer.target.drawPie.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$110 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    IntBox paint;
    float x;
    float y;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawPie(options, paint, x, y);
    }
}
