/*
 * Holds a brush and six ints for position, size, start and count; run forwards them in that order
 * to renderer.target.fillPie.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$56 implements GuardedRenderer.GuardedAction {
    Brush style;
    int x;
    int y;
    int width;
    int height;
    int start;
    int count;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.fillPie(style, x, y, width, height, start, count);
    }
}
