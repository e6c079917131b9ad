/*
 * Holds a brush and a point array; run passes both to renderer.target.fillPolygon.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$130 implements GuardedRenderer.GuardedAction {
    Brush style;
    Vector2[] points;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.fillPolygon(style, points);
    }
}
