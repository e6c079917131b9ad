/*
 * Holds an image element and four ints; run forwards them, x and y before width and height, to
 * renderer.target.drawImageUnscaled.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$45 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    int x;
    int y;
    int width;
    int height;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImageUnscaled(element, x, y, width, height);
    }
}
