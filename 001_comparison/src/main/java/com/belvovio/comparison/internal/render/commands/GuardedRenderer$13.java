/*
 * Holds a style node, two boxes, a count and a callback kind; run forwards them, first box before
 * second, to renderer.target.enumerateMetafile.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.StyleNode;

class GuardedRenderer$13 implements GuardedRenderer.GuardedAction {
    StyleNode styleNode;
    Box first;
    Box second;
    int count;
    RendererBase.MetafileCallback kind;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.enumerateMetafile(styleNode, first, second, count, kind);
    }
}
