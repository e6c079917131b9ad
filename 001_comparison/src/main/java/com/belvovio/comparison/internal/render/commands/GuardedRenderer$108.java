package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.c.a.s.c.elements.FontFolderOptions;

/**
 * drawLines for MarkerB points; renderer must be set before run.
 */
class GuardedRenderer$108 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    MarkerB[] markersB;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawLines(options, markersB);
    }
}
