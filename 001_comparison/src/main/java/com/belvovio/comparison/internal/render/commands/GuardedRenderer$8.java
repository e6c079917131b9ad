/*
 * Holds a style node, a marker, an integer box, a count and a callback kind; run forwards them
 * unchanged to renderer.target.enumerateMetafile.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.StyleNode;

class GuardedRenderer$8 implements GuardedRenderer.GuardedAction {
    StyleNode styleNode;
    MarkerB markerB;
    IntBox paint;
    int count;
    RendererBase.MetafileCallback kind;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.enumerateMetafile(styleNode, markerB, paint, count, kind);
    }
}
