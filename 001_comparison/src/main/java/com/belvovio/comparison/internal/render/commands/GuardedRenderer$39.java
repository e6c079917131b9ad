/*
 * Holds an image element, an integer box, four ints, a count, a layout renderer, an abort callback
 * and callback data; run forwards all ten in field order, callback data last, to
 * renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.LayoutRenderer;
import com.belvovio.comparison.internal.core.common.imaging.drawing.support.CallbackData;

class GuardedRenderer$39 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    IntBox paint;
    int x;
    int y;
    int width;
    int height;
    int count;
    LayoutRenderer layout;
    RendererBase.AbortCallback mode;
    CallbackData context;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, paint, x, y, width, height, count, layout, mode, context);
    }
}
