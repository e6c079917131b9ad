/*
 * Holds an image element, int x and y, an integer box and a count; run forwards them to
 * renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$72 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    int x;
    int y;
    IntBox paint;
    int count;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, x, y, paint, count);
    }
}
