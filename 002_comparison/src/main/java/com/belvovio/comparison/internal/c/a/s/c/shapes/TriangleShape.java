/*
 * Lays out and draws a triangle at the outer end pair and clips the outer paths at both ends of
 * AnchorSetB against its base. layoutPoints computes the points, passes the base corners to
 * swapPoints, records both hits and hands each count to trimOuterPath. applyResults then joins the
 * paths to the hits, and drawShape traces the two tip edges.
 */
package com.belvovio.comparison.internal.c.a.s.c.shapes;

import com.belvovio.comparison.internal.c.a.s.c.drawing.ShapeStyle;
import com.belvovio.comparison.internal.c.a.s.c.geometry.PointF;

public class TriangleShape extends TriangleBase {

    public TriangleShape(
            float gapWidth,
            ShapeStyle style,
            PointF from, PointF to,
            PointF mid,  PointF fromMid) {
        super(gapWidth, style, from, to, mid, fromMid);
    }

    @Override public void layoutPoints() {
        computeOffsets(outerFrom, outerTo);
        swapPoints(leftPoint, rightPoint);
        resultA = findIntersection(AnchorSetB.getStart().outerPathIterator());
        resultB = findIntersection(AnchorSetB.getEnd().outerPathIterator());
        trimOuterPath(PathBuilder.getOuterAnchors().getStart(), resultA.getCount());
        trimOuterPath(PathBuilder.getOuterAnchors().getEnd(), resultB.getCount());
    }

    @Override public void applyResults() {
        if (resultA.getPoint() != null) PathBuilder.lineTo(resultA.getPoint().getX(), resultA.getPoint().getY());
        if (resultB.getPoint() != null) PathBuilder.lineEnd(resultB.getPoint().getX(), resultB.getPoint().getY());
    }

    @Override
    public void drawShape() {
        // The stroke runs from a base corner to the tip and then to the other base corner, without
        // going back along the base.
        PathBuilder.moveTo(leftPoint.getX(), leftPoint.getY());
        PathBuilder.lineTo(startPoint.getX(), startPoint.getY());
        PathBuilder.lineTo(rightPoint.getX(), rightPoint.getY());
    }
}
