/*
 * Lays out and draws a four-corner outline at the outer end pair of a curved connection.
 * layoutPoints places the corners from outerFrom and outerTo and intersects them with the outer
 * paths at both ends of AnchorSetB. It then passes each hit's count to trimOuterPath for the
 * matching outer anchor. applyResults joins the path to the hit points and drawShape traces the
 * outline, so layoutPoints must run first because it fills resultA and resultB.
 */
package com.belvovio.comparison.internal.c.a.s.c.shapes;

import com.belvovio.comparison.internal.c.a.s.c.drawing.ShapeStyle;
import com.belvovio.comparison.internal.c.a.s.c.geometry.PointF;

public class ArrowShape extends CurvedShapeBase {

    public ArrowShape(
            float gapWidth,
            ShapeStyle style,
            PointF from, PointF to,
            PointF mid,  PointF fromMid) {
        super(gapWidth, style, from, to, mid, fromMid);
    }

    @Override public void layoutPoints() {
        computeOffsets(outerFrom, outerTo);
        swapPoints(cornerA, cornerC);
        swapPoints(cornerB, cornerD);
        resultA = findIntersection(AnchorSetB.getStart().outerPathIterator());
        resultB = findIntersection(AnchorSetB.getEnd().outerPathIterator());
        trimOuterPath(PathBuilder.getOuterAnchors().getStart(), resultA.getCount());
        trimOuterPath(PathBuilder.getOuterAnchors().getEnd(), resultB.getCount());
    }

    @Override public void applyResults() {
        // A null point means no hit was found, so nothing is added for that end.
        if (resultA.getPoint() != null) PathBuilder.lineTo(resultA.getPoint().getX(), resultA.getPoint().getY());
        if (resultB.getPoint() != null) PathBuilder.lineEnd(resultB.getPoint().getX(), resultB.getPoint().getY());
    }

    @Override
    public void drawShape() {
        PathBuilder.moveTo(cornerA.getX(), cornerA.getY());
        PathBuilder.lineTo(cornerB.getX(), cornerB.getY());
        PathBuilder.lineTo(cornerD.getX(), cornerD.getY());
        PathBuilder.lineTo(cornerC.getX(), cornerC.getY());
    }
}
