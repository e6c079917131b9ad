/*
 * Declares one operation that draws the implementing object onto a supplied render canvas.
 */
package com.belvovio.comparison.internal.shapes;

interface Renderable {
    void render(RenderCanvas canvas);
}
