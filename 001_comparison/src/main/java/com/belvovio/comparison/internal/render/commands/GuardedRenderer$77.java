/*
 * Holds a brush and four float bounds values; run forwards them as floats to
 * renderer.target.fillEllipse.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$77 implements GuardedRenderer.GuardedAction {
    Brush style;
    float x;
    float y;
    float width;
    float height;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.fillEllipse(style, x, y, width, height);
    }
}
