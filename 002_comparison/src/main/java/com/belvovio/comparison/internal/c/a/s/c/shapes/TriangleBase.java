/*
 * Places a triangle against a tail-to-head pair and clips paths where they cross its base.
 * computeOffsets fills startPoint, leftPoint and rightPoint. findIntersection then tests a path
 * only against the base from leftPoint to rightPoint via intersectPath, so computeOffsets must
 * have run first. resultA and resultB are declared here but filled by subclasses.
 */
package com.belvovio.comparison.internal.c.a.s.c.shapes;

import com.belvovio.comparison.internal.c.a.s.c.drawing.PathPoint;
import com.belvovio.comparison.internal.c.a.s.c.drawing.ShapeStyle;
import com.belvovio.comparison.internal.c.a.s.c.geometry.PointF;

import java.util.Iterator;

public abstract class TriangleBase extends ShapeBase {

    protected TriangleBase(
            float gapWidth,
            ShapeStyle style,
            PointF from, PointF to,
            PointF mid,  PointF fromMid) {
        super(gapWidth, style, from, to, mid, fromMid);
    }
    // ---- Protected geometry / state ------------------------------------------
    protected PointF startPoint;
    protected PointF leftPoint;
    protected PointF rightPoint;
    protected IntersectionResult resultA;
    protected IntersectionResult resultB;
    // ---- Geometry helpers ----------------------------------------------------
    // The tip sits on the head point; the base corners lie one triangle height back.
    protected void computeOffsets(PointF tail, PointF head) {
        float diameter    = 2f * r2;
        // triHeight is √3 × diameter / 2, that is √3 × r2; r2 = 2 gives a diameter of 4 and a
        // triHeight of about 3.46.
        float triHeight   = (float)Math.sqrt(3.0) * diameter / 2f;
        float h = Math.abs(tail.getY() - head.getY());
        float b = Math.abs(tail.getX() - head.getX());
        // Coincident tail and head give d = 0, so every point except startPoint is NaN.
        float d = (float)Math.sqrt(b * b + h * h);
        float sinTheta = h / d;
        float cosTheta = b / d;
        float heightOffset = triHeight * sinTheta;
        float widthOffset  = triHeight * cosTheta;
        float x2  = head.getX();
        float y2  = head.getY();
        // By and Bx are the x and y of the base midpoint, triHeight back from the head toward the
        // tail; tail (0,0), head (10,0) and r2 2 give (6.54, 0).
        float By  = tail.getX() < head.getX() ? x2 - widthOffset  : x2 + widthOffset;
        float Bx  = tail.getY() < head.getY() ? y2 - heightOffset : y2 + heightOffset;
        PointF midToBEndpoint = new PointF(x2 - By, y2 - Bx);
        PointF perp = midToBEndpoint.getY() == 0
                ? new PointF(-midToBEndpoint.getY() / midToBEndpoint.getX(), 1f)
                : new PointF(1f, -midToBEndpoint.getX() / midToBEndpoint.getY());
        // The base's half-width comes from r2, while the distance back from the tip uses
        // triHeight.
        PointF vector = scaleToLength(perp, r2);
        float vectorXAbs = Math.abs(vector.getX());
        float vectorYAbs = Math.abs(vector.getY());
        // The branches keep leftPoint on one fixed side of the tail-to-head direction and
        // rightPoint on the other; the example direction (3.46, 0) takes the second branch.
        if (midToBEndpoint.getX() > 0) {
            if (midToBEndpoint.getY() > 0) {
                leftPoint  = new PointF(By - vectorXAbs, Bx + vectorYAbs);
                rightPoint = new PointF(By + vectorXAbs, Bx - vectorYAbs);
            }
            else {
                leftPoint  = new PointF(By + vectorXAbs, Bx + vectorYAbs);
                rightPoint = new PointF(By - vectorXAbs, Bx - vectorYAbs);
            }
        }
        else {
            if (midToBEndpoint.getY() > 0) {
                leftPoint  = new PointF(By - vectorXAbs, Bx - vectorYAbs);
                rightPoint = new PointF(By + vectorXAbs, Bx + vectorYAbs);
            } else {
                leftPoint  = new PointF(By + vectorXAbs, Bx - vectorYAbs);
                rightPoint = new PointF(By - vectorXAbs, Bx + vectorYAbs);
            }
        }
        startPoint = new PointF(x2, y2);
    }
    protected IntersectionResult findIntersection(Iterator<PathPoint> iter) {
        // Only the base edge is tested; the two edges meeting at the tip play no part.
        return intersectPath(leftPoint, rightPoint, iter);
    }
}
