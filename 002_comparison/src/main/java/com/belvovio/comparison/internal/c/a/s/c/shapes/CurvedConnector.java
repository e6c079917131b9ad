/*
 * Draws a two-segment wedge at one end of a connection, going from one side point to a tip and on
 * to the other side point. layoutPoints takes the inner end pair when flipped and the outer pair
 * otherwise. computeOffsets then fills center and both side points, which drawShape reads, so
 * layoutPoints must run before drawShape. applyResults does nothing, so no path is clipped by this
 * shape.
 */
package com.belvovio.comparison.internal.c.a.s.c.shapes;

import com.belvovio.comparison.internal.c.a.s.c.drawing.ShapeStyle;
import com.belvovio.comparison.internal.c.a.s.c.geometry.PointF;

public class CurvedConnector extends ShapeBase  {
    // ---- Private fields ------------------------------------------------------
    private boolean flipped;
    private PointF center;
    private PointF sidePointA;
    private PointF sidePointB;

    protected CurvedConnector(
            boolean flipped,
            float gapWidth,
            ShapeStyle style,
            PointF from, PointF to,
            PointF mid, PointF fromMid) {
        super(gapWidth, style, from, to, mid, fromMid);
        this.flipped = flipped;
    }
    @Override
    public void layoutPoints() {
        if (flipped) {
            computeOffsets(innerFrom, innerTo);
        }
        else {
            computeOffsets(outerFrom, outerTo);
            // Only the outer-pair layout passes the side points to swapPoints.
            swapPoints(sidePointA, sidePointB);
        }
    }
    @Override
    public void applyResults() {

    }
    @Override
    public void drawShape() {
        if (flipped) {
            {
                // The flipped branch starts at sidePointB and the other at sidePointA; the middle
                // vertex is always center.
                PathBuilder.moveTo(sidePointB.getX(), sidePointB.getY());
                {
                    PathBuilder.lineTo(center.getX(), center.getY());
                    PathBuilder.lineTo(sidePointA.getX(), sidePointA.getY());
                }
            }
        }
        else {
            PathBuilder.moveTo(sidePointA.getX(), sidePointA.getY());
            {
                PathBuilder.lineTo(center.getX(), center.getY());
                PathBuilder.lineTo(sidePointB.getX(), sidePointB.getY());
            }
        }

    }

    // The center lies half the width past the end point; the side points lie
    // across the line through the end point.
    private void computeOffsets(PointF startPoint, PointF endPoint) {
        // Half of r2 sets both how far the tip lies past the end point and how far each side point
        // lies across the line.
        final float radius = (r2 / 2);
        
        float h = Math.abs(startPoint.getY() - endPoint.getY());
        float b = Math.abs(startPoint.getX() - endPoint.getX());
        // Equal start and end points give d = 0, so sinTheta, cosTheta and all three computed
        // points are NaN.
        float d = (float)Math.sqrt(b * b + h * h);
        float sinTheta = h / d;
        float cosTheta = b / d;
        float heightOffset = radius * sinTheta;
        float widthOffset = radius * cosTheta;
        
        // The offsets are magnitudes, so each axis takes its sign from comparing start with end,
        // moving on past the end in the start-to-end direction.
        float cx = startPoint.getX() < endPoint.getX() ? endPoint.getX() + widthOffset : endPoint.getX() - widthOffset;
        float cy = startPoint.getY() < endPoint.getY() ? endPoint.getY() + heightOffset : endPoint.getY() - heightOffset;
        // Stepping back from the centre by the same offsets lands on the end point, so By and Bx
        // are the end point's x and y.
        float By = startPoint.getX() < endPoint.getX() ? cx - widthOffset : cx + widthOffset;
        float Bx = startPoint.getY() < endPoint.getY() ? cy - heightOffset : cy + heightOffset;
        
        PointF centerToBEndpoint = new PointF(cx - By, cy - Bx);
        // Both forms are at right angles to centerToBEndpoint: (1, -x/y) when y is non-zero, else
        // (0, 1) up to the sign of zero.
        PointF perp = centerToBEndpoint.getY() == 0 ? new PointF(-centerToBEndpoint.getY() / centerToBEndpoint.getX(), 1f) : new PointF(1f, -centerToBEndpoint.getX() / centerToBEndpoint.getY());
        
        PointF vectorFromB = scaleToLength(perp, radius);
        float offsetXAbs = Math.abs(vectorFromB.getX());
        float offsetYAbs = Math.abs(vectorFromB.getY());
        
        // The branches keep sidePointA on one fixed side of the end-to-centre direction and
        // sidePointB on the other. Example: start (0,0), end (10,0), r2 4 give radius 2, center
        // (12,0), By 10, Bx 0 and centerToBEndpoint (2,0), which takes the second branch:
        // sidePointA = (10 + |vx|, |vy|).
        if (centerToBEndpoint.getX() > 0) {
            if (centerToBEndpoint.getY() > 0) {
                sidePointA = new PointF(By - offsetXAbs, Bx + offsetYAbs);
                sidePointB = new PointF(By + offsetXAbs, Bx - offsetYAbs);
            }
            else {
                sidePointA = new PointF(By + offsetXAbs, Bx + offsetYAbs);
                sidePointB = new PointF(By - offsetXAbs, Bx - offsetYAbs);
            }
        }
        else {
            if (centerToBEndpoint.getY() > 0) {
                sidePointA = new PointF(By - offsetXAbs, Bx - offsetYAbs);
                sidePointB = new PointF(By + offsetXAbs, Bx + offsetYAbs);
            }
            else {
                sidePointA = new PointF(By + offsetXAbs, Bx - offsetYAbs);
                sidePointB = new PointF(By - offsetXAbs, Bx + offsetYAbs);
            }
        }
        center = new PointF(cx, cy);
    }
}
