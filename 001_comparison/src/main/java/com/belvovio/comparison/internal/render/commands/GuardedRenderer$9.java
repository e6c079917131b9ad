/*
 * Carries a style node, a point, a box, a count and a callback kind; run forwards them unchanged
 * to renderer.target.enumerateMetafile.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.StyleNode;

class GuardedRenderer$9 implements GuardedRenderer.GuardedAction {
    StyleNode styleNode;
    Vector2 point;
    Box box;
    int count;
    RendererBase.MetafileCallback kind;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.enumerateMetafile(styleNode, point, box, count, kind);
    }
}
