package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.c.a.s.c.elements.FontFolderOptions;

/**
 * drawClosedCurve with MarkerB points, a float and an int, forwarded in order.
 */
class GuardedRenderer$17 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    MarkerB[] markersB;
    float width;
    int count;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawClosedCurve(options, markersB, width, count);
    }
}
