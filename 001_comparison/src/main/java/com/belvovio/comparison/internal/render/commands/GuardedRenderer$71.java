/*
 * Holds an image element and four floats; run forwards them, x and y first, to
 * renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$71 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    float x;
    float y;
    float width;
    float height;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, x, y, width, height);
    }
}
