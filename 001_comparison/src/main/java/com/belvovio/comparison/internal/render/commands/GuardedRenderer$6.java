/*
 * Carries a style node, an integer box and a callback kind; run forwards all three unchanged to
 * renderer.target.enumerateMetafile.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.StyleNode;

class GuardedRenderer$6 implements GuardedRenderer.GuardedAction {
    StyleNode styleNode;
    IntBox paint;
    RendererBase.MetafileCallback kind;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.enumerateMetafile(styleNode, paint, kind);
    }
}
