/*
 * Carries a style node, a point array and a metafile callback kind, and on run passes all three
 * unchanged to renderer.target.enumerateMetafile.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.StyleNode;

class GuardedRenderer$1 implements GuardedRenderer.GuardedAction {
    StyleNode styleNode;
    Vector2[] points;
    RendererBase.MetafileCallback kind;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.enumerateMetafile(styleNode, points, kind);
    }
}
