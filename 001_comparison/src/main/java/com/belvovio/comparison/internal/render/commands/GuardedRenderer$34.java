/*
 * Holds an image element, a point array, a box, a count, a layout renderer and an abort callback;
 * run forwards all six in declared field order to renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.LayoutRenderer;

class GuardedRenderer$34 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    Vector2[] points;
    Box box;
    int count;
    LayoutRenderer layout;
    RendererBase.AbortCallback mode;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, points, box, count, layout, mode);
    }
}
