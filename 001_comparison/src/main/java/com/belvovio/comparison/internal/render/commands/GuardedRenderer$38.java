/*
 * Holds an image element, an integer box, four float values, an int count, a layout renderer and
 * an abort callback; run forwards all nine in declared field order to renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.LayoutRenderer;

class GuardedRenderer$38 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    IntBox paint;
    float x;
    float y;
    float width;
    float height;
    int count;
    LayoutRenderer layout;
    RendererBase.AbortCallback mode;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, paint, x, y, width, height, count, layout, mode);
    }
}
