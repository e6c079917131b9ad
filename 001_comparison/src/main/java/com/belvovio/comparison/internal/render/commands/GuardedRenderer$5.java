/*
 * Carries a style node, a single point and a callback kind; run forwards all three unchanged to
 * renderer.target.enumerateMetafile.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.StyleNode;

class GuardedRenderer$5 implements GuardedRenderer.GuardedAction {
    StyleNode styleNode;
    Vector2 point;
    RendererBase.MetafileCallback kind;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.enumerateMetafile(styleNode, point, kind);
    }
}
