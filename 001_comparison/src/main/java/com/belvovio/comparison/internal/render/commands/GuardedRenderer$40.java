/*
 * Holds an image element, an integer box, four floats, an int count, a layout renderer, an abort
 * callback and callback data; run forwards all ten in declared field order, with callback data
 * last, to renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.LayoutRenderer;
import com.belvovio.comparison.internal.core.common.imaging.drawing.support.CallbackData;

class GuardedRenderer$40 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    IntBox paint;
    float x;
    float y;
    float width;
    float height;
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
