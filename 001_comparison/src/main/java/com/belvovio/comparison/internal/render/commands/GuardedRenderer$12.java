/*
 * Holds a style node, two integer boxes, a count and a callback kind; run forwards them,
 * firstPaint before secondPaint, to renderer.target.enumerateMetafile.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.StyleNode;

class GuardedRenderer$12 implements GuardedRenderer.GuardedAction {
    StyleNode styleNode;
    IntBox firstPaint;
    IntBox secondPaint;
    int count;
    RendererBase.MetafileCallback kind;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.enumerateMetafile(styleNode, firstPaint, secondPaint, count, kind);
    }
}
