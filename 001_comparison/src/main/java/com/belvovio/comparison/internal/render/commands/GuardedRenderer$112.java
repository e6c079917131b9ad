/*
 * Holds options and six float coordinates; run forwards them in declared order, x1 through y3, to
 * renderer.target.drawPie.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$112 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    float x1;
    float y1;
    float x2;
    float y2;
    float x3;
    float y3;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawPie(options, x1, y1, x2, y2, x3, y3);
    }
}
