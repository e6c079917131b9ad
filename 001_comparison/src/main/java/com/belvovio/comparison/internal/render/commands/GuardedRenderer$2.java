/*
 * Carries a style node, a marker array and a callback kind; run forwards all three unchanged to
 * renderer.target.enumerateMetafile.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.StyleNode;

class GuardedRenderer$2 implements GuardedRenderer.GuardedAction {
    StyleNode styleNode;
    MarkerB[] markersB;
    RendererBase.MetafileCallback kind;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.enumerateMetafile(styleNode, markersB, kind);
    }
}
