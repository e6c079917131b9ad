/*
 * Holds options and six ints for position, size, start and count; run forwards them in that order
 * to renderer.target.drawArc.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$30 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    int x;
    int y;
    int width;
    int height;
    int start;
    int count;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawArc(options, x, y, width, height, start, count);
    }
}
