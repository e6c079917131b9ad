/*
 * Builds a four-corner outline around the head of a tail-to-head pair. layoutPoints uses the inner
 * pair when flipped; otherwise it uses the outer pair and then passes the corner pairs to
 * swapPoints. computeOffsets fills the four corners that drawShape visits, so layoutPoints must
 * run first. applyResults is empty, so no path is clipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.shapes;

import com.belvovio.comparison.internal.c.a.s.c.drawing.ShapeStyle;
import com.belvovio.comparison.internal.c.a.s.c.geometry.PointF;

public class RectangleShape extends ShapeBase {
    private boolean flipped;    // true = flipped drawing direction
    // ── protected geometry fields ─────────────────────────────────────────────
    protected PointF cornerA;
    protected PointF cornerB;
    protected PointF cornerC;
    protected PointF cornerD;
    public RectangleShape(
            boolean flipped,
            float gapWidth,
            ShapeStyle style,
            PointF from,  PointF to,
            PointF from2, PointF to2) {
        super(gapWidth, style, from, to, from2, to2);
        this.flipped = flipped;
    }

    @Override
    public void layoutPoints() {
        if (flipped) {
            computeOffsets(innerFrom, innerTo);
        } else {
            computeOffsets(outerFrom, outerTo);
            swapPoints(cornerA, cornerC);
            swapPoints(cornerB, cornerD);
        }
    }
    @Override
    public void applyResults() {
    }
    @Override
    public void drawShape() {
        if (flipped) {
            // The flipped outline visits the same corners as the other branch in reverse order: C,
            // D, B, A against A, B, D, C.
            PathBuilder.moveTo(cornerC.getX(), cornerC.getY());
            PathBuilder.lineTo(cornerD.getX(), cornerD.getY());
            PathBuilder.lineTo(cornerB.getX(), cornerB.getY());
            PathBuilder.lineTo(cornerA.getX(), cornerA.getY());
        } else {
            PathBuilder.moveTo(cornerA.getX(), cornerA.getY());
            PathBuilder.lineTo(cornerB.getX(), cornerB.getY());
            PathBuilder.lineTo(cornerD.getX(), cornerD.getY());
            PathBuilder.lineTo(cornerC.getX(), cornerC.getY());
        }
    }
    // ── Geometry ──────────────────────────────────────────────────────────────
    // Corners lie half the width before and after the head point, on both sides of the line.
    protected void computeOffsets(PointF tail, PointF head) {
        // radius is half of r2 and sets both the distance along the line and the distance across
        // it.
        float radius = r2 / 2f;
        float h = Math.abs(tail.getY() - head.getY());
        float b = Math.abs(tail.getX() - head.getX());
        // d is 0 when tail and head coincide, making sinTheta, cosTheta and every corner NaN.
        float d = (float)Math.sqrt(b * b + h * h);
        float sinTheta = h / d;
        float cosTheta = b / d;
        float heightOffset = radius * sinTheta;
        float widthOffset  = radius * cosTheta;
        float x2 = head.getX();
        float y2 = head.getY();
        // By/Bx is the point half a width back toward the tail and Cy/Dx the point half a width
        // beyond the head; the comparisons give each axis its sign. Example: tail (0,0), head
        // (10,0), r2 4 give radius 2, widthOffset 2, heightOffset 0, By 8, Bx 0, Cy 12, Dx 0.
        float By = tail.getX() < head.getX() ? x2 - widthOffset  : x2 + widthOffset;
        float Bx = tail.getY() < head.getY() ? y2 - heightOffset : y2 + heightOffset;
        float Cy = tail.getX() < head.getX() ? x2 + widthOffset  : x2 - widthOffset;
        float Dx = tail.getY() < head.getY() ? y2 + heightOffset : y2 - heightOffset;
        // midToBEndpoint runs from the back point to the head, in the tail-to-head direction; in
        // the example it is (2, 0).
        PointF midToBEndpoint = new PointF(x2 - By, y2 - Bx);
        // Both forms are at right angles to midToBEndpoint; the y == 0 case avoids dividing by
        // zero and gives (0, 1) up to the sign of zero.
        PointF perp = midToBEndpoint.getY() == 0
                ? new PointF(-midToBEndpoint.getY() / midToBEndpoint.getX(), 1f)
                : new PointF(1f, -midToBEndpoint.getX() / midToBEndpoint.getY());
        PointF vector = scaleToLength(perp, radius);
        float vectorXAbs = Math.abs(vector.getX());
        float vectorYAbs = Math.abs(vector.getY());
        // The branches choose signs so that cornerA and cornerB always have a positive cross
        // product with the direction, putting them on one side, and C and D on the other. In the
        // example the direction (2, 0) takes the second branch, giving cornerA (8 + |vx|, |vy|)
        // and cornerB (12 + |vx|, |vy|).
        if (midToBEndpoint.getX() > 0) {
            if (midToBEndpoint.getY() > 0) {
                cornerA = new PointF(By - vectorXAbs, Bx + vectorYAbs);
                cornerB = new PointF(Cy - vectorXAbs, Dx + vectorYAbs);
                cornerC = new PointF(By + vectorXAbs, Bx - vectorYAbs);
                cornerD = new PointF(Cy + vectorXAbs, Dx - vectorYAbs);
            } else {
                cornerA = new PointF(By + vectorXAbs, Bx + vectorYAbs);
                cornerB = new PointF(Cy + vectorXAbs, Dx + vectorYAbs);
                cornerC = new PointF(By - vectorXAbs, Bx - vectorYAbs);
                cornerD = new PointF(Cy - vectorXAbs, Dx - vectorYAbs);
            }
        } else {
            if (midToBEndpoint.getY() > 0) {
                cornerA = new PointF(By - vectorXAbs, Bx - vectorYAbs);
                cornerB = new PointF(Cy - vectorXAbs, Dx - vectorYAbs);
                cornerC = new PointF(By + vectorXAbs, Bx + vectorYAbs);
                cornerD = new PointF(Cy + vectorXAbs, Dx + vectorYAbs);
            } else {
                cornerA = new PointF(By + vectorXAbs, Bx - vectorYAbs);
                cornerB = new PointF(Cy + vectorXAbs, Dx - vectorYAbs);
                cornerC = new PointF(By - vectorXAbs, Bx + vectorYAbs);
                cornerD = new PointF(Cy - vectorXAbs, Dx + vectorYAbs);
            }
        }
    }
}
