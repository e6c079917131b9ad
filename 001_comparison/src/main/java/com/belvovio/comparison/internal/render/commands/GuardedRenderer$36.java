/*
 * Holds an image element, a point array, a box, a count, a layout renderer, an abort callback and
 * an index; run passes all seven, index last, to renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.LayoutRenderer;

class GuardedRenderer$36 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    Vector2[] points;
    Box box;
    int count;
    LayoutRenderer layout;
    RendererBase.AbortCallback mode;
    int index;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, points, box, count, layout, mode, index);
    }
}
