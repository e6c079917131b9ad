/*
 * Turns a custom geometry's path list into drawable figures fitted into the geometry's bounds,
 * then fills and strokes them on the canvas. buildFigures walks each path's commands in order and
 * carries one current point across them, so every line or curve begins where the previous command
 * ended. Each point is mapped from the path's own width and height into the bounds. render saves
 * the canvas state, switches on rendering hint 4 and builds one pen for all figures. It then fills
 * and strokes each figure as its flags and the geometry's fill and line allow, calls
 * afterGeometryDrawn and restores the state; draw simply calls render.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.Document;
import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.Point;
import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.RectangleF;
import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.drawing2d.GraphicsPath;
import com.belvovio.comparison.internal.chart.layout.graphics.core.drawing.drawing2d.GraphicsState;
import com.belvovio.comparison.internal.chart.layout.rendering.pens.Pen;

import java.util.ArrayList;

class GeometryPathRenderer extends GeometryRenderer {
    GeometryPathRenderer(Renderer renderer, float x, float y, CustomGeometry customGeometry) {
        super(renderer, x, y, customGeometry);
    }

    /**
     * Returns null when the geometry has no path list; otherwise returns one PathFigure per path,
     * in list order, each holding that path's GraphicsPath and its filled and stroked flags.
     */
    private PathFigure[] buildFigures(RectangleF bounds) {
        Object result = null;
        if (geometry.getPathList() == null) {
            return null;
        } else {
            GeometryPathList pathList = geometry.getPathList();
            int pathCount = pathList.getPaths().size();
            PathFigure[] figures = new PathFigure[pathCount];

            for (int index = 0; index < pathCount; ++index) {
                figures[index] = new PathFigure();
            }

            int figureIndex = 0;
            int commandIndex = 0;
            float currentX = 0.0F;
            float currentY = 0.0F;
            float startX = 0.0F;
            float startY = 0.0F;
            float control1X = 0.0F;
            float control1Y = 0.0F;
            float control2X = 0.0F;
            float control2Y = 0.0F;
            // The bounds are truncated to whole numbers before any mapping, so a left edge of 10.7
            // becomes 10.
            int left = (int)bounds.getX();
            int top = (int)bounds.getY();
            int width = (int)bounds.getWidth();
            int height = (int)bounds.getHeight();
            Object lastPath = null;

            for (int pathIndex = 0; pathIndex < pathCount; ++pathIndex) {
                GeometryPath path = (GeometryPath) pathList.getPaths().get(pathIndex);
                int pathWidth = (int)path.getWidth();
                int pathHeight = (int)path.getHeight();
                // A zero path width or height is raised to 1 so the divisions below never divide
                // by zero; x 5 then maps to 5 * width + left.
                if (pathWidth == 0) {
                    pathWidth = 1;
                }

                if (pathHeight == 0) {
                    pathHeight = 1;
                }

                GraphicsPath graphicsPath = new GraphicsPath();

                // The current point is never reset between paths, so a line or curve placed before
                // any move continues from the previous path's end, or from (0, 0) in the first
                // path.
                for (GeometryPathCommand command : (ArrayList<GeometryPathCommand>) ((GeometryPath) pathList.getPaths().get(pathIndex)).getCommands()) {
                    // Only lists of one, two or four points are copied, and other sizes leave
                    // every slot null; each command needs the slots it reads: a line index 1, a
                    // curve indices 1 to 3, a move index 0.
                    Point[] points = new Point[4];
                    if (command.getPoints().size() == 0) {
                    }

                    if (command.getPoints().size() == 1) {
                        points[0] = (Point) command.getPoints().get(0);
                    } else if (command.getPoints().size() == 2) {
                        points[0] = (Point) command.getPoints().get(0);
                        points[1] = (Point) command.getPoints().get(1);
                    } else if (command.getPoints().size() == 4) {
                        points[0] = (Point) command.getPoints().get(0);
                        points[1] = (Point) command.getPoints().get(1);
                        points[2] = (Point) command.getPoints().get(2);
                        points[3] = (Point) command.getPoints().get(3);
                    }

                    // 0: line, 1: cubic Bezier, 2: move, 3: close figure
                    switch (command.getType()) {
                        case 0: {
                            // Points map as x / pathWidth * width + left: x 50 in a path 100 wide,
                            // with bounds left 10 and width 200, gives 50 / 100 * 200 + 10 = 110.
                            float lineX = (float)points[1].getX() / (float)pathWidth * (float)width + (float)left;
                            float lineY = (float)points[1].getY() / (float)pathHeight * (float)height + (float)top;
                            graphicsPath.addLine(currentX, currentY, lineX, lineY);
                            currentX = lineX;
                            currentY = lineY;
                            break;
                        }
                        case 1: {
                            float firstX = (float)points[1].getX() / (float)pathWidth * (float)width + (float)left;
                            float firstY = (float)points[1].getY() / (float)pathHeight * (float)height + (float)top;
                            float secondX = (float)points[2].getX() / (float)pathWidth * (float)width + (float)left;
                            float secondY = (float)points[2].getY() / (float)pathHeight * (float)height + (float)top;
                            float thirdX = (float)points[3].getX() / (float)pathWidth * (float)width + (float)left;
                            float thirdY = (float)points[3].getY() / (float)pathHeight * (float)height + (float)top;
                            // The curve runs from the current point through control points 1 and 2
                            // to point 3, and point 3 becomes the new current point.
                            graphicsPath.addBezier(currentX, currentY, firstX, firstY, secondX, secondY, thirdX, thirdY);
                            currentX = thirdX;
                            currentY = thirdY;
                            break;
                        }
                        case 2:
                            // A move opens a new figure without drawing anything and only sets the
                            // current point.
                            graphicsPath.startFigure();
                            currentX = (float)points[0].getX() / (float)pathWidth * (float)width + (float)left;
                            currentY = (float)points[0].getY() / (float)pathHeight * (float)height + (float)top;
                            break;
                        case 3:
                            graphicsPath.closeFigure();
                            break;
                        default:
                            break;
                    }
                }

                figures[pathIndex].path = graphicsPath;
                figures[pathIndex].filled = path.isFilled();
                figures[pathIndex].stroked = path.isStroked();
            }

            return figures;
        }
    }

    /**
     * The state is saved before rendering hint 4 is set, so restoring it afterwards undoes the
     * hint together with any other canvas changes made while drawing.
     */
    void render() throws Exception {
        float x = geometry.getBounds().getX();
        float y = geometry.getBounds().getY();
        float width = geometry.getBounds().getWidth();
        float height = geometry.getBounds().getHeight();
        RectangleF bounds = new RectangleF(x, y, width, height);
        GraphicsState state = canvas.saveState();
        canvas.setRenderingHint(4, true);
        Pen pen = GeometryPaintFactory.createPen(geometry.getLine());
        PathFigure[] figures = buildFigures(bounds);
        Object pending = null;
        if (figures != null) {
            int figureCount = figures.length;
            if (figureCount != 0) {
                for (int index = 0; index < figureCount; ++index) {
                    // Filling needs both a non-empty geometry fill and a path marked filled; the
                    // brush is made separately for each figure from that figure's own path.
                    if (!geometry.getFill().isEmpty() && figures[index].filled) {
                        Document brush = GeometryPaintFactory.createBrush(geometry.getFill(), figures[index].path);
                        canvas.fillPath(brush, figures[index].path);
                    }

                    // Stroking comes after filling, so each figure's outline is drawn on top of
                    // its own fill.
                    if (!geometry.getLine().isEmpty() && figures[index].stroked) {
                        canvas.drawPath(pen, figures[index].path);
                    }
                }

                // Runs once, after every figure has been drawn and while the hint is still set,
                // and only then is the saved state restored.
                super.afterGeometryDrawn();
                canvas.restoreState(state);
            }
        }
    }

    @Override
    void draw() throws Exception {
        this.render();
    }
}
