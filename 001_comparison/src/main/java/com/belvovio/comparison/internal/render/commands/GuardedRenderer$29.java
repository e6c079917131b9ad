/*
 * Holds an image element, an integer box, four floats and an int count; run forwards them in that
 * order to renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$29 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    IntBox paint;
    float x;
    float y;
    float width;
    float height;
    int count;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, paint, x, y, width, height, count);
    }
}
