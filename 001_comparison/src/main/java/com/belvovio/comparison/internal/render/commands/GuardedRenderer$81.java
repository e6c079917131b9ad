/*
 * Holds options and an integer box; run passes both unchanged to renderer.target.drawRectangle.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$81 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    IntBox paint;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawRectangle(options, paint);
    }
}
