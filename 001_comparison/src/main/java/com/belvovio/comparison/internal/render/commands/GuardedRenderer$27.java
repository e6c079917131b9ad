/*
 * Holds an image element, float x and y, a box and an index; run forwards them in that order to
 * renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$27 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    float x;
    float y;
    Box box;
    int index;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, x, y, box, index);
    }
}
