/*
 * Builds the closed outline of a shape inside its bounds, shifted by the cursorX and cursorY
 * offsets. Two insets are taken from the shape's adjustment values as fractions of 100000 of the
 * shorter side, and default to a third of that side. A non-positive first inset gives a plain
 * rectangle. Adjustments that add up to exactly 100000 give a right triangle. Any other values
 * give a six-point outline that follows two edges and the diagonal between the other two corners.
 * In the triangle and six-point cases, shape.orientation picks which corner the outline hugs.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.graphics.core.ValueConverter;
import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.PointF;
import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.RectangleF;
import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.drawing2d.GraphicsPath;

class ShapeOutlineBuilder extends ShapeRenderer {
    ShapeOutlineBuilder(Renderer renderer, float x, float y, ShapeDefinition shapeDefinition) {
        super(renderer, x, y, shapeDefinition);
    }

    /**
     * Returns a new path each time, so callers never share path state between calls.
     */
    @Override
    GraphicsPath createEmptyTransform(RectangleF bounds) {
        GraphicsPath path = new GraphicsPath();
        PointF[] points = new PointF[6];
        float offsetX = 0.0F;
        float offsetY = 0.0F;
        float adjustSum = 0.0F;
        float firstInset;
        float secondInset;
        if (shape.adjustments != null) {
            if (shape.adjustments.values.size() > 0) {
                // Adjustments are read as parts of 100000 of the shorter side: bounds 300 by 200
                // with value 25000 give 200 * 25000 / 100000 = 50.
                firstInset = Math.min(bounds.getWidth(), bounds.getHeight()) * ValueConverter.toNumber(shape.adjustments.values.get(0)) / 100000.0F;
                // Index 1 is read whenever index 0 exists, so a non-empty list must hold at least
                // two values.
                secondInset = Math.min(bounds.getWidth(), bounds.getHeight()) * ValueConverter.toNumber(shape.adjustments.values.get(1)) / 100000.0F;
                // The sum is set only on this branch, so the default insets never lead to the
                // triangle.
                adjustSum = ValueConverter.toNumber(shape.adjustments.values.get(0)) + ValueConverter.toNumber(shape.adjustments.values.get(1));
            } else {
                // Without adjustment values, both insets default to a third of the shorter side,
                // e.g. 66.666 for bounds 300 by 200.
                firstInset = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.33333F;
                secondInset = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.33333F;
            }
        } else {
            firstInset = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.33333F;
            secondInset = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.33333F;
        }

        // A zero or negative first inset leaves no band to draw, so the whole bounds become a
        // rectangle.
        if (firstInset <= 0.0F) {
            path.addRectangle(bounds);
            path.closeFigure();
            return path;
        } else {
            // Values such as 40000 and 60000 add up to 100000 and give a right triangle. Its right
            // angle sits top-left by default, bottom-left for orientation 2, bottom-right for 3
            // and top-right for 4.
            if (adjustSum == 100000.0F) {
                points[0] = new PointF(shape.orientation == 3 ? bounds.getWidth() + cursorX : cursorX, cursorY);
                points[1] = new PointF(bounds.getWidth() + cursorX, shape.orientation == 2 || shape.orientation == 3 ? bounds.getHeight() + cursorY : cursorY);
                points[2] = new PointF(shape.orientation == 4 ? bounds.getWidth() + cursorX : cursorX, bounds.getHeight() + cursorY);
                path.addLine(points[0], points[1]);
                path.addLine(points[1], points[2]);
                path.addLine(points[2], points[0]);
            } else {
                // diagonalX is where the line from the top-right to the bottom-left corner reaches
                // depth firstInset, and diagonalY is that line's height at x = secondInset. With
                // bounds 300 by 200 and insets 50 and 100, they are 150 * 300 / 200 = 225 and 200
                // * 200 / 300 = 133.33.
                float diagonalX = (bounds.getHeight() - firstInset) * bounds.getWidth() / bounds.getHeight();
                float diagonalY = (bounds.getWidth() - secondInset) * bounds.getHeight() / bounds.getWidth();
                switch(shape.orientation) {
                    // With those numbers the outline runs from (0, 0) to (300, 0), down the
                    // diagonal to (225, 50), back to (100, 50), down to (100, 133.33) and along
                    // the diagonal to (0, 200), all shifted by the cursor.
                    case 1:
                        points[0] = new PointF(cursorX, cursorY);
                        points[1] = new PointF(bounds.getWidth() + cursorX, cursorY);
                        points[2] = new PointF(diagonalX + cursorX, firstInset + cursorY);
                        points[3] = new PointF(secondInset + cursorX, firstInset + cursorY);
                        points[4] = new PointF(secondInset + cursorX, diagonalY + cursorY);
                        points[5] = new PointF(cursorX, bounds.getHeight() + cursorY);
                        break;
                    // Orientations 2 to 4 mirror the same outline so that it hugs the bottom-left,
                    // bottom-right or top-right corner instead.
                    case 2:
                        points[0] = new PointF(cursorX, cursorY);
                        points[1] = new PointF(secondInset + cursorX, bounds.getHeight() - diagonalY + cursorY);
                        points[2] = new PointF(secondInset + cursorX, bounds.getHeight() - firstInset + cursorY);
                        points[3] = new PointF(diagonalX + cursorX, bounds.getHeight() - firstInset + cursorY);
                        points[4] = new PointF(bounds.getWidth() + cursorX, bounds.getHeight() + cursorY);
                        points[5] = new PointF(cursorX, bounds.getHeight() + cursorY);
                        break;
                    case 3:
                        points[0] = new PointF(cursorX + bounds.getWidth(), cursorY);
                        points[1] = new PointF(bounds.getWidth() + cursorX, cursorY + bounds.getHeight());
                        points[2] = new PointF(cursorX, bounds.getHeight() + cursorY);
                        points[3] = new PointF(bounds.getWidth() - diagonalX + cursorX, bounds.getHeight() - firstInset + cursorY);
                        points[4] = new PointF(bounds.getWidth() - secondInset + cursorX, bounds.getHeight() - firstInset + cursorY);
                        points[5] = new PointF(cursorX + bounds.getWidth() - secondInset, bounds.getHeight() - diagonalY + cursorY);
                        break;
                    case 4:
                        points[0] = new PointF(cursorX, cursorY);
                        points[1] = new PointF(bounds.getWidth() + cursorX, cursorY);
                        points[2] = new PointF(bounds.getWidth() + cursorX, bounds.getHeight() + cursorY);
                        points[3] = new PointF(bounds.getWidth() - secondInset + cursorX, diagonalY + cursorY);
                        points[4] = new PointF(bounds.getWidth() - secondInset + cursorX, firstInset + cursorY);
                        points[5] = new PointF(bounds.getWidth() - diagonalX + cursorX, firstInset + cursorY);
                        break;
                    // Only orientations 1 to 4 set the points, so any other value leaves all six
                    // null for the lines below.
                    default:
                        break;
                }

                // The six lines join the points in order and return to the first point before the
                // figure is closed.
                path.addLine(points[0], points[1]);
                path.addLine(points[1], points[2]);
                path.addLine(points[2], points[3]);
                path.addLine(points[3], points[4]);
                path.addLine(points[4], points[5]);
                path.addLine(points[5], points[0]);
                path.closeFigure();
            }

            return path;
        }
    }
}
