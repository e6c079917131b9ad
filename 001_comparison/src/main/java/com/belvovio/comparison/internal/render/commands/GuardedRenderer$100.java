/*
 * Stores an image element, a marker array, an integer box and a count, then run passes them to
 * renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$100 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    MarkerB[] markersB;
    IntBox paint;
    int count;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, markersB, paint, count);
    }
}
