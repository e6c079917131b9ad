package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.c.a.s.c.elements.FontFolderOptions;

/**
 * drawRectangle over an IntBox; options and paint forwarded unchanged.
 */
class GuardedRenderer$81 implements GuardedRenderer.GuardedAction {
    FontFolderOptions options;
    IntBox paint;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawRectangle(options, paint);
    }
}
