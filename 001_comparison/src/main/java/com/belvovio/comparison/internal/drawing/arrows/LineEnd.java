/*
 * Holds the settings and outline shapes of one line end (arrowhead or similar) and uses them to
 * shape and draw path ends. buildLineEnd splits an open path into the body and the piece beyond
 * the end: measureIntersection places the outline at the path tip to find where it crosses the
 * path, and baseInset then sets how far the end piece is shortened or extended. Drawing starts at
 * drawLineEnd or, for placement only, drawLineEndPlaced. Both go through drawLineEndOnShape to the
 * Graphics2's start and finish ends, and from there to applyEndTransform, which uses
 * computeEndAngle to rotate to the segment and then either draws the outline on the canvas or only
 * returns the matrix. deepClone copies through copyTo and copyFields, then rebuilds the right kind
 * of object in cloneByType by type.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.shaded.graphics.core.impl.rendering.geometry.ButtonRecordData;
import com.belvovio.comparison.internal.shaded.graphics.core.impl.rendering.geometry.util.GeometryMath;
import com.belvovio.comparison.internal.shaded.graphics.core.impl.rendering.geometry.util.MatrixMath;
import com.belvovio.comparison.internal.shaded.graphics.core.impl.rendering.geometry.util.PathInfo;
import com.belvovio.comparison.internal.shaded.graphics.core.impl.rendering.geometry.util.ShapeConverter;
import com.belvovio.comparison.internal.shaded.graphics.core.lang.Ref;
import com.belvovio.comparison.internal.shaded.graphics.core.system.DeepCloneable;
import com.belvovio.comparison.internal.shaded.graphics.core.system.Disposable;
import com.belvovio.comparison.internal.shaded.graphics.core.system.InvalidOperationException;
import com.belvovio.comparison.internal.shaded.graphics.core.system.NotSupportedException;
import com.belvovio.comparison.internal.c.a.b.a.geometry.ArgbColor;
import com.belvovio.comparison.internal.c.a.b.a.geometry.Canvas2;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatPoint;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.internal.c.a.b.a.geometry.Graphics2;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * Line end processor.
 */
public class LineEnd implements DeepCloneable, Disposable {
    /**
     * The settings fields below are copied together by copyFields and cleared by reset, so a new
     * field must be added to both; reset leaves type unchanged.
     */
    protected int flags;
    /**
     * Inset factor for buildLineEnd: multiplied by the stroke width when it is above 1, it gives
     * outSize, whose sign chooses between pulling the end piece back (zero or more) and extending
     * past the tip (negative).
     */
    protected float baseInset;
    protected int dashMode;
    protected float widthScale;
    /**
     * Kind selector read by cloneByType: 0 rebuilds a plain LineEnd, 1 an AdjustableArrow, and any
     * other value makes deepClone throw.
     */
    protected int type;
    /**
     * Primary end shape: buildLineEnd scales a clone by the width, and applyEndTransform merges
     * its subpaths and draws it with the path source graphics.
     */
    protected DrawingPath outline;
    /**
     * Alternate shape: applyEndTransform checks it before outline and fills it with the nested
     * graphics, but buildLineEnd uses it only when outline is null and does not scale it by width.
     */
    protected DrawingPath secondOutline;
    protected int cornerMode;
    protected int capMode;

    /**
     * Guards dispose so releaseResources runs only on the first call.
     */
    private boolean disposed = false;

    /**
     * Fields start at Java defaults here, so widthScale is 0 rather than the 1.0 that reset gives.
     */
    LineEnd() {
    }

    public float getBaseInset() {
        return baseInset;
    }

    public float getWidthScale() {
        return widthScale;
    }

