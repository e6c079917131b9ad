/*
 * Draws pen strokes (lines, point paths and cap shapes) using the shape-drawing calls inherited
 * from BaseRenderer. drawLine is the public line entry point. Pens with a negative or NaN width
 * are drawn as unit-step pixel runs; other pens go to drawRectangle, or else to drawStraight.
 * drawSegment sends wide compound pens through drawDecorated, which splits the pen into parallel
 * strips taken from its dash array, draws each strip with drawStraight, and then adds short stubs
 * that carry the start and end caps. snapToAxis and buildCapShape replace a nearly axis-aligned,
 * very thin path with a simple polyline, and TextLine and TextSegment hold per-line text layout
 * data.
 */
package com.belvovio.comparison.internal.engine.drawing.output.core.graphics.layout;

import com.belvovio.comparison.internal.engine.drawing.output.core.common.Holder;
import com.belvovio.comparison.internal.engine.drawing.output.core.graphics.CloneFailedException;
import com.belvovio.comparison.internal.drawing.geometry.ArrowHead2;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.engine.drawing.output.core.support.java2d.tools.ColorConverter;
import com.belvovio.comparison.internal.engine.drawing.output.core.support.java2d.tools.geometry.Geometry;
import com.belvovio.comparison.internal.engine.drawing.output.core.support.java2d.tools.geometry.GeometryUtils;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

class GraphicsRenderer extends BaseRenderer {

    private int currentIndex;
    private int clipMode = 1;
    /**
     * drawDecorated declares a local of the same name, so the cap scaling there never reads this
     * field.
     */
    private float scale = 1;
    static int unlimited = 999999;

    /**
     * Layout data for one text line: its segments, the width of each tab stop and the accumulated
     * line width; lastSegment starts as null.
     */
    class TextLine {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment lastSegment = null;
        float width = 0;

