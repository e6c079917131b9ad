/*
 * Builds one GraphicsPath for each path of a shape's path list and draws all of them with a single
 * fill brush and pen. Each path is fitted into the shape's bounds by scale factors derived from
 * the path's own size. For each point, isScaledPointInside decides whether it is scaled and offset
 * or only offset by the bounds' corner. Lines, cubic curves, moves, closes and arcs all update one
 * current point that carries over from command to command and from path to path. drawShape saves
 * the canvas state, builds the brush over the bounds rectangle and the pen from the line, then
 * fills and strokes every subpath in turn. It finishes by calling afterShapeDrawn and restoring
 * the saved state.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.Document;
import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.Point;
import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.PointF;
import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.RectangleF;
import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.drawing2d.GraphicsPath;
import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.drawing2d.GraphicsState;
import com.belvovio.comparison.internal.chart.layout.rendering.pens.Pen;

import java.util.ArrayList;

class PathSegmentBuilder extends ShapeRenderer {
    PathSegmentBuilder(Renderer renderer, float x, float y, ShapeDefinition shapeDefinition) {
        super(renderer, x, y, shapeDefinition);
    }

    /**
     * Returns null when the shape has no path list. Each path gets its own GraphicsPath, stored in
     * its own slot, so every slot holds only the commands of its path.
     */
    private GraphicsPath[] buildSubpaths(RectangleF bounds) {
        // Created before the null check and used to collect the first path's commands; the loop
        // replaces it after each path is stored.
        GraphicsPath graphicsPath = new GraphicsPath();
        if (shape.getPathList() == null) {
            return null;
        } else {
            ShapePathList pathList = shape.getPathList();
            int pathCount = pathList.getPaths().size();
            GraphicsPath[] subpaths = new GraphicsPath[pathCount];
            float startX = 0.0F;
            float startY = 0.0F;
            float currentX = 0.0F;
            float currentY = 0.0F;
            float control1X = 0.0F;
            float control1Y = 0.0F;
            float control2X = 0.0F;
            float control2Y = 0.0F;
            float endX = 0.0F;
            float endY = 0.0F;
            // The bounds are truncated to whole numbers, so a left edge of 10.7 becomes 10.
            float left = (int)bounds.getX();
            float top = (int)bounds.getY();
            int width = (int)bounds.getWidth();
            int height = (int)bounds.getHeight();
            float arcX = 0.0F;
            float arcY = 0.0F;

            for (int pathIndex = 0; pathIndex < pathCount; ++pathIndex) {
                // Path sizes are truncated to whole numbers before the scale factors are derived.
                float pathWidth = (float)((int)((ShapePath) pathList.getPaths().get(pathIndex)).getWidth());
                float pathHeight = (float)((int)((ShapePath) pathList.getPaths().get(pathIndex)).getHeight());
                // A zero path size gives a factor of 1; otherwise the factor stretches path space
                // onto the bounds, so bounds width 200 over path width 100 gives scaleX 2.
                float scaleX = pathWidth == 0.0F ? 1.0F : (float)width / pathWidth;
                float scaleY = pathHeight == 0.0F ? 1.0F : (float)height / pathHeight;

                // The current point is not reset here, so each path continues from where the
                // previous one ended until it issues a move.
                for (ShapePathCommand command : (ArrayList<ShapePathCommand>) ((ShapePath) pathList.getPaths().get(pathIndex)).getCommands()) {
                    // Lists of one to four points are copied into matching slots; each command
                    // must carry the slots it reads, or those slots stay null.
                    Point[] points = new Point[4];
                    if (command.getPoints().size() == 0) {
                    }

                    if (command.getPoints().size() == 1) {
                        points[0] = (Point) command.getPoints().get(0);
                    } else if (command.getPoints().size() == 2) {
                        points[0] = (Point) command.getPoints().get(0);
                        points[1] = (Point) command.getPoints().get(1);
                    } else if (command.getPoints().size() == 3) {
                        points[0] = (Point) command.getPoints().get(0);
                        points[1] = (Point) command.getPoints().get(1);
                        points[2] = (Point) command.getPoints().get(2);
                    } else if (command.getPoints().size() == 4) {
                        points[0] = (Point) command.getPoints().get(0);
                        points[1] = (Point) command.getPoints().get(1);
                        points[2] = (Point) command.getPoints().get(2);
                        points[3] = (Point) command.getPoints().get(3);
                    }

                    // 0: line, 1: cubic Bezier, 2: move, 3: close figure, 5: arc
                    switch (command.getType()) {
                        case 0: {
                            float lineX;
                            float lineY;
                            // With scaleX 2 and left 10, x 30 becomes 30 * 2 + 10 = 70 when scaled
                            // and 30 + 10 = 40 when not.
                            if (isScaledPointInside(pathWidth, pathHeight, width, height, points[1], scaleX, scaleY)) {
                                lineX = (float)points[1].getX() * scaleX + left;
                                lineY = (float)points[1].getY() * scaleY + top;
                            } else {
                                lineX = (float)points[1].getX() + left;
                                lineY = (float)points[1].getY() + top;
                            }

                            graphicsPath.addLine(currentX, currentY, lineX, lineY);
                            currentX = lineX;
                            currentY = lineY;
                            break;
                        }
                        case 1: {
                            float firstX;
                            float firstY;
                            // The scale decision is taken for each point separately, so a single
                            // curve may mix scaled and unscaled control points.
                            if (isScaledPointInside(pathWidth, pathHeight, width, height, points[1], scaleX, scaleY)) {
                                firstX = points[1].getX() * scaleX + left;
                                firstY = points[1].getY() * scaleY + top;
                            } else {
                                firstX = (float)points[1].getX() + left;
                                firstY = (float)points[1].getY() + top;
                            }

                            float secondX;
                            float secondY;
                            if (isScaledPointInside(pathWidth, pathHeight, width, height, points[2], scaleX, scaleY)) {
                                secondX = points[2].getX() * scaleX + left;
                                secondY = points[2].getY() * scaleY + top;
                            } else {
                                secondX = (float)points[2].getX() + left;
                                secondY = (float)points[2].getY() + top;
                            }

                            float thirdX;
                            float thirdY;
                            if (isScaledPointInside(pathWidth, pathHeight, width, height, points[3], scaleX, scaleY)) {
                                thirdX = (float)points[3].getX() * scaleX + left;
                                thirdY = (float)points[3].getY() * scaleY + top;
                            } else {
                                thirdX = (float)points[3].getX() + left;
                                thirdY = (float)points[3].getY() + top;
                            }

                            // The curve starts at the current point, and its end point becomes the
                            // next current point.
                            graphicsPath.addBezier(currentX, currentY, firstX, firstY, secondX, secondY, thirdX, thirdY);
                            currentX = thirdX;
                            currentY = thirdY;
                            break;
                        }
                        case 2:
                            // A move starts a new figure and places the current point by the same
                            // scale-or-offset rule, without drawing.
                            graphicsPath.startFigure();
                            if (isScaledPointInside(pathWidth, pathHeight, width, height, points[0], scaleX, scaleY)) {
                                currentX = (float)points[0].getX() * scaleX + left;
                                currentY = (float)points[0].getY() * scaleY + top;
                            } else {
                                currentX = (float)points[0].getX() + left;
                                currentY = (float)points[0].getY() + top;
                            }
                            break;
                        case 3:
                            graphicsPath.closeFigure();
                            break;
                        // points[1] holds the radii, which are scaled but never offset by the
                        // bounds' corner; points[2] gives the last two addArc arguments.
                        case 5: {
                            float radiusX = (float)points[1].getX();
                            float radiusY = (float)points[1].getY();
                            float scaledRadiusX;
                            float scaledRadiusY;
                            if (isScaledPointInside(pathWidth, pathHeight, width, height, points[1], scaleX, scaleY)) {
                                scaledRadiusX = (float)points[1].getX() * scaleX;
                                scaledRadiusY = (float)points[1].getY() * scaleY;
                            } else {
                                scaledRadiusX = (float)points[1].getX();
                                scaledRadiusY = (float)points[1].getY();
                            }

                            // Moves the current point from where the arc begins to the top-left
                            // corner of the ellipse's box, for start angles of exactly 0, 90, 180
                            // or 270; for example, current (100, 50), radii (20, 10) and start 0
                            // give (60, 40). Other start angles leave the current point unchanged.
                            if (points[2].getX() == 270) {
                                currentX -= scaledRadiusX;
                            } else if (points[2].getX() == 180) {
                                currentY -= scaledRadiusY;
                            } else if (points[2].getX() == 90) {
                                currentX -= scaledRadiusX;
                                currentY -= scaledRadiusY * 2.0F;
                            } else if (points[2].getX() == 0) {
                                currentX -= scaledRadiusX * 2.0F;
                                currentY -= scaledRadiusY;
                            }

                            float arcRadiusX;
                            float arcRadiusY;
                            if (isScaledPointInside(pathWidth, pathHeight, width, height, points[1], scaleX, scaleY)) {
                                arcRadiusX = (float)points[1].getX() * scaleX;
                                arcRadiusY = (float)points[1].getY() * scaleY;
                            } else {
                                arcRadiusX = (float)points[1].getX();
                                arcRadiusY = (float)points[1].getY();
                            }

                            // The ellipse box is twice the radius wide and high, so radii (20, 10)
                            // give a 40 by 20 box.
                            graphicsPath.addArc(currentX, currentY, arcRadiusX * 2.0F, arcRadiusY * 2.0F, points[2].getX(), points[2].getY());
                            // The arc's end depends on its sweep, so the next current point is
                            // read back from the path rather than computed.
                            PointF lastPoint = graphicsPath.getLastPoint();
                            currentX = lastPoint.getX();
                            currentY = lastPoint.getY();
                            break;
                        }
                        default:
                            break;
                    }
                }

                subpaths[pathIndex] = graphicsPath;
                // Starting a fresh GraphicsPath keeps later commands out of the path just stored.
                graphicsPath = new GraphicsPath();
            }

            return subpaths;
        }
    }

    // Returns true when the point is to be scaled by the given factors rather than used as it is.
    private boolean isScaledPointInside(float pathWidth, float pathHeight, int width, int height, Point point, float scaleX,
            float scaleY) {
        // A coordinate above MAX_COORDINATE on either axis always makes the point scaled, whatever
        // the other checks would give.
        if (!(point.getX() > GeometryLimits.MAX_COORDINATE) && !(point.getY() > GeometryLimits.MAX_COORDINATE)) {
            // A point lying beyond the bounds size is scaled as well: with width 200 and scaleX 2,
            // x 250 becomes 500.
            if (point.getX() > width || point.getY() > height) {
                return true;
            }

            // A path space larger than the limit, with bounds that stay under it, leaves the point
            // unscaled.
            if ((pathWidth > GeometryLimits.MAX_COORDINATE || pathHeight > GeometryLimits.MAX_COORDINATE)
                    && width < GeometryLimits.MAX_COORDINATE && height < GeometryLimits.MAX_COORDINATE) {
                return false;
            }

            // Otherwise the point is scaled only when scaling changes it and keeps it within the
            // bounds size. With bounds 200 by 100 and both scales 2, point (30, 20) maps to (60,
            // 40) and is scaled, while (150, 20) would reach x 300 and is used as it is.
            int scaledX = (int)(point.getX() * scaleX);
            int scaledY = (int)(point.getY() * scaleY);
            if (scaleX == 1.0F && scaleY == 1.0F || scaledX > width || scaledY > height) {
                return false;
            }

            return true;
        } else {
            return true;
        }
    }

    @Override
    void drawShape() throws Exception {
        float x = shape.getBounds().getX();
        float y = shape.getBounds().getY();
        float width = shape.getBounds().getWidth();
        float height = shape.getBounds().getHeight();
        RectangleF bounds = new RectangleF(x, y, width, height);
        GraphicsState state = canvas.saveState();
        canvas.setRenderingHint(4, true);
        // The brush is built once over the whole bounds rectangle and shared by every subpath, so
        // all of them take their fill from the same area.
        GraphicsPath boundsPath = new GraphicsPath();
        boundsPath.addRectangle(bounds);
        Document brush = ShapePaintFactory.createBrush(shape.getFill(), boundsPath);
        Pen pen = ShapePaintFactory.createPen(shape.getLine());
        Object pending = null;
        GraphicsPath[] subpaths = buildSubpaths(bounds);
        if (subpaths != null) {
            int subpathCount = subpaths.length;
            if (subpathCount != 0) {
                for (int index = 0; index < subpathCount; ++index) {
                    // There are no per-path flags, so every subpath is filled and stroked alike,
                    // each only when the shape's fill or line is non-empty.
                    if (!shape.getFill().isEmpty()) {
                        canvas.fillPath(brush, subpaths[index]);
                    }

                    if (!shape.getLine().isEmpty()) {
                        canvas.drawPath(pen, subpaths[index]);
                    }
                }

                // Runs after all subpaths are drawn, then the saved state is restored, which also
                // undoes rendering hint 4.
                super.afterShapeDrawn();
                canvas.restoreState(state);
            }
        }
    }
}