    /**
     * tryCopyTo makes a plain LineEnd copy, and cloneByType then builds the returned object from
     * that copy, so a type 0 end is copied twice; a failed copy surfaces as
     * InvalidOperationException.
     */
    @Override
    public Object deepClone() {
        Ref<LineEnd> static_value = new Ref<LineEnd>((LineEnd) null);
        if (!tryCopyTo(static_value)) {
            throw new InvalidOperationException();
        }
        return cloneByType(static_value.value);
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    /**
     * The disposing flag does not change the outcome; only the first call releases the outlines.
     */
    protected void dispose(boolean disposing) {
        if (!disposed) {
            releaseResources();
            disposed = true;
        }
    }

    /**
     * Unlike clearOutlines, this drops the outline references without calling dispose on them.
     */
    protected void reset() {
        flags = 0;
        cornerMode = 0;
        capMode = 0;
        dashMode = 0;
        baseInset = 0;
        widthScale = 1.0f;
        outline = null;
        secondOutline = null;
    }

    /**
     * Copies from lineEnd0 into lineEnd1 and returns false, copying nothing, if either is null;
     * both outlines go through deepClone instead of being shared by reference.
     */
    protected static boolean copyFields(LineEnd lineEnd0, LineEnd lineEnd1) {
        if (lineEnd0 != null && lineEnd1 != null) {
            lineEnd1.flags = lineEnd0.flags;
            lineEnd1.cornerMode = lineEnd0.cornerMode;
            lineEnd1.capMode = lineEnd0.capMode;
            lineEnd1.dashMode = lineEnd0.dashMode;
            lineEnd1.baseInset = lineEnd0.baseInset;
            lineEnd1.widthScale = lineEnd0.widthScale;
            lineEnd1.type = lineEnd0.type;
            lineEnd1.outline = lineEnd0.outline == null ? null : (DrawingPath) lineEnd0.outline.deepClone();
            lineEnd1.secondOutline = lineEnd0.secondOutline == null ? null : (DrawingPath) lineEnd0.secondOutline.deepClone();
        } else {
            return false;
        }
        return true;
    }

    public DrawingPath getOutline() {
        return outline;
    }

    protected DrawingPath getSecondOutline() {
        return secondOutline;
    }

    /**
     * Returns {minDist, maxDist}: the nearest and farthest distances from the path's last point h
     * to the places where the placed outline crosses the chosen path segment. It returns {0, 0}
     * when input is missing or nothing crosses at all, and {-1, 0} when a segment is chosen but no
     * crossing lies on an outline edge. overlap is only ever set to true, so the caller must start
     * it at false.
     */
    private static float[] measureIntersection(DrawingPath segment, DrawingPath outline, float width, Ref<Boolean> overlap, Ref<Boolean> totalOverlap) {
        float[] result = new float[] { 0, 0 };
        if (segment == null || outline == null || segment.getPointCount() < 2 || outline.getPointCount() < 1) {
            return result;
        }
        FloatPoint[] points = ((DrawingPath) segment
                .deepClone())
                .getPoints();
        // v and h are the last two path points; the outline is turned by the v-to-h angle minus 90
        // degrees and then moved to h, so it sits on the tip pointing along the final segment.
        FloatPoint v = points[points.length - 2];
        FloatPoint h = points[points.length - 1];
        TransformMatrix transform = new TransformMatrix();
        transform.rotate(-90);
        transform.rotate((float) Math.toDegrees(GeometryMath
                .angleBetween(v,
                        h)));
        DrawingPath outTransformed = (DrawingPath) outline.deepClone();
        outTransformed.transform(transform);
        transform = new TransformMatrix();
        transform.translate(h.getX(), h.getY());
        outTransformed.transform(transform);
        int begin = -1, end = -1;
        boolean all_out = true;
        // Walks the segments from the tip backward. For each one, the outline copy and the segment
        // are rotated so the segment lies horizontal, and a band as tall as the width is built
        // around it. begin and end record the lowest and highest segment indices whose band
        // touches the outline.
        for (int i = points.length - 1; i > 0; --i) {
            DrawingPath op = (DrawingPath) outTransformed.deepClone();
            // The outline is widened only for strokes of 1.5 or more; thinner strokes test the
            // bare outline.
            if (width >= 1.5) {
                op.applyWidth(new Graphics2(ArgbColor.defaultColor(), width));
            }

            double ang = GeometryMath.angleBetween(points[i - 1],
                    points[i]);
            transform = new TransformMatrix();
            transform.rotate((float) -Math.toDegrees(ang));
            op.transform(transform);
            DrawingPath pop = new DrawingPath();
            pop.setLine(points[i - 1], points[i]);
            pop.normalize();
            pop.transform(transform);
            FloatRectangle pr2 = pop.getPoints()[1].getX() >= pop.getPoints()[0].getX()
                    ? new FloatRectangle(
                            pop.getPoints()[0].getX(), pop.getPoints()[0].getY() - width / 2, pop.getPoints()[1].getX() - pop.getPoints()[0].getX(),
                            width)
                    : new FloatRectangle(
                            pop.getPoints()[1].getX(), pop.getPoints()[1].getY() - width / 2, pop.getPoints()[0].getX() - pop.getPoints()[1].getX(),
                            width);

            if (op.getFloatBounds().intersects(pr2)) {
                if (op.intersects(pr2.getX(), pr2.getY(), pr2.getWidth(), pr2.getHeight())) {
                    if (begin == -1 || begin > i) {
                        begin = i;
                    }
                    if (end == -1 || end < i) {
                        end = i;
                    }
                }
            }
            // totalOverlap stays true only if every segment's band fits inside the outline bounds.
            if (!op.getBounds().contains(pr2.getX(), pr2.getY(), pr2.getWidth(), pr2.getHeight())) {
                all_out = false;
            }
        }
        totalOverlap.value = all_out;
        DrawingPath opt = (DrawingPath) outTransformed.deepClone();
        opt.flatten();
        FloatPoint[] pointsOut = opt.getPoints();
        // When no band touched the outline, the second loop's line crossings choose the segment
        // instead.
        boolean beg_is_end = begin == -1 && end == -1;
        float maxDist = 0;
        float minDist = -1;
        int passes = 0;
        int beginLine = -1, endLine = -1;
        // Tests each flattened outline edge against each path segment. A crossing of the infinite
        // lines is enough to mark the segment index, but overlap needs the point to lie on both
        // the edge and the segment.
        for (int i = points.length - 1; i > 0; --i) {
            for (int p = pointsOut.length - 1; p > 0; --p) {
                FloatPoint inter = GeometryMath
                        .intersection(pointsOut[p],
                                pointsOut[p - 1],
                                points[i],
                                points[i - 1]);
                if (inter != null) {
                    if (GeometryMath.onSegment(
                            pointsOut[p],
                            pointsOut[p - 1],
                            inter)
                            && GeometryMath.onSegment(
                                    points[i],
                                    points[i - 1],
                                    inter)) {
                        overlap.value = true;
                    }
                    if (beginLine == -1 || beginLine > i) {
                        beginLine = i;
                    }
                    if (endLine == -1 || endLine < i) {
                        endLine = i;
                    }
                }
            }
        }
        if (beg_is_end && (beginLine == -1 && endLine == -1)) {
            return result;
        }
        if (beg_is_end) {
            begin = beginLine;
            end = endLine;
        }
        // Distances are measured only on segment end, the highest marked index, which is nearest
        // the tip; end is at least 1, so points[end - 1] is valid.
        for (int p = pointsOut.length - 1; p > 0; --p) {
            FloatPoint inter = GeometryMath
                    .intersection(pointsOut[p],
                            pointsOut[p - 1],
                            points[end],
                            points[end - 1]);
            if (inter != null) {
                float dist = GeometryMath
                        .distance(inter,
                                h);
                if (GeometryMath.onSegment(
                        pointsOut[p],
                        pointsOut[p - 1],
                        inter)) {
                    if (dist > maxDist) {
                        maxDist = dist;
                    }
                    if (dist < minDist || minDist == -1) {
                        minDist = dist;
                    }
                    ++passes;
                }
            }
        }

        result[0] = minDist;
        result[1] = maxDist;
        return result;
    }

    /**
     * Changes path in place. If the last segment is shorter than width, the last point is removed;
     * when the last type is 3, the last three points are replaced by the offset of that
     * three-point part, minus its final point.
     */
    private static void addArrowTip(DrawingPath path, float width) {
        byte[] types = path.getPointTypes();
        FloatPoint[] points = path.getPoints();
        if (GeometryMath.distance(points[points.length - 1], points[points.length - 2]) < width) {
            byte[] typesN;
            FloatPoint[] pointsN;
            if (types[types.length - 1] == 3) {
                DrawingPath part = new DrawingPath();
                part.setPoints(new FloatPoint[] {
                        points[points.length - 3],
                        points[points.length - 2],
                        points[points.length - 1]});
                part.offset(new TransformMatrix(), width);

                byte[] typesPart = part.getPointTypes();
                FloatPoint[] pointsPart = part.getPoints();

                // Keeps all but the last three entries and appends the offset part without its
                // last point; a 5-point path whose part offsets to 4 points gives 2 + 3 = 5
                // entries.
                typesN = new byte[types.length - 3 + typesPart.length - 1];
                pointsN = new FloatPoint[points.length - 3 + pointsPart.length - 1];
                for (int i = 0; i < typesN.length; ++i) {
                    if (i < types.length - 3) {
                        typesN[i] = types[i];
                        pointsN[i] = points[i];
                    } else {
                        typesN[i] = typesPart[i - (types.length - 3)];
                        pointsN[i] = pointsPart[i - (points.length - 3)];
                    }
                }
            } else {
                typesN = new byte[types.length - 1];
                pointsN = new FloatPoint[points.length - 1];
                for (int i = 0; i < typesN.length; ++i) {
                    typesN[i] = types[i];
                    pointsN[i] = points[i];
                }
            }
            // The 0x80 bit on the final type is set when the source path is closed, so the closed
            // state carries over to the rebuilt data.
            if (path.getPathData().isClosed()) {
                typesN[typesN.length - 1] |= 0x80;
            }

            path.setData(pointsN, typesN);
        }
    }

    /**
     * Returns {first, second}: first is the path (possibly truncated where the outline crosses
     * it), second is the piece set by baseInset beyond or before the tip, or an empty path when
     * the outline cuts the path. With start true, the work runs on a reversed copy so the start
     * lies last, and both results are reversed back. input itself can be changed by addArrowTip.
     */
    public static DrawingPath[] buildLineEnd(DrawingPath input, float width, LineEnd lineEnd, boolean start) {
        DrawingPath secondPart = null;
        // With no line end, or a closed or under-two-point path, both slots hold the same clone
        // object.
        if (lineEnd == null) {
            DrawingPath clone = (DrawingPath) input
                    .deepClone();
            return new DrawingPath[] {clone, clone};
        }
        float baseInset = lineEnd.getBaseInset();

        if (input.getPathData().isClosed() || input.getPathData().getPointCount() < 2) {
            if (secondPart == null) {
                secondPart = (DrawingPath) input.deepClone();
            }
            return new DrawingPath[] {secondPart, secondPart};
        }

        if (input.getPoints().length > 2) {
            addArrowTip(input, width);
        }

        if (secondPart == null) {
            secondPart = (DrawingPath) input.deepClone();
        }
        secondPart.flatten();

        Graphics2 pw = new Graphics2(ArgbColor.defaultColor());
        int which = (start ? 0 : 1);
        int tmp = 0;
        TransformMatrix[] matrices = new TransformMatrix[] {new TransformMatrix(), new TransformMatrix()};
        // Fills matrices with the placement transform for one end: the src0 slot when start is
        // true, otherwise src1.
        drawLineEndPlaced(new Graphics2(ArgbColor.defaultColor()),
                secondPart,
                start ? lineEnd : null, start ? null : lineEnd,
                matrices);

        DrawingPath outline = lineEnd.getOutline();
        DrawingPath arrowSecondOutline = lineEnd.getSecondOutline();
        float[] intersection = new float[] {0, 0};
        // For example, baseInset 3 gives outSize 6 at width 2 and 3 at width 0.5.
        float outSize = baseInset * (width > 1 ? width : 1);
        DrawingPath out = null;
        Ref<Boolean> overlap = new Ref<Boolean>(false);
        Ref<Boolean> all_out = new Ref<Boolean>(false);

        if (outline != null) {
            out = (DrawingPath) outline.deepClone();
            if (width > 1) {
                TransformMatrix tMatrix = new TransformMatrix();
                tMatrix.scale(width, width);
                out.transform(tMatrix);
            }
            if (start) {
                secondPart.reverse();
            }
            intersection = measureIntersection(secondPart,
                    out, width,
                    overlap, all_out);
        } else if (arrowSecondOutline != null) {
            out = (DrawingPath) arrowSecondOutline.deepClone();
            if (start) {
                secondPart.reverse();
            }
            intersection = measureIntersection(secondPart,
                    out, width,
                    overlap, all_out);
        } else {
            if (start) {
                secondPart.reverse();
            }
        }

        FloatPoint[] pnts = secondPart.getPoints();
        byte[] types = secondPart.getPointTypes();

        FloatPoint target = pnts[pnts.length - 1];
        int ind = pnts.length - 2;
        // Only a positive maxDist truncates. The scan goes from the tip backward to the first
        // point whose distance to the anchor reaches maxDist, keeps points up to it and appends
        // the tip as the new last point; ind then marks the kept point.
        if (intersection[1] > 0) {
            float dist = 0;

            for (int i = pnts.length - 1; i >= 0; --i) {
                dist = GeometryMath.distance(pnts[i],
                        secondPart.getAnchor())
                        - intersection[1];
                if (dist >= 0) {
                    byte[] typesN = new byte[i + 2];
                    FloatPoint[] pnts2 = new FloatPoint[i + 2];
                    for (int j = 0; j <= i; ++j) {
                        pnts2[j] = pnts[j];
                        typesN[j] = types[j];
                    }
                    pnts2[i + 1] = target;
                    typesN[i + 1] |= 1;

                    ind = i;
                    secondPart = new DrawingPath(pnts2, typesN);
                    break;
                }
            }
            // dist below zero means no point reached maxDist. Unless the outline covered every
            // band, the cut is kept only when an edge crossing lies on the path and the shape is
            // not a closed primary outline.
            boolean cut = dist < 0;
            if (cut && !all_out.value) {
                cut = !(out.isClosed() && outline != null || !overlap.value);
            }
            tmp = cut ? 1 : 0;
        }
        DrawingPath first = (DrawingPath) secondPart.deepClone();

        // Uses the untruncated points up to ind. If outSize fits in the ind-to-tip distance, the
        // new end lies outSize short of the tip (distance 10 and outSize 6 put it 4 from
        // pnts[ind]). Otherwise it goes past pnts[ind], away from the tip, by the remainder
        // (distance 4 and outSize 6 put it 2 beyond).
        if (outSize >= 0) {
            double angle = 0;
            float dist = GeometryMath.distance(target, pnts[ind]);

            byte[] typesN = new byte[ind + 2];
            FloatPoint[] pnts2 = new FloatPoint[ind + 2];
            for (int j = 0; j <= ind; ++j) {
                pnts2[j] = pnts[j];
                typesN[j] = types[j];
            }
            if (outSize <= dist) {
                angle = GeometryMath.angleBetween(pnts[ind], target);
                pnts2[ind + 1] = GeometryMath.pointAlong(pnts[ind],
                        angle,
                        dist - outSize);
            } else {
                angle = GeometryMath.angleBetween(target, pnts[ind]);
                pnts2[ind + 1] = GeometryMath.pointAlong(pnts[ind],
                        angle,
                        outSize - dist);
            }
            typesN[ind + 1] |= 1;

            secondPart = new DrawingPath(pnts2, typesN);
        } else {
            // A negative outSize replaces the piece with a line from first's tip, continuing the
            // last direction for |outSize|; baseInset -2 at width 3 gives 6 units.
            FloatPoint[] firstPoints = first.getPoints();
            FloatPoint from = firstPoints[firstPoints.length - 2];
            FloatPoint mid = firstPoints[firstPoints.length - 1];
            double angle = GeometryMath.angleBetween(from, mid);
            secondPart.setLine(mid, GeometryMath.pointAlong(mid, angle, Math.abs(outSize)));
        }

        if (start) {
            secondPart.reverse();
        }
        if (start) {
            first.reverse();
        }

        // tmp is 1 only when the cut decision held, and then the second slot is an empty path.
        return new DrawingPath[] {first, (tmp == 1 ? new DrawingPath() : secondPart)};
    }

    /**
     * Draws on the canvas and discards the placement matrices.
     */
    public static void drawLineEnd(Canvas2 canvas, Graphics2 start, LineEnd src0, LineEnd src1, java.awt.Shape shape) {
        drawLineEndOnShape(canvas, start, shape, src0, src1,
                new TransformMatrix[] {null, null},
                false);
    }

    /**
     * Places ends without a canvas: matrices[0] receives the start end's transform and matrices[1]
     * the finish end's.
     */
    static void drawLineEndPlaced(Graphics2 gWriter, java.awt.Shape shape,
            LineEnd src0, LineEnd src1, TransformMatrix[] matrices) {
        drawLineEndOnShape(null, gWriter, shape, src0, src1,
                matrices, true);
    }

    /**
     * Acts only when src0 or src1 is non-null and the shape is a Line2D or GeneralPath. The ends
     * actually used come from start.getStartEnd() and start.getFinishEnd(); src0 and src1 only
     * switch each end on or off.
     */
    private static void drawLineEndOnShape(Canvas2 canvas, Graphics2 start, java.awt.Shape shape, LineEnd src0, LineEnd src1,
            TransformMatrix[] matrices, boolean calculateOnly) {
        if ((src0 != null || src1 != null) && (shape instanceof GeneralPath || shape instanceof Line2D)) {
            float x1, y1, x2, y2;
            if (shape instanceof Line2D) {
                x1 = (float) ((Line2D) shape)
                        .getP1().getX();
                y1 = (float) ((Line2D) shape)
                        .getP1().getY();
                x2 = (float) ((Line2D) shape)
                        .getP2().getX();
                y2 = (float) ((Line2D) shape)
                        .getP2().getY();

                // For a line, the start end sits at P1 aimed at P2, and the finish end at P2 aimed
                // at P1.
                if (src0 != null) {
                    if (calculateOnly) {
                        matrices[0] = start.getStartEnd().calcEndTransform(start, x1, y1, x2, y2);
                    } else {
                        start.getStartEnd().drawSegmentEnd(canvas, start, x1, y1, x2, y2);
                    }
                }
                if (src1 != null) {
                    if (calculateOnly) {
                        matrices[1] = start.getFinishEnd().calcEndTransform(start, x2, y2, x1, y1);
                    } else {
                        start.getFinishEnd().drawSegmentEnd(canvas, start, x2, y2, x1, y1);
                    }
                }
            } else if (shape instanceof GeneralPath) {
                PathInfo info = ShapeConverter
                        .toPathInfo(shape);
                // Closed paths and paths under two points get no ends.
                if (info.isClosed() || info.getPointCount() < 2) {
                    return;
                }
                FloatPoint origin = info.getOrigin();
                float[] direction = info.getDirection();
                x1 = origin.getX();
                y1 = origin.getY();
                x2 = direction[0];
                y2 = direction[1];
                DrawingPath segment = new DrawingPath();
                segment.getPathData().setShape(shape);
                segment.flatten();
                // The start end uses the info direction coordinates with the second flattened
                // point; the finish end uses the origin with the next-to-last flattened point.
                FloatPoint[] pointFs = segment.getPoints();
                FloatPoint last = pointFs[segment.getPointCount() - 2];
                float sx1 = last.getX();
                float sy1 = last.getY();
                FloatPoint second = pointFs[1];
                float sx2 = second.getX();
                float sy2 = second.getY();
                if (src0 != null) {
                    if (calculateOnly) {
                        matrices[0] = start.getStartEnd().calcEndTransform(start, x2, y2, sx2, sy2);
                    } else {
                        start.getStartEnd().drawSegmentEnd(canvas, start, x2, y2, sx2, sy2);
                    }
                }
                if (src1 != null) {
                    if (calculateOnly) {
                        matrices[1] = start.getFinishEnd().calcEndTransform(start, x1, y1, sx1, sy1);
                    } else {
                        start.getFinishEnd().drawSegmentEnd(canvas, start, x1, y1, sx1, sy1);
                    }
                }
            }
        }
    }

    /**
     * Always builds a plain LineEnd, whatever type this is; cloneByType later turns it into the
     * right kind. A null Ref returns false.
     */
    private boolean copyTo(Ref<LineEnd> lineEnd) {
        if (lineEnd == null) {
            return false;
        }
        LineEnd outLineEnd = new LineEnd();
        copyFields(this, outLineEnd);
        lineEnd.value = outLineEnd;
        return true;
    }

    /**
     * Disposes and clears both outlines; always returns true.
     */
    private boolean clearOutlines() {
        if (outline != null) {
            outline.dispose();
            outline = null;
        }
        if (secondOutline != null) {
            secondOutline.dispose();
            secondOutline = null;
        }
        return true;
    }

    /**
     * Returns radians that callers turn into degrees. Vertical lines give PI going down (y1 < y2)
     * and 2*PI otherwise, which includes equal points; horizontal lines give plus or minus PI/2.
     * Otherwise: (0,0) to (1,1) gives PI/2 + atan(1) = 3*PI/4, and (0,1) to (1,0) gives 0 +
     * atan(1) = PI/4.
     */
    public static double computeEndAngle(float x1, float y1, float x2, float y2) {
        float add = 0;
        double pi = 0;
        if (x1 == x2) {
            pi = (y1 < y2) ? (Math.PI) : (2 * Math.PI);
        } else if (y1 == y2) {
            pi = (x1 < x2) ? (Math.PI / 2) : (-Math.PI / 2);
        } else {
            if (y1 < y2) {
                add = (y2 - y1) / (x2 - x1);
                pi = (x1 < x2) ? (Math.PI / 2) : (-Math.PI / 2);
            } else {
                add = (x2 - x1) / (y1 - y2);
            }
        }
        return (pi + Math.atan(add));
    }

    /**
     * applyEndTransform returns a matrix whenever canvas and start are non-null, so this returns
     * true once those checks pass.
     */
    public boolean drawSegmentEnd(Canvas2 canvas, Graphics2 start, float x1, float y1, float x2, float y2) {
        if (canvas == null || start == null) {
            return false;
        }
        return LineEnd.applyEndTransform(canvas,
                start,
                this, x1, y1,
                x2, y2, false) != null;
    }

    TransformMatrix calcEndTransform(Graphics2 start, float x1, float y1, float x2, float y2) {
        if (start == null) {
            return null;
        }
        return LineEnd.applyEndTransform(null,
                start, this, x1, y1,
                x2, y2, true);
    }

    /**
     * Unites the subpaths as java.awt.geom.Area regions, so overlapping parts merge into one
     * filled outline.
     */
    private static DrawingPath toFilledOutline(DrawingPath input) {
        DrawingPath[] parts = input.splitSubpaths(false);
        Area area = new Area();
        for (DrawingPath data : parts) {
            Shape newPath = ShapeConverter.toShape(data);
            area.add(new Area(newPath));
        }
        return ShapeConverter.fromArea(area);
    }

    /**
     * Returns a matrix that translates to (x1, y1), rotates by computeEndAngle and then applies
     * the same scaling as the drawn shape. When drawing, the canvas is moved and turned the same
     * way, and its saved styles are restored in finally even if drawing throws.
     */
    private static TransformMatrix applyEndTransform(Canvas2 canvas, Graphics2 start, LineEnd src, float x1, float y1, float x2, float y2,
            boolean calculateOnly) {
        if ((canvas == null && !calculateOnly) || start == null) {
            return null;
        }
        float scale = start.getScale();
        double angle = LineEnd.computeEndAngle(x1,
                y1,
                x2,
                y2);

        TransformMatrix pathSourceW = new TransformMatrix();
        // In compute-only mode the scales are {1, 1}, so the second branch below handles a plain
        // outline there.
        float[] scales = calculateOnly ? new float[] {1, 1} : MatrixMath.scaleFactors(canvas.getStyle());

        DocumentStyles styles = calculateOnly ? null : canvas.saveStyles();
        try {
            new TransformMatrix();
            float pathScale = 1;
            if (!calculateOnly) {
                pathScale = MatrixMath.uniformScale(new TransformMatrix(ButtonRecordData.fromTransform(
                        canvas.getStyle().getTransform(),
                        canvas.getPageUnit(),
                        canvas.getPageScale()))
                        .getElements());
                canvas.translateTransform(x1, y1);
                canvas.rotateTransform((float) Math.toDegrees(angle));
            }
            pathSourceW.translate(x1, y1);
            pathSourceW.rotate((float) java.lang.Math.toDegrees(angle));
            if (src != null) {
                if (src.secondOutline != null) {
                    Graphics2 nested = start.getNested();
                    // The nested graphics' scale replaces start's scale for both the fill and the
                    // returned matrix.
                    scale = nested.getScale();
                    // The scale is applied to a clone of secondOutline, as in the outline
                    // branches. The fill happens only for a positive scale.
                    DrawingPath secondPath = (DrawingPath) src.secondOutline.deepClone();
                    TransformMatrix tMatrix = new TransformMatrix();
                    tMatrix.scale(scale, scale);
                    secondPath.transform(tMatrix);
                    if (!calculateOnly) {
                        if (scale > 0) {
                            canvas.fillPath(nested, secondPath);
                        }
                    }
                    pathSourceW.scale(scale, scale);
                } else if (scales.length == 2 && src.outline != null) {
                    DrawingPath path = (DrawingPath) src.outline.deepClone();
                    path = toFilledOutline(path);
                    TransformMatrix tMatrix = new TransformMatrix();
                    scales[0] = java.lang.Math.abs(scales[0]);
                    scales[1] = java.lang.Math.abs(scales[1]);
                    float outScaleW = 1, outScaleH = 1;
                    // equalize non-uniform canvas scaling
                    if (scales[0] != scales[1]) {
                        if (scales[0] < scales[1]) {
                            outScaleW = 1;
                            outScaleH = scales[1] / scales[0];
                            tMatrix.scale(outScaleW, outScaleH);
                        } else if (scales[0] > scales[1]) {
                            outScaleW = scales[0] / scales[1];
                            outScaleH = 1;
                            tMatrix.scale(outScaleW, outScaleH);
                        }
                    }
                    tMatrix.scale(1 / scales[0], 1 / scales[1]);
                    tMatrix.scale(2, 2);
                    // Above scale 1, the result is brought to scale on both axes. Factors (2, 4)
                    // at scale 3 give (3, 3). endScale then sets a minimum on each axis: in
                    // compute-only mode at scale 1.5 the result would be 1.5, but 1 < 2/1.5 raises
                    // it to 2.
                    if (scale > 1) {
                        tMatrix.scale(scales[0], scales[1]);
                        tMatrix.scale(0.5f, 0.5f);
                        tMatrix.scale(scale / outScaleW, scale / outScaleH);
                        float endScale = 2 / scale;
                        if (scales[0] < endScale) {
                            tMatrix.scale(endScale / scales[0], 1);
                        }
                        if (scales[1] < endScale) {
                            tMatrix.scale(1, endScale / scales[1]);
                        }
                    }
                    path.transform(tMatrix);
                    if (!calculateOnly) {
                        canvas.drawPath(start.getPathSource(), path);
                    }
                    pathSourceW.multiply(tMatrix);
                } else if (src.outline != null) {
                    DrawingPath path = (DrawingPath) src.outline.deepClone();
                    path = toFilledOutline(path);
                    TransformMatrix tMatrix = new TransformMatrix();
                    // A zero canvas scale skips the division, and the outline is only doubled.
                    if (java.lang.Math.abs(pathScale) > 0) {
                        tMatrix.scale(1 / pathScale, 1 / pathScale);
                    }
                    tMatrix.scale(2, 2);
                    path.transform(tMatrix);
                    if (!calculateOnly) {
                        canvas.drawPath(start.getPathSource(), path);
                    }
                    pathSourceW.multiply(tMatrix);
                }
            }
        }finally {
            if (!calculateOnly) {
                canvas.restoreStyles(styles);
            }
        }

        return pathSourceW;
    }

    /**
     * A default type releases the outlines of le, the temporary copy from deepClone, before
     * throwing, so the original object keeps its outlines.
     */
    private static LineEnd cloneByType(LineEnd le) {
        // 0: plain line end, 1: adjustable arrow
        switch (le.type) {
            case 0:
                LineEnd outLineEnd = new LineEnd();
                LineEnd.copyFields(le, outLineEnd);
                return outLineEnd;
            case 1:
                return new AdjustableArrow(le);
            default:
                le.releaseResources();
                throw new NotSupportedException();
        }
    }

    private boolean releaseResources() {
        return clearOutlines();
    }

    private boolean tryCopyTo(Ref<LineEnd> lineEnd) {
        // Returns false for a null Ref; otherwise the result of copyTo.
        return lineEnd == null ? false : copyTo(lineEnd);
    }
}
