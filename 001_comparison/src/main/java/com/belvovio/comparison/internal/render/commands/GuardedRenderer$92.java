/*
 * Holds an image element and a point array; run passes both to renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$92 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    Vector2[] points;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, points);
    }
}
