/*
 * Holds options and two markers; run passes them, first then second, to renderer.target.drawLine.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$48 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    MarkerB first;
    MarkerB second;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawLine(options, first, second);
    }
}
