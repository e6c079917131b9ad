/*
 * Holds options and eight float coordinates as four x/y pairs; run forwards them in order x1, y1
 * through x4, y4 to renderer.target.drawBezier.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$129 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    float x1;
    float y1;
    float x2;
    float y2;
    float x3;
    float y3;
    float x4;
    float y4;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawBezier(options, x1, y1, x2, y2, x3, y3, x4, y4);
    }
}
