/*
 * Holds an image element, an integer box, four ints and a count; run forwards them in that order
 * to renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$28 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    IntBox paint;
    int x;
    int y;
    int width;
    int height;
    int count;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, paint, x, y, width, height, count);
    }
}
