/*
 * Bundles a style node, a point array, a box, a count and a callback kind, and run forwards them
 * unchanged to renderer.target.enumerateMetafile.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.StyleNode;

class GuardedRenderer$11 implements GuardedRenderer.GuardedAction {
    StyleNode styleNode;
    Vector2[] points;
    Box box;
    int count;
    RendererBase.MetafileCallback kind;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.enumerateMetafile(styleNode, points, box, count, kind);
    }
}
