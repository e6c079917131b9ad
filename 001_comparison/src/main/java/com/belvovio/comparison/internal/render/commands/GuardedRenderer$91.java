/*
 * Holds an image element and a marker array; run passes both to renderer.target.drawImage.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$91 implements GuardedRenderer.GuardedAction {
    OdfParseException element;
    MarkerB[] markersB;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawImage(element, markersB);
    }
}
