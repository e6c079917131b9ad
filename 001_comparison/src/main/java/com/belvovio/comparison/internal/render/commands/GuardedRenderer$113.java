/*
 * Keeps options plus six ints for position, size, count and index; run forwards them in that order
 * to renderer.target.drawPie.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$113 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    int x;
    int y;
    int width;
    int height;
    int count;
    int index;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawPie(options, x, y, width, height, count, index);
    }
}
