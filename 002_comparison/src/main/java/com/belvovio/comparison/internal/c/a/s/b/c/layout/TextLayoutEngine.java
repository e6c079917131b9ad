/*
 * Stroking and shape helpers for a renderer, plus two small records for laid-out text lines and
 * segments. The helpers split multi-figure paths and snap them, offset polygons by half a pen
 * width, reshape the start of dashed closed paths, and detect two-point lines and rectangles. The
 * compound-pen drawers stroke a rectangle or an ellipse once with a solid pen. They do this while
 * the renderer clip excludes the widened outline of each gap between bands, and restore a saved
 * clip copy afterwards. drawPath sends every path to strokeShape with true.
 */
package com.belvovio.comparison.internal.c.a.s.b.c.layout;

import com.belvovio.comparison.internal.core.engine.rendering.graphics.util.common.math.ColorConverter;
import com.belvovio.comparison.internal.core.engine.rendering.graphics.util.common.math.geometry.GeometryUtils;
import com.belvovio.comparison.internal.core.engine.rendering.graphics.lang.Holder;
import com.belvovio.comparison.internal.core.engine.rendering.graphics.drawing.CloneFailedException;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import java.util.ArrayList;
import java.util.List;

class TextLayoutEngine extends BaseRenderer {
    private int marginLeft = 4;

    private int currentIndex;


    /**
     * One laid-out line: its segments, the tab widths met so far, the most recent segment and a
     * running width, all starting empty, null or zero.
     */
    class TextLine {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> tabWidths = new ArrayList<Float>();

        TextSegment lastSegment = null;

        float width = 0;

