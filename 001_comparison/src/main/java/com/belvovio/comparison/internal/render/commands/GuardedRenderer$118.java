/*
 * Stores options and four markers; run forwards them in first, second, third, fourth order to
 * renderer.target.drawBezier.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$118 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    MarkerB first;
    MarkerB second;
    MarkerB third;
    MarkerB fourth;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawBezier(options, first, second, third, fourth);
    }
}
