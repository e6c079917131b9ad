/*
 * Holds options, an integer box and two floats; run passes them in that order to
 * renderer.target.drawArc.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$88 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    IntBox paint;
    float x;
    float y;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawArc(options, paint, x, y);
    }
}
