/*
 * Holds a brush and four ints; run forwards them as ints to renderer.target.fillEllipse.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$78 implements GuardedRenderer.GuardedAction {
    Brush style;
    int x;
    int y;
    int width;
    int height;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.fillEllipse(style, x, y, width, height);
    }
}
