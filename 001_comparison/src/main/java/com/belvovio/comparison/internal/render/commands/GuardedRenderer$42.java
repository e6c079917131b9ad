/*
 * Holds an image element and one marker; run passes both to renderer.target.drawImageUnscaled.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$42 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    MarkerB markerB;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImageUnscaled(element, markerB);
    }
}
