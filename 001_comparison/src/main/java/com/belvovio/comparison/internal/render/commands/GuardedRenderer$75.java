/*
 * Holds a brush and an integer box; run passes both to renderer.target.fillRectangle.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$75 implements GuardedRenderer.GuardedAction {
    Brush style;
    IntBox paint;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.fillRectangle(style, paint);
    }
}
