/*
 * Lays out and draws a four-corner outline at the inner end pair, and moves the ends of
 * AnchorSetA's paths to where they meet it. Unlike the outer-end shapes it uses pathIterator and
 * trimInnerPath. Its applyResults passes the hits to setStartPoint and setEndPoint instead of
 * adding line segments. layoutPoints must run before applyResults.
 */
package com.belvovio.comparison.internal.c.a.s.c.shapes;

import com.belvovio.comparison.internal.c.a.s.c.drawing.ShapeStyle;
import com.belvovio.comparison.internal.c.a.s.c.geometry.PointF;

public class LineEndsShape extends CurvedShapeBase {

    public LineEndsShape(
            float gapWidth,
            ShapeStyle style,
            PointF from, PointF to,
            PointF mid,  PointF fromMid) {
        super(gapWidth, style, from, to, mid, fromMid);
    }

    @Override public void layoutPoints() {
        computeOffsets(innerFrom, innerTo);
        resultA = findIntersection(AnchorSetA.getStart().pathIterator());
        resultB = findIntersection(AnchorSetA.getEnd().pathIterator());
        trimInnerPath(PathBuilder.getInnerAnchors().getStart(), resultA.getCount());
        trimInnerPath(PathBuilder.getInnerAnchors().getEnd(), resultB.getCount());
    }

    @Override public void applyResults() {
        // A null point leaves that end as trimInnerPath left it.
        if (resultA.getPoint() != null) PathBuilder.setStartPoint(resultA.getPoint().getX(), resultA.getPoint().getY());
        if (resultB.getPoint() != null) PathBuilder.setEndPoint(resultB.getPoint().getX(), resultB.getPoint().getY());
    }

    @Override
    public void drawShape() {
        PathBuilder.moveTo(cornerC.getX(), cornerC.getY());
        PathBuilder.lineTo(cornerD.getX(), cornerD.getY());
        PathBuilder.lineTo(cornerB.getX(), cornerB.getY());
        PathBuilder.lineTo(cornerA.getX(), cornerA.getY());
    }
}