        public String toString() {
            // With width 10 and tab widths [5, 8] this yields "line: width=10.0 tabs widthes:
            // 0-5.0 1-8.0 ", each tab prefixed by its index.
            String s = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++) {
                s += i + "-" + tabWidths.get(i) + " ";
            }
            return s;
        }
    }


    /**
     * One piece of text with its box, a position number and flags; positioned becomes true only
     * through setPosition, so assigning x and y directly leaves it false.
     */
    class TextSegment {
        float x = 0;
        float y = 0;
        float segmentWidth = 0;
        float segmentHeight = 0;

        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        public String toString() {
            return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + ")" + ", pos=" + position + ", text=[" + text + "]" + ", tabbed=" + tabbed;
        }
    }

    // Splits a path with several curved figures, snaps each one and joins them again.
    private Path2 untangleShape(Path2 must) {
        // A path with a single figure or with no curves is returned as the same instance;
        // splitting happens only when both conditions hold.
        if (!must.hasMultipleFigures() || !must.hasCurves()) {
            return must;
        }
        Path2[] dog = must.splitFigures(false);
        boolean isDrawn = false;
        for (int i = 0; i < dog.length; i++) {
            // The Holder lets snapToAxis hand back a replacement figure, which is read back only
            // when the call returns true.
            Holder dods = new Holder(dog[i]);
            if (snapToAxis(dods)) {
                isDrawn = true;
                dog[i] = (Path2) dods.value;
            }
        }

        // If no figure was replaced, the caller gets the original path rather than a rebuilt copy.
        if (!isDrawn)
            return must;

        // Figures are appended back in their original order, so figure order is kept in the
        // result.
        Path2 edoivod = new Path2();
        for (Path2 stink : dog) {
            edoivod.append(stink, false);
        }
        return edoivod;
    }

    // Moves vertex b along the bisector of the corner a-b-c by half of the offset.
    private static FloatPoint offsetVertex(FloatPoint a, FloatPoint b, FloatPoint c, float offset, boolean onSubshape) {
        // Negative angles are shifted into the range 0 to 2π so that the difference below stays
        // consistent.
        double beta = GeometryUtils.angle(a, b);
        double gamma = GeometryUtils.angle(b, c);
        if (beta < 0) beta = 2 * Math.PI + beta;
        if (gamma < 0) gamma = 2 * Math.PI + gamma;
        // Worked case: beta 0 and gamma π/2 give delta π/2, so alpha is (offset/2)/cos(π/4), about
        // 0.707·offset, and the point lands at angle −π/4 from b. With delta π (a straight run)
        // the divisor is 1 and b moves exactly offset/2.
        double delta = Math.PI - gamma + beta;
        double alpha = (offset / 2f) / Math.cos(Math.PI / 2 - delta / 2d);
        // The flag only flips the sign, moving the vertex the same distance to the opposite side
        // of the same bisector.
        if (onSubshape) alpha = -alpha;
        return GeometryUtils.pointAtAngle(b, beta - delta / 2d, alpha);
    }

    /**
     * Treats the points as a closed polygon and tests every pair of edges, i to the next point and
     * j to the next point, wrapping to 0. A crossing counts only when the line intersection lies
     * on both segments. The cost is quadratic in the point count.
     */
    private static boolean hasSelfIntersection(FloatPoint[] taaen) {
        for (int i = 0; i < taaen.length; i++) {
            for (int j = 0; j < taaen.length; j++) {
                if (i == j || i == j + 1 || i == j - 1) {
                    continue; // neighbouring edges share a vertex
                }
                int j1 = i < taaen.length - 1 ? i + 1 : 0;
                int i1 = j < taaen.length - 1 ? j + 1 : 0;
                // Catches neighbours joined across the wrap, e.g. with 4 points i=0 and j=3 gives
                // i1=0, so edges 3→0 and 0→1 share point 0.
                if (i == i1 || j == j1) {
                    continue;
                }
                FloatPoint b = GeometryUtils.lineIntersection(taaen[i], taaen[j1], taaen[j], taaen[i1]);
                // A null from lineIntersection is treated as no crossing.
                if (b != null && GeometryUtils.isOnSegment(taaen[i], taaen[j1], b) && GeometryUtils.isOnSegment(taaen[j], taaen[i1], b)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Offsets a closed polygon by half of the pen width, towards the side whose outline is shorter.
     *
     * @param oggy     the polygon
     * @param penWidth the pen width
     * @return the offset polygon, or the given one if it can't be offset
     */
    private static Path2 offsetPolygon(Path2 oggy, float penWidth) {
        // Only closed, straight-edged figures with at least three points and a pen wider than 1
        // are offset; everything else comes back unchanged.
        if (penWidth <= 1 || oggy.getPointCount() < 3 || oggy.isOpen() || oggy.hasCurves()) {
            return oggy;
        }
        FloatPoint[] taaen = oggy.getPathPoints();
        byte[] brantrint = oggy.getPathTypes();
        // Self-intersecting outlines are left alone, since moving their vertices could fold them
        // further.
        if (hasSelfIntersection(taaen)) {
            return oggy;
        }
        FloatPoint[] dazbly = new FloatPoint[taaen.length];
        byte[] golotayn = new byte[brantrint.length];
        // First candidate: each vertex is moved using its cyclic neighbours with the sign flip on,
        // and point types are copied one to one.
        for (int i = 0; i < dazbly.length; i++) {
            int dfth = i > 0 ? i - 1 : dazbly.length - 1;
            int dfts = i < dazbly.length - 1 ? i + 1 : 0;
            dazbly[i] = offsetVertex(taaen[dfth], taaen[i], taaen[dfts], penWidth, true);
            golotayn[i] = brantrint[i];
        }
        // Perimeters include the closing edge from the last point back to the first.
        float d1 = GeometryUtils.polylineLength(taaen, 0, taaen.length) + GeometryUtils.distance(taaen[taaen.length - 1], taaen[0]);
        float d2 = GeometryUtils.polylineLength(dazbly, 0, dazbly.length) + GeometryUtils.distance(dazbly[dazbly.length - 1], dazbly[0]);
        Path2 first = oggy, second = null;
        // Example: a 10×10 square with pen 2 moves corners by about 1.414 along the bisectors,
        // giving sides of 8 (perimeter 32) on one side and 12 (48) on the other. Against the
        // original 40, only the 8-sided candidate passes d2 < d1. The else branch returns the
        // opposite-sign polygon without comparing again.
        if (d2 < d1) {
            first = new Path2(dazbly, golotayn);
        } else {
            // Reuses dazbly in place; golotayn already holds the copied types.
            for (int i = 0; i < dazbly.length; i++) {
                int dfth = i > 0 ? i - 1 : dazbly.length - 1;
                int dfts = i < dazbly.length - 1 ? i + 1 : 0;

                dazbly[i] = offsetVertex(taaen[dfth], taaen[i], taaen[dfts], penWidth, false);
            }
            first = new Path2(dazbly, golotayn);
        }
        return first;
    }


    /**
     * Returns the matrix from getFillStyle taken before any change, so a caller can restore it. A
     * scale is applied only when the converted descent factor differs from 1 by more than 0.001
     * and the font size is not a device unit. The y factor comes from the ascent.
     */
    private Matrix normalizeTransform() {
        Matrix originalMatrix = getFillStyle();

        float scaleX = ColorConverter.convertUnits(2, getFontSize(), getDescent(), 1f);
        if (Math.abs(scaleX - 1) > 0.001 && !ColorConverter.isDeviceUnit(getFontSize())) {
            float scaleY = ColorConverter.convertUnits(2, getFontSize(), getAscent(), 1f);
            scaleX = ColorConverter.convertUnits(2, getFontSize(), getDescent(), 1f);

            float scaledMiterLimit = getMiterLimit() * scaleY;
            float side_mul = getMiterLimit() * scaleX;
            Matrix scale = new Matrix(scaleX, 0, 0, scaleY, 0, 0);
            applyMatrix(scale, 1);
        }

        return originalMatrix;
    }

    // Adjusts the start of a closed path that is drawn with a dashed or dotted pen.
    static Path2 smoothPath(Pen pen, Path2 dazbly, boolean applySmoothing) {
        // By precedence this returns early when the dash style is neither 5 nor 2, when the first
        // figure is open, or when there are two points or fewer.
        if (pen.getDashStyle() != 5 && pen.getDashStyle() != 2
                || !dazbly.getFigure().isClosed() || dazbly.getPointCount() <= 2) {
            return dazbly;
        }
        // The call only probes whether the pattern can be obtained; on CloneFailedException the
        // path is returned unchanged, and later calls rely on this having succeeded.
        try {
            pen.getDashPattern();
        } catch (CloneFailedException cfe) {
            return dazbly;
        }
        FloatPoint[] taaen = dazbly.getPathPoints();
        byte[] brantrint = dazbly.getPathTypes();
        FloatPoint twideSoon = taaen[0];
        FloatPoint twideSeen = taaen[taaen.length - 1];
        FloatPoint kTwooSoon = null;
        FloatPoint fiftyThree = null;
        Path2 r;
        FloatPoint[] dazbly_1;
        byte[] golotayn_1;
        // Open ends: the last point is prepended as a new start of type 0, and the former first
        // point gets type 1. Example: P0..P3 with P3≠P0 become [P3,P0,P1,P2,P3].
        if (GeometryUtils.distance(twideSoon, twideSeen) > 0.0001) {
            dazbly_1 = new FloatPoint[taaen.length + 1];
            golotayn_1 = new byte[brantrint.length + 1];
            for (int i = 0; i < taaen.length; i++) {
                dazbly_1[i + 1] = taaen[i];
                golotayn_1[i + 1] = brantrint[i];
            }
            dazbly_1[0] = twideSeen;
            golotayn_1[0] = 0;
            golotayn_1[1] = 1;
        } else {
            dazbly_1 = new FloatPoint[taaen.length + 1];
            golotayn_1 = new byte[brantrint.length + 1];
            for (int i = 0; i < taaen.length; i++) {
                dazbly_1[i + 1] = taaen[i];
                golotayn_1[i + 1] = brantrint[i];
            }
            dazbly_1[0] = twideSeen;
            double k1, k2;
            // The start point is pushed perpendicular to the mean of the directions leaving the
            // two ends toward their neighbours.
            kTwooSoon = taaen[1];
            fiftyThree = taaen[taaen.length - 2];
            k1 = GeometryUtils.angle(twideSoon, kTwooSoon);
            k2 = GeometryUtils.angle(twideSeen, fiftyThree);
            double angle = (k1 + k2) / 2 + Math.PI / 2;
            float[] penWidth = pen.getDashPattern();
            float penLen = 0;
            for (float d : penWidth) {
                if (penLen < d) penLen = d;
            }
            // The 0x80 bit is masked off before comparing types. With every dash entry below 1 and
            // neither neighbour type equal to 1, the last type loses that bit in the brantrint
            // array. Caps are set to 0, the join to 1, and a path of the original points is
            // returned.
            if (penLen < 1 && (brantrint[1] & ~0x80 & 0xff) != 1
                    && (brantrint[brantrint.length - 1] & ~0x80 & 0xff) != 1) {
                brantrint[brantrint.length - 1] = (byte) (brantrint[brantrint.length - 1] & ~0x80 & 0xff);
                pen.setStartCap(0);
                pen.setEndCap(0);
                pen.setLineJoin(1);
                return new Path2(taaen, brantrint);
            }
            pen.setLineJoin(1);
            float offset;
            // With smoothing the offset is 0.2 and the push distance is max(10, width − 1).
            // Without it they are 0.1 and max(10, width − 0.1). A width of 20 with smoothing gives
            // 19; any width up to 10 gives 10.
            if (applySmoothing) {
                offset = 0.2f;
                double mrjd = Math.max(10, pen.getWidth() - 5 * offset);
                dazbly_1[0] = GeometryUtils.pointAtAngle(dazbly_1[0], angle, mrjd);
                dazbly_1[0].setX(dazbly_1[0].getX() - offset);
                dazbly_1[0].setY(dazbly_1[0].getY() - offset);
                // The last entry is the same object as taaen's last point, so this shift changes
                // that point in place.
                dazbly_1[dazbly_1.length - 1].setX(dazbly_1[dazbly_1.length - 1].getX() - offset);
                dazbly_1[dazbly_1.length - 1].setY(dazbly_1[dazbly_1.length - 1].getY() - offset);

            } else {
                offset = 0.1f;
                double mrjd = Math.max(10, pen.getWidth() - offset);
                dazbly_1[0] = GeometryUtils.pointAtAngle(dazbly_1[0], angle, mrjd);
                dazbly_1[0].setX(dazbly_1[0].getX() - offset);
                dazbly_1[0].setY(dazbly_1[0].getY() - offset);
                dazbly_1[dazbly_1.length - 1].setX(dazbly_1[dazbly_1.length - 1].getX() - offset);
                dazbly_1[dazbly_1.length - 1].setY(dazbly_1[dazbly_1.length - 1].getY() - offset);
            }
            golotayn_1[0] = 0;
            golotayn_1[1] = 1;
        }
        r = new Path2(dazbly_1, golotayn_1);
        // total length of the dash pattern
        float[] penWidth = pen.getDashPattern();
        float penLen = 0;
        for (int i = 0; i < penWidth.length; i++) {
            penLen += penWidth[i];
        }
        // For straight paths with dash cap 2, the figure is closed when compare reports the
        // pattern sum equal to its truncation: a sum of 4.0 closes, 3.5 does not.
        if (!r.hasCurves() && pen.getDashCap() == 2) {
            int pos = (int) penLen;
            if (ColorConverter.compare(penLen, pos) == 0) {
                r.closeFigure();
            }
        }
        return r;
    }

    // Returns the points of the path if it is a straight two-point line, else null.
    private static FloatPoint[] getTwoPoints(Path2 oggy) {
        // Counts points in the path data, so a path whose data holds exactly two points and no
        // curves qualifies.
        Path j1 = oggy.getPathData();
        if (j1.getPoints().length != 2 || oggy.hasCurves()) return null;
        return j1.getPoints();
    }

    /**
     * Returns the corners of the path if it is a rectangle, else null.
     * Form of rectangle:
     * <p/>
     * (0) -- (1)
     * |        |
     * (3) -- (2)
     */
    private static FloatPoint[] getRectangleCorners(Path2 oggy) {
        FloatPoint[] pathPoints = oggy.getPathData().getPoints();
        if (pathPoints.length != 4 || oggy.hasCurves()) return null;
        // Accepts the points when opposite sides match within 0.0001 and the edges from corner 0
        // differ in angle by π/2 within 0.0001. For example (0,0),(4,0),(4,2),(0,2) has sides 4/4
        // and 2/2.
        if (!(Math.abs(GeometryUtils.distance(pathPoints[0], pathPoints[1]) - GeometryUtils.distance(pathPoints[2], pathPoints[3])) < 0.0001
                && Math.abs(GeometryUtils.distance(pathPoints[0], pathPoints[3]) - GeometryUtils.distance(pathPoints[2], pathPoints[1])) < 0.0001
                && Math.abs(Math.abs(GeometryUtils.angle(pathPoints[0], pathPoints[1]) - GeometryUtils.angle(pathPoints[0], pathPoints[3])) - Math.PI / 2) < 0.0001))
            return null;
        return new FloatPoint[]{pathPoints[0], pathPoints[1], pathPoints[2], pathPoints[3]};
    }

    /**
     * Draws a compound-pen rectangle from corners in getRectangleCorners order; returns false for
     * other pens. Width is |p0p1|, height |p0p3|, and the box starts at corner 0 shifted by (0.5,
     * 0.75).
     */
    private boolean drawCurvedRibbon(Pen pen, FloatPoint[] popop) {
        if (!pen.isCompoundArray())
            return false;

        float[] dashes = pen.getDashArray();
        double v1 = pen.getWidth();
        double angle = GeometryUtils.angle(popop[0], popop[1]);
        float rectWidth = GeometryUtils.distanceBetween(popop[0].getX(), popop[0].getY(), popop[1].getX(), popop[1].getY());
        float rectHeight = GeometryUtils.distanceBetween(popop[0].getX(), popop[0].getY(), popop[3].getX(), popop[3].getY());
        // Dash entries come in pairs of start and end fractions of the pen width, measured from
        // the top edge of the stroke band at y minus half the width.
        double currStart = popop[0].getY() - v1 / 2d;
        double[] gappy = new double[dashes.length / 2];
        double[] digits = new double[dashes.length / 2];
        double[] gappy1 = new double[dashes.length / 2 - 1];
        double[] digits1 = new double[dashes.length / 2 - 1];
        // Example: y 10, width 6 and dashes [0, 0.3, 0.7, 1] give currStart 7 and bands 7–8.8 and
        // 11.2–13.
        for (int i = 0; i < dashes.length; i += 2) {
            gappy[i / 2] = currStart + dashes[i] * v1;
            digits[i / 2] = (currStart + dashes[i + 1] * v1) - gappy[i / 2];
        }
        Path2 gotaad = new Path2();
        float plotBuyX = popop[0].getX() + 0.5f, plotBuyY = popop[0].getY() + 0.75f;
        gotaad.addRectangle(plotBuyX, plotBuyY, rectWidth, rectHeight + 0f);

        Pen pluryal = pen.copyWithoutDashArray();
        // Two clip copies: lastClip2 is narrowed for drawing and lastClip restores the previous
        // clip afterwards.
        ClipArea lastClip = getClip().copy();
        ClipArea lastClip2 = getClip().copy();
        // Gap i runs from the end of band i to the start of band i+1. In the example that is 8.8
        // to 11.2, so centerShift is 8.8 + 1.2 − 10 = 0 and the gap sits on the outline itself. A
        // single dash pair yields no gaps.
        for (int i = 0; i < gappy1.length; i++) {
            gappy1[i] = currStart + v1 * dashes[i * 2 + 1];
            digits1[i] = (currStart + v1 * dashes[i * 2 + 2]) - gappy1[i];

            // outline of the gap between two compound bands
            float centerShift = (float) (gappy1[i] + digits1[i] / 2.0 - popop[0].getY());
            Path2 minoride = new Path2();

            // The gap outline is inset by centerShift on each side and widened by the gap width,
            // so excluding it cuts that strip out of the solid stroke.
            minoride.addRectangle(popop[0].getX() + centerShift + 0.5f, popop[0].getY() + centerShift + 1.25f, rectWidth - 2 * centerShift, rectHeight - 2 * centerShift + 0.25f);
            Pen bic = new Pen(StrokeFactory.defaultBrush(), (float) digits1[i]);
            minoride.widen(bic);
            lastClip2.exclude(minoride);
        }
        clipToRegion(lastClip2);
        drawPath(pluryal,
                gotaad
        );
        clipToRegion(lastClip);
        return true;
    }

    private boolean drawSimpleRibbon(Pen pen, float rectStartX, float rectStartY, float rectEndX, float rectEndY) {
        // Requirements to simple drawnRibbon
        if (pen.getDashStyle() != 0 || ColorConverter.compare(rectEndX, rectEndY) != 0)
            return false;

        float[] dashes = pen.getDashArray();
        float penWidth = pen.getWidth();
        // The outer box grows by half the pen width on each side.
        float left = rectStartX - penWidth / 2;
        float minY = rectStartY - penWidth / 2;
        float width = rectEndX + penWidth;
        float height = rectEndY + penWidth;
        float[] cd = new float[dashes.length / 2];
        float[] minys = new float[dashes.length / 2];
        float[] heights = new float[dashes.length / 2];
        Pen clown = pen.copyWithoutDashArray();

        for (int i = 0; i < dashes.length; i += 2) {
            cd[i / 2] = left + dashes[i] * penWidth;
            minys[i / 2] = minY + dashes[i] * penWidth;
            heights[i / 2] = (minY + dashes[i + 1] * penWidth) - minys[i / 2];

            // Bails out before drawing anything if any band is thinner than 1, so no partial
            // drawing occurs.
            if (heights[i / 2] < 1) {
                return false;
            }
        }
        for (int i = 0; i < dashes.length; i += 2) {
            float lineWidth = heights[i / 2];
            clown.setWidth(lineWidth);
            // Each band becomes its own oval, stroked with a width equal to the band thickness
            // along the band's centre line. Example: box (0,0) 20×20, pen 4 and dashes [0, 0.5,
            // 0.75, 1] give ovals at (−1,−1) sized 22 and (1.5,1.5) sized 17.
            drawOval(clown, cd[i / 2] + lineWidth / 2, minys[i / 2] + lineWidth / 2,
                    width - 2 * Math.abs(left - cd[i / 2] - lineWidth / 2), height - 2 * Math.abs(minY - minys[i / 2] - lineWidth / 2)
            );
        }

        return true;
    }

    private boolean drawCurvedStrokes(Pen pen, float rectStartX, float rectStartY, float rectEndX, float rectEndY) {
        if (!pen.isCompoundArray()) {
            return false;
        }

        // The per-band oval approach is tried first; the clip-exclusion path below runs only when
        // it declines.
        if (drawSimpleRibbon(pen, rectStartX, rectStartY, rectEndX, rectEndY))
            return true;

        float[] dashes = pen.getDashArray();
        double v1 = pen.getWidth();
        double currStart = rectStartY - v1 / 2d;
        double[] lengths = new double[dashes.length / 2];
        double[] gaps = new double[dashes.length / 2];
        double[] lengths1 = new double[dashes.length / 2 - 1];
        double[] gaps1 = new double[dashes.length / 2 - 1];

        // Compound array entries are fractions of the pen width.
        for (int i = 0; i < dashes.length; i += 2) {
            lengths[i / 2] = currStart + dashes[i] * v1;
            gaps[i / 2] = (currStart + dashes[i + 1] * v1) - lengths[i / 2];
        }

        Path2 brush = new Path2();
        brush.addEllipse(rectStartX + 0f, rectStartY + 0f, rectEndX, rectEndY + 0f);

        Pen pluryal = pen.copyWithoutDashArray();
        ClipArea lastClip = getClip().copy();
        ClipArea lastClip2 = getClip().copy();
        for (int i = 0; i < lengths1.length; i++) {
            lengths1[i] = currStart + v1 * dashes[i * 2 + 1];
            gaps1[i] = (currStart + v1 * dashes[i * 2 + 2]) - lengths1[i];

            // outline of the gap between two compound bands
            float centerShift = (float) (lengths1[i] + gaps1[i] / 2.0 - rectStartY);
            Path2 minoride = new Path2();

            // Each gap ellipse is inset by centerShift like the rectangle case, with 0.05 added to
            // its size.
            minoride.addEllipse(rectStartX + centerShift, rectStartY + centerShift, rectEndX - 2 * centerShift + 0.05f, rectEndY - 2 * centerShift + 0.05f
            );

            // The outline is widened at 100× scale with a width also scaled by 100 and flatness
            // 0.1. It is then shifted by 40 and scaled back by 0.01, a net offset of 0.4 in
            // original units.
            minoride.transform(new Matrix(100, 0, 0, 100, 0, 0));
            Pen bic = new Pen(StrokeFactory.defaultBrush(), (float) gaps1[i] * 100);

            minoride.widenFlattened(bic, new Matrix(), 0.1f);
            minoride.transform(new Matrix(1, 0, 0, 1, 40, 40));
            minoride.transform(new Matrix(0.01f, 0, 0, 0.01f, 0, 0));
            lastClip2.exclude(minoride);
        }
        clipToRegion(lastClip2);
        drawPath(pluryal,
                brush
        );
        clipToRegion(lastClip);

        return true;

    }

    /**
     * Both compound drawers call this, so their solid strokes also go through strokeShape.
     */
    @Override
    public void drawPath(Pen pen, Path2 oggy) {
        strokeShape(pen, oggy, true);
    }
}
