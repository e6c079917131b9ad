/*
 * Holds a style node, a marker array, an integer box, a count and a callback kind; run forwards
 * them in that order to renderer.target.enumerateMetafile.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.StyleNode;

class GuardedRenderer$10 implements GuardedRenderer.GuardedAction {
    StyleNode styleNode;
    MarkerB[] markersB;
    IntBox paint;
    int count;
    RendererBase.MetafileCallback kind;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.enumerateMetafile(styleNode, markersB, paint, count, kind);
    }
}
