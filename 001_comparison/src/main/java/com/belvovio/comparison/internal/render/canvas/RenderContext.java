/*
 * Gives the helper writers access to the renderer's writers, live graphics state and page offset,
 * plus drawBorder; ContentRenderer implements it.
 */
package com.belvovio.comparison.internal.render.canvas;

import com.belvovio.comparison.internal.render.commands.Vector2;

interface RenderContext {
    ViewportState getViewState();

    PathRenderer2 getStrokeState();

    FillWriter getFillState();

    PageContentWriter getClipState();

    ShapeStyleWriter getStyleState();

    ColorIndexWriter getImageState();

    TextWriter getTextState();

    GraphicsState getGraphicsState();

    Vector2 getCurrentOffset();

    void drawBorder();
}
