/*
 * Drawing operations for a connector between two path points on a canvas, each also given the
 * shape's ShapeInfo. The three forms differ only in how the route is given.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.engine.runtime.lang.drawing.geometry.GraphicsPath;
import com.belvovio.comparison.internal.sheet.layout.engine.runtime.lang.drawing.geometry.PathPoint;
import com.belvovio.comparison.internal.sheet.layout.engine.support.shapes.ShapeInfo;

interface ShapeRenderer2
{
    /**
     * This form takes the route as three coordinate pairs. The straight form takes two pairs, and
     * drawConnectorPath takes a prebuilt GraphicsPath.
     */
    void drawCurvedConnector(final Canvas2 canvas2, final ShapeInfo shapeInfo, final PathPoint first, final PathPoint second, final float x1, final float y1, final float x2, final float y2, final float x3, final float y3);
    
    void drawStraightConnector(final Canvas2 canvas2, final ShapeInfo shapeInfo, final PathPoint first, final PathPoint second, final float x1, final float y1, final float x2, final float y2);
    
    void drawConnectorPath(final Canvas2 canvas2, final ShapeInfo shapeInfo, final PathPoint first, final PathPoint second, final GraphicsPath graphicsPath);
}