        @Override
        public String toString() {
            // Produces text such as "line: width=40.0 tabs widthes: 0-12.5 1-8.0 ", which pairs
            // each tab index with its width.
            String s = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++)
                s += i + "-" + tabWidths.get(i) + " ";
            return s;
        }
    }

    /**
     * Box, text and position index of one piece of a text line; positioned stays false until
     * setPosition is called.
     */
    class TextSegment {
        float x = 0;
        float y = 0;
        float width = 0;
        float height = 0;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        /**
         * Setting the flag lets code tell an explicit placement apart from the default origin (0,
         * 0).
         */
        public void setPosition(float nx, float ny) {
            x = nx;
            y = ny;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + width + ", " + height + "), pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    /**
     * Draws a compound pen as separate parallel strips and then draws its caps as short stubs. It
     * returns false, without drawing, when the pen is not a compound array, so that the caller can
     * fall back to a single stroke.
     */
    private boolean drawDecorated(Pen pen, float x1, float y1, float x2, float y2, double radius) {
        if (!pen.isCompoundArray()) {
            return false;
        }

        // The dash array is read as pairs (begin, end) of fractions of the total pen width, one
        // pair per strip.
        float[] arr = pen.getDashArray();
        double totalWidth = pen.getWidth();
        FloatPoint p1 = new FloatPoint(x1, y1);
        FloatPoint p2 = new FloatPoint(x2, y2);
        double angle = Geometry.angle(p1, p2);
        float length = Geometry.distance(x1, y1, x2, y2);

        // top is the upper edge of the full-width stroke, measured from the unrotated y1.
        double top = (y1 - (totalWidth / 2));
        double[] topArr = new double[arr.length / 2];
        double[] heightArr = new double[arr.length / 2];

        // calculate tops and heights
        for (int i = 0; i < arr.length; i += 2) {
            // Example: width 10 and y1 = 50 give top = 45. Pair (0, 0.3) gives a strip with top 45
            // and height 3; pair (0.7, 1) gives top 52 and height 3.
            topArr[i / 2] = (top + (arr[i] * totalWidth));
            heightArr[i / 2] = ((top + arr[i + 1] * totalWidth) - topArr[i / 2]);
        }

        ArrowHead2[] caps = pen.getCustomCaps();
        float[] dashes = GeometryUtils.getDashes(getFillStyle());
        float scale = GeometryUtils.getScale(Matrix.wrap(ColorConverter.convert(
                getFillStyle().getFontFamily(), getFontSize(),
                getMiterLimit())));
        boolean startCap = true;

        // snapshot both clip area and graphics state
        ClipArea clipArea = getClipState().getClipArea();
        GraphicsState state = saveState();
        try {
            // Only solid lines whose angle is exactly 0, pi or plus/minus pi/2 get the extra
            // background path. The equality tests are exact, so a tiny angular error skips this
            // step.
            if (pen.getDashStyle() == 0 && (Math.abs(angle) == 0 || Math.abs(angle) == Math.PI || Math.abs(angle) == (Math.PI / 2))) {
                // axis-aligned solid line: build its path with a pen widened by 0.75
                Path2 path = new Path2();
                if (radius == 0) {
                    path.addLine(p1, p2);
                } else {
                    // With a radius, each end is pushed past the opposite endpoint by half the
                    // width plus 0.251, and the direction is reversed. For p1 = (0,0), p2 = (10,0)
                    // and width 4, the path runs from (-2.251, 0) to (12.251, 0).
                    FloatPoint end = Geometry.movePoint(p2, angle + Math.PI,
                            length + totalWidth / 2.0 + 0.251f);
                    FloatPoint start = Geometry.movePoint(p1, angle,
                            length + totalWidth / 2.0 + 0.251f);
                    path.addLine(end, start);
                }
                // Widens a deep clone, so the caller's pen keeps its width.
                Pen p = (Pen) pen.deepClone();
                p.setWidth(p.getWidth() + 0.75f);
                path.appendStroke(p);
                // The stroked path is filled only when the source path matches this renderer.
                if (getSourcePath().matches(this)) {
                    fillCapPath(path);
                }
            }
            for (int i = 0; i < arr.length; i += 2) {
                double top2 = topArr[i / 2];
                double height = heightArr[i / 2];
                // Snaps a fractional strip height to the nearest whole number unless it is already
                // within 0.1 of its integer part. For example, 3.6 becomes 4, 3.4 becomes 3, and
                // 3.05 stays as it is.
                if (Math.abs(height - (int) height) > 0.1) {
                    height = (int) (height + 0.5);
                }
                Pen newPen = pen.copyWithoutCaps();
                newPen.setWidth((float) height);

                // compute segment points
                FloatPoint p1_ = new FloatPoint(x1, (float) (top2 + height / 2));
                FloatPoint p2_ = Geometry.movePoint(new FloatPoint(x1, (float) (top + totalWidth / 2)),
                        p1_.getY() < y1 ? angle - Math.PI / 2 : angle + Math.PI / 2, Math.abs(p1_.getY() - y1));
                // The strip runs parallel to the original segment and has the same length.
                FloatPoint p3_ = Geometry.movePoint(p2_, angle, length);

                float[] dash = null;
                try {
                    dash = pen.getDashPattern();
                    if (dash != null && dash.length > 0) {
                        for (int d = 0; d < dash.length; d++) {
                            // Dash entries scale with pen width. Multiplying by totalWidth/height
                            // keeps the absolute dash length unchanged for a narrower strip: a
                            // dash of 2 at width 10 becomes 6.67 at height 3, and both give 20
                            // units.
                            dash[d] = (float) (dash[d] * totalWidth / height);
                        }
                        newPen.setDashPattern(dash);
                    }
                } catch (CloneFailedException e) {
                }

                // remove caps from pen
                newPen.setStartCap(0);
                // Caps are stripped from each strip; the real caps are drawn once, after the loop.
                newPen.setEndCap(0);
                FloatPoint start = p2_;
                FloatPoint end = p3_;

                // shorten the segment where the custom caps cover it
                float[] trims = new float[2];
                // A fill-only custom cap trims the strip through ArrowHead2.computeEnds. An empty
                // result means the cap covers the whole strip, so the full length is counted as
                // trimmed.
                if (caps[0] != null) {
                    if (!caps[0].hasStrokePath()) {
                        Path2 linePath = new Path2();
                        linePath.addLine(start, end);
                        Path2 trim = ArrowHead2
                                .computeEnds(linePath, pen.getAbsoluteWidth(), caps[0], true)[1];
                        if (trim.getPointCount() == 0) {
                            trims[0] = length;
                        } else {
                            start = trim.getPoints()[0];
                            end = trim.getPoints()[1];
                        }
                    } else {
                        // For a stroked cap, the cap outline is scaled, turned to the line
                        // direction and moved onto the strip start.
                        Matrix transform = ArrowHead2.createTransform(dashes, scale,
                                pen.getAbsoluteWidth(), caps[0].hasStrokePath());
                        Path2 path2 = (Path2) (caps[0].hasStrokePath() ? caps[0].getStrokePath()
                                .deepClone() : caps[0].getFillPath().deepClone());
                        path2.transform(transform);
                        path2.transform(Matrix
                                .wrap(AffineTransform.getRotateInstance(angle + Math.PI / 2)));
                        path2.transform(new Matrix(1, 0, 0, 1, start.getX(), start.getY()));
                        float delta = 0.001f;
                        // && binds tighter than ||. The start is pulled in by the cap's scaled
                        // width unless the cap covers the start or one of its eight neighbours
                        // 0.001 away and also covers the end; in that case the whole strip is
                        // hidden.
                        if (!path2.contains(start.getX(), start.getY())
                                && !path2.contains(start.getX() - delta, start.getY() + delta)
                                && !path2.contains(start.getX() + delta, start.getY() - delta)
                                && !path2.contains(start.getX() + delta, start.getY() + delta)
                                && !path2.contains(start.getX() - delta, start.getY() - delta)
                                && !path2.contains(start.getX() - delta, start.getY())
                                && !path2.contains(start.getX() + delta, start.getY())
                                && !path2.contains(start.getX(), start.getY() + delta)
                                && !path2.contains(start.getX(), start.getY() - delta)
                                || !path2.contains(end.getX(), end.getY())) {
                            trims[0] = (float) (transform.toArray()[0] * caps[0].getWidth3());
                            start = Geometry.movePoint(start, angle, trims[0]);
                        } else {
                            trims[0] = (float) length;
                        }
                    }
                } else {
                    // Cap style 1 without a custom cap extends the strip backwards by half the
                    // pen's absolute width.
                    if (pen.getStartCap() == 1) {
                        start = Geometry.movePoint(start, angle + Math.PI,
                                pen.getAbsoluteWidth() / 2);
                    }
                }

                // This mirrors the start-cap trimming. Here the cap is rotated by an extra pi and
                // the shortening is applied to the end point.
                if (caps[1] != null) {
                    if (!caps[1].hasStrokePath()) {
                        Path2 linePath = new Path2();
                        linePath.addLine(start, end);
                        Path2 trim = ArrowHead2
                                .computeEnds(linePath, pen.getAbsoluteWidth(), caps[1], false)[1];
                        if (trim.getPointCount() == 0) {
                            trims[1] = length;
                        } else {
                            start = trim.getPoints()[0];
                            end = trim.getPoints()[1];
                        }
                    } else {
                        Matrix transform = ArrowHead2.createTransform(dashes, scale,
                                pen.getAbsoluteWidth(), caps[1].hasStrokePath());
                        Path2 path2 = (Path2) (caps[1].hasStrokePath() ? caps[1].getStrokePath()
                                .deepClone() : caps[1].getFillPath().deepClone());
                        path2.transform(transform);
                        path2.transform(Matrix.wrap(AffineTransform.getRotateInstance(angle + Math.PI / 2 + Math.PI)));
                        path2.transform(new Matrix(1, 0, 0, 1, end.getX(), end.getY()));
                        float delta = 0.001f;
                        if (!path2.contains(end.getX(), end.getY())
                                && !path2.contains(end.getX() - delta, end.getY() + delta)
                                && !path2.contains(end.getX() + delta, end.getY() - delta)
                                && !path2.contains(end.getX() + delta, end.getY() + delta)
                                && !path2.contains(end.getX() - delta, end.getY() - delta)
                                && !path2.contains(end.getX() - delta, end.getY())
                                && !path2.contains(end.getX() + delta, end.getY())
                                && !path2.contains(end.getX(), end.getY() + delta)
                                && !path2.contains(end.getX(), end.getY() - delta)
                                || !path2.contains(start.getX(), start.getY())) {
                            trims[1] = (float) (transform.toArray()[0] * caps[1].getWidth3());
                            end = Geometry.movePoint(end, angle + Math.PI, trims[1]);
                        } else {
                            trims[1] = (float) length;
                        }
                    }
                } else {
                    // Cap style 1 extends the strip forward by half the absolute width.
                    if (pen.getEndCap() == 1) {
                        end = Geometry.movePoint(end, angle, pen.getAbsoluteWidth() / 2);
                    }
                }

                // A strip is drawn only when the two trims together leave some of its length.
                if (trims[0] + trims[1] < length) {

                    if (radius != 0) {
                        FloatPoint startPoint = end.copy();
                        // With a radius, both ends of the strip grow by totalWidth times (0.5
                        // minus the strip's begin fraction). At width 10, a strip beginning at 0
                        // grows by 5 at each end, and one beginning at 0.7 shrinks by 2.
                        double addedLength = (1 * totalWidth * (0.5 - arr[i]) * 1);
                        double lenCorr = Geometry.distance(start, end);
                        end = Geometry.movePoint(start, angle, lenCorr + addedLength);
                        start = Geometry.movePoint(startPoint, angle + Math.PI, lenCorr + addedLength);
                    }

                    drawStraight(newPen, start.getX(), start.getY(), end.getX(), end.getY());
                    // Records that at least one strip was drawn, which enables the standard cap
                    // stubs below.
                    startCap = false;
                }
            }
        } finally {
            // The clip and the graphics state are both restored only when a clip area was captured
            // at the start.
            if (clipArea != null) {
                restoreClip(clipArea);
                restoreState(state);
            }
        }

        // A start stub is drawn for a custom cap. It is also drawn when a strip was drawn and the
        // start cap is any style other than 0, 16 or 1.
        if (caps[0] != null || !startCap
                && pen.getStartCap() != 0
                && pen.getStartCap() != 16
                && pen.getStartCap() != 1) {
            // draw start cap
            Pen startCapPen = pen.copyWithoutCaps();
            startCapPen.setStartCap(pen.getStartCap());
            startCapPen.setEndCap(0);
            if (caps[0] != null) startCapPen.setCustomStartCap(pen.getCustomStartCap());
            // The stub is 2 units long from p1, which is just enough for drawStraight to render
            // the cap.
            FloatPoint end = Geometry.movePoint(p1, angle, 2);
            drawStraight(startCapPen, x1, y1, end.getX(), end.getY());
        }
        if (caps[1] != null || !startCap
                && pen.getEndCap() != 0
                && pen.getEndCap() != 16
                && pen.getEndCap() != 1) {
            // draw end cap
            Pen endCapPen = pen.copyWithoutCaps();
            endCapPen.setStartCap(0);
            endCapPen.setEndCap(pen.getEndCap());
            if (caps[1] != null) endCapPen.setCustomEndCap(pen.getCustomEndCap());
            // The end stub covers the last 2 units of the line, ending at (x2, y2).
            FloatPoint start = Geometry.movePoint(p1, angle, (float) (length - 2));
            drawStraight(endCapPen, start.getX(), start.getY(), x2, y2);
        }

        return true;
    }

    /**
     * Draws a segment with the pen; pens wider than one are first drawn as compound lines.
     */
    private void drawSegment(Pen pen, float x1, float y1, float x2, float y2, double radius) {
        // Zero-length segments are ignored before any pen checks.
        if (x1 == x2 && y1 == y2) {
            return;
        }

        // A null pen, or a pen at most 1 wide, is never split. A non-compound pen also falls
        // through, because drawDecorated returns false for it.
        if (pen == null || pen.getWidth() <= 1 || !drawDecorated(pen, x1, y1, x2, y2, radius)) {
            drawStraight(pen, x1, y1, x2, y2);
        }
    }

    @Override
    public void drawLine(Pen pen, float x1, float y1, float x2, float y2) {
        if (x1 == x2 && y1 == y2) {
            return;
        }

        // A width that is not >= 0 (negative or NaN) selects stepped pixel drawing instead of a
        // stroked line.
        if (pen != null && !(pen.getWidth() >= 0)) {
            boolean reversed = false;

            // Swapping the endpoints so that y1 <= y2 makes dy, and therefore sdy, non-negative
            // for the stepping below.
            if (y2 < y1) {
                float t;
                t = y2;
                y2 = y1;
                y1 = t;
                t = x1;
                x1 = x2;
                x2 = t;
                reversed = true;
            }

            // Deltas under 0.0001 count as zero. If both deltas are that small, nothing is drawn.
            float eps = 0.0001f;
            float dx = x2 - x1;
            float dy = y2 - y1;
            float adx = Math.abs(dx);
            float ady = Math.abs(dy);
            float sdx = Math.signum(dx);
            float sdy = Math.signum(dy);
            int i, j;
            double newX, newY, stepEnd;

            if (ady > eps || adx > eps) {
                // The axis-aligned cases draw the rounded line and also a one-unit stub from each
                // endpoint in the line's direction.
                if (ady < eps) {
                    // horizontal line, y1 == y2
                    drawShape(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x1 + sdx), Math.round(y1)));
                    drawShape(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2)));
                    drawShape(pen, new Line2D.Double(Math.round(x2), Math.round(y2), Math.round(x2 + sdx), Math.round(y2)));
                } else if (adx < eps) {
                    // vertical line, x1 == x2
                    drawShape(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x1), Math.round(y1 + sdy)));
                    drawShape(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2)));
                    drawShape(pen, new Line2D.Double(Math.round(x2), Math.round(y2), Math.round(x2), Math.round(y2 + sdy)));
                } else {
                    double stepX;
                    float ddd;

                    // Steep lines advance one unit in x per column and draw unit vertical pieces
                    // within each column.
                    if (adx <= ady) {
                        // ddd is the steepness ratio minus one, so stepX = ady / (ady + ddd). For
                        // dx = 2 and dy = 6 the ratio is 3, ddd = 2 and stepX = 0.75.
                        ddd = ady / adx > 1 ? ady / adx - 1 : 0;
                        stepX = ady / (ady + ddd);

                        // In that example, each column rises stepX*dy/adx = 2.25. Each column gets
                        // floor(6*0.75/2) = 2 unit segments plus a remainder piece.
                        for (i = 0; i <= roundValue(adx); i++) {
                            // start of the current step
                            newY = roundValue(y1 + i * stepX * dy / adx);
                            newX = roundValue(x1 + i * sdx);

                            // draw steps
                            for (j = 0; j < Math.floor(ady * stepX / adx); j++) {
                                drawShape(pen, new Line2D.Double(newX, newY + j * sdy, newX, newY + (j + 1) * sdy));
                            }

                            // draw the rest of the step
                            stepEnd = newY + j * sdy;
                            // The remainder runs from the end of the unit pieces up to the start
                            // height of the next column.
                            if (i <= roundValue(adx))
                                drawShape(pen, new Line2D.Double(newX, stepEnd, newX, roundValue(y1 + (i + 1) * stepX * dy / adx)));
                        }

                    } else {
                        // This is the shallow case with the axes swapped: one unit in y per row,
                        // with horizontal unit pieces and a remainder.
                        ddd = adx / ady > 1 ? adx / ady - 1 : 0;
                        stepX = adx / (adx + ddd);

                        for (i = 0; i <= roundValue(ady); i++) {
                            // start of the current step
                            newX = roundValue(x1 + i * stepX * dx / ady);
                            newY = roundValue(y1 + i * sdy);

                            // draw steps
                            for (j = 0; j < Math.floor(adx * stepX / ady); j++) {
                                drawShape(pen, new Line2D.Double(newX + j * sdx, newY, newX + (j + 1) * sdx, newY));
                            }

                            // draw the rest of the step
                            stepEnd = newX + j * sdx;
                            if (i <= roundValue(ady))
                                drawShape(pen, new Line2D.Double(stepEnd, newY, roundValue(x1 + (i + 1) * stepX * dx / ady), newY));
                        }
                    }
                }
            }
            // The stepped path never falls through to the normal stroke code below.
            return;
        }

        // drawStraight is used when the pen is null or at most 1 wide, or when drawRectangle
        // returns false.
        if (pen == null || pen.getWidth() <= 1 || !drawRectangle(pen, x1, y1, x2, y2)) {
            drawStraight(pen, x1, y1, x2, y2);
        }
    }

    /**
     * Always draws immediately, with append false.
     */
    private void drawStraight(Pen pen, float x1, float y1, float x2, float y2) {
        drawLineSegment(pen, x1, y1, x2, y2, false);
    }

    private void drawLineSegment(Pen pen, float x1, float y1, float x2, float y2, boolean append) {
        if (x1 == x2 && y1 == y2) {
            return;
        }
        // Widths above 1 are truncated to whole numbers on the pen object itself, so the caller's
        // pen is changed too (2.7 becomes 2). Widths of 1 or less are left unchanged.
        if (pen != null && pen.getWidth() > 1) {
            pen.setWidth((int) pen.getWidth());
        }
        // Goes through the clipped draw, unlike drawPath and the stepped runs in drawLine, which
        // call drawShape directly.
        drawShapeClipped(pen, new Line2D.Float(x1, y1, x2, y2), append);
    }

    @Override
    public void drawPath(Pen pen, FloatPoint[] array) {
        // The points are appended in array order as one path, and the path is drawn without the
        // zero-length check.
        Path2 tempPath = new Path2();
        tempPath.appendPoints(array);
        drawShape(pen, tempPath);
    }

    /**
     * Builds the polyline left, p1, p2, right. Here left and right are p3 and p4 projected onto
     * the line p1-p2, found by intersecting that line with a perpendicular 10 units long through
     * each point.
     */
    private static Path2 buildCapShape(FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4, boolean closed) {
        double angle = Geometry.angle(p1, p2);
        double angle2 = angle + Math.PI / 2;
        FloatPoint left = Geometry.intersect(p1, p2, p3, Geometry.movePoint(p3, angle2, 10));
        FloatPoint right = Geometry.intersect(p1, p2, p4, Geometry.movePoint(p4, angle2, 10));
        Path2 path = new Path2();
        path.addLine(left, p1);
        path.addLine(p1, p2);
        path.addLine(p2, right);
        if (closed) {
            path.close();
        }

        return path;
    }

    /**
     * On success, the replacement path is stored in the holder and true is returned. A path that
     * is not simple, or that is not nearly axis-aligned and thin, leaves the holder unchanged.
     */
    private boolean snapToAxis(Holder<Path2> pathHolder) {
        Path2 path = pathHolder.value;
        if (!path.isSimple()) {
            return false;
        }

        // p1 and p2 are the opposite corners (minX, maxY) and (maxX, minY) of the bounds, so their
        // angle measures how flat or how narrow the bounds are.
        FloatPoint p1 = new FloatPoint((float) path.getBounds2D().getMinX(), (float) path.getBounds2D().getMaxY());
        FloatPoint p2 = new FloatPoint((float) path.getBounds2D().getMaxX(), (float) path.getBounds2D().getMinY());

        FloatPoint p3 = path.getPoints()[0];
        FloatPoint p4 = path.getLastPoint();

        // 0x80 marks a closing point type
        boolean closed = (path.getTypes()[path.getTypes().length - 1] & 0x80) != 0;

        // The test runs on a deep clone, so the path in the holder is not transformed.
        Path2 path2 = (Path2) path.deepClone();
        // eps is about one degree. The path qualifies when the bounds diagonal lies within that of
        // 0 or plus/minus pi/2.
        double angle = Geometry.angle(p1, p2);
        // about one degree, in radians
        double eps = 0.0175f;
        if (angle <= eps && angle >= -eps || Math.abs(angle - Math.PI / 2) <= eps || Math.abs(angle + Math.PI / 2) <= eps) {
            Matrix matrix = new Matrix();
            // Rotating by the negative diagonal angle, in degrees, lines the path up with the axes
            // before the fill-style transform is applied.
            matrix.rotate3(-(float) Math.toDegrees(angle));
            path2.transform(matrix);
            path2.transform(getFillStyle());
            Rect rect = new Rect((float) path2.getBounds2D().getMinX(), (float) path2.getBounds2D().getMinY(),
                    (float) path2.getBounds2D().getWidth(), (float) path2.getBounds2D().getHeight());
            // When either side of the transformed bounds is under 1.5, the path is treated as a
            // hairline and replaced by the cap shape. That shape keeps the original closed flag
            // and uses the projected first and last points.
            if (rect.getWidth() < 1.5f || rect.getHeight() < 1.5f) {
                pathHolder.value = buildCapShape(p1, p2, p3, p4, closed);
                return true;
            }
        }
        return false;
    }
}
