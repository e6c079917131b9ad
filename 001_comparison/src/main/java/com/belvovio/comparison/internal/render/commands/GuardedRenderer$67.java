/*
 * Holds a brush and an array of integer boxes; run passes both to renderer.target.fillRectangles.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$67 implements GuardedRenderer.GuardedAction {
    Brush style;
    IntBox[] paints;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.fillRectangles(style, paints);
    }
}
