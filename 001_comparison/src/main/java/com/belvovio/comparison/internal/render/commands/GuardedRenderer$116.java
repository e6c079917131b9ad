/*
 * Holds options and a box; run passes both unchanged to renderer.target.drawRectangle.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$116 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    Box box;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawRectangle(options, box);
    }
}
