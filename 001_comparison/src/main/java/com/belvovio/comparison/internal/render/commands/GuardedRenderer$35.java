/*
 * Holds an image element, a marker array, an integer box, a count, a layout renderer, an abort
 * callback and an index; run passes all seven, index last, to renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.images.LayoutRenderer;

class GuardedRenderer$35 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    MarkerB[] markersB;
    IntBox paint;
    int count;
    LayoutRenderer layout;
    RendererBase.AbortCallback mode;
    int index;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, markersB, paint, count, layout, mode, index);
    }
}
