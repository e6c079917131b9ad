/*
 * Keeps a brush, a point array and a count; run forwards them to renderer.target.fillPolygon.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$106 implements GuardedRenderer.GuardedAction {
    Brush style;
    Vector2[] points;
    int count;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.fillPolygon(style, points, count);
    }
}
