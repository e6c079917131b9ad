/*
 * Represents a straight segment by a start and an end point, and answers geometric questions about
 * it: crossing with another Line2, parallelism within a slope tolerance, and a four-way corner
 * test. Three constructors feed it: raw coordinates, or path operands mapped through a dL
 * transform, where the two mapped points are ordered by isUpLeftOf. intersect uses the line form
 * a*x + b*y + c = 0, whose coefficients come from getDeltaY, getDeltaX and getCrossTerm. It solves
 * the pair with determinant, and storeIntersection then keeps the point only inside both segments'
 * ranges.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.model.Line2;
import com.belvovio.comparison.model.Point2;
import com.belvovio.comparison.internal.runtime.MathHelper;
import com.belvovio.comparison.internal.pdf.dL;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineToOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveToOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.S;

public class LineSegment
        implements Line2 {

    /**
     * Keeps the points in the given order, unlike the other two constructors, which reorder them.
     */
    public LineSegment(double p1x, double p1y, double p2x, double p2y) {
        setStart(new PositionPoint(p1x, p1y));
        setEnd(new PositionPoint(p2x, p2y));
    }

    public LineSegment(dL matrix, S square) {
        // Takes the corners (getX, getY) and (getX + getWidth, getY + getHeight) of the square
        // operand and maps each with x times lmI plus lsF and y times lsE plus lsG, so the segment
        // runs along that rectangle's diagonal.
        PositionPoint leftUp = new PositionPoint(square.getX() * matrix.lmI() + matrix.lsF(), square.getY() * matrix.lsE() + matrix.lsG()),
                rightDown = new PositionPoint((square.getX() + square.getWidth()) * matrix.lmI() + matrix.lsF(), (square.getY() + square.getHeight()) * matrix.lsE() + matrix.lsG());
        // Whichever point isUpLeftOf the other becomes the start, and storeIntersection reads the
        // start as the low end of both the x and y ranges.
        if (leftUp.isUpLeftOf(rightDown)) {
            setStart(leftUp);
            setEnd(rightDown);
        } else {
            setStart(rightDown);
            setEnd(leftUp);
        }
    }

    public LineSegment(dL matrix, MoveToOperator move, LineToOperator line) {
        // Maps the move-to point and the line-to point with the same per-axis scale and offset as
        // the rectangle constructor, then orders them the same way.
        PositionPoint p1 = new PositionPoint(move.getX() * matrix.lmI() + matrix.lsF(), move.getY() * matrix.lsE() + matrix.lsG()),
                p2 = new PositionPoint(line.getX() * matrix.lmI() + matrix.lsF(), line.getY() * matrix.lsE() + matrix.lsG());
        if (p1.isUpLeftOf(p2)) {
            setStart(p1);
            setEnd(p2);
        } else {
            setStart(p2);
            setEnd(p1);
        }
    }

    private Point2 start;

    @Override
    public final Point2 getStart() {
        return this.start;
    }

    public final void setStart(Point2 value) {
        this.start = value;
    }

    private Point2 end;

    @Override
    public final Point2 getEnd() {
        return this.end;
    }

    public final void setEnd(Point2 value) {
        this.end = value;
    }

    @Override
    public final boolean sidesOpposite(Point2 p1, Point2 p2) {
        // True when all four snapCorner checks hold, or failing that, when all four snapCornerAlt
        // checks hold; each set pairs the start with p1 and p2, then p2 and p1 with the end.
        return BoolUtils.allTrue(this.getStart().snapCorner(p1), this.getStart().snapCorner(p2), p2.snapCorner(this.getEnd()), p1.snapCorner(this.getEnd()))
                || BoolUtils.allTrue(this.getStart().snapCornerAlt(p1), this.getStart().snapCornerAlt(p2), p2.snapCornerAlt(this.getEnd()), p1.snapCornerAlt(this.getEnd()));
    }

    @Override
    public final boolean intersect(Line2 line, Point2[] intersection) {
        // Line coefficients of this segment; start (1,2) and end (4,6) give 4, -3 and 2.
        double a1 = getDeltaY();
        double b1 = getDeltaX();
        double c1 = getCrossTerm();
        double a2 = line.getDeltaY();
        double b2 = line.getDeltaX();
        double c2 = line.getCrossTerm();
        double x, y, zn;

        // Parallel lines (zero determinant) have no single intersection point
        zn = determinant(a1, b1, a2, b2);
        if (MathHelper.hE(zn) > 0.0) {
            // Cramer's rule: with the example line above and a second line from (1,4) to (4,4)
            // (coefficients 0, -3, 12), zn is -12, x is -30 / -12 = 2.5 and y is 48 / 12 = 4.
            x = -determinant(c1, b1, c2, b2) / zn;
            y = -determinant(a1, c1, a2, c2) / zn;
            return storeIntersection(intersection, x, y, line);
        }
        return false;
    }

    // Stores the point only when it lies within the bounds of both segments
    private boolean storeIntersection(Point2[] intersection, double x, double y, Line2 line) {
        // Each segment's start is the lower bound and its end the upper bound for both x and y,
        // inclusive, so a point lying on an endpoint is accepted.
        Point2 p1 = this.getStart(), p2 = this.getEnd(), p3 = line.getStart(), p4 = line.getEnd();
        if (BoolUtils.allTrue(
                p1.getX() <= x, x <= p2.getX(),
                p1.getY() <= y, y <= p2.getY(),
                p3.getX() <= x, x <= p4.getX(),
                p3.getY() <= y, y <= p4.getY())) {
            // Only slot 0 is written, so the caller must pass an array of length at least one,
            // else ArrayIndexOutOfBoundsException.
            intersection[0] = new PositionPoint(x, y);
            return true;
        }
        return false;
    }

    @Override
    public final double getDeltaY() {
        return getEnd().getY() - getStart().getY();
    }

    @Override
    public final double getDeltaX() {
        // Start minus end rather than end minus start, so that getDeltaY, getDeltaX and
        // getCrossTerm are a, b and c of a*x + b*y + c = 0 through both endpoints.
        return getStart().getX() - getEnd().getX();
    }

    @Override
    public final double getCrossTerm() {
        Point2 p1 = getStart(), p2 = getEnd();
        return p1.getX() * (p1.getY() - p2.getY()) + p1.getY() * (p2.getX() - p1.getX());
    }

    public final double determinant(double a1, double b1, double a2, double b2) {
        return a1 * b2 - b1 * a2;
    }

    // Compares the slopes of both segments within a small tolerance
    @Override
    public final boolean isParallelTo(Line2 line) {
        final double epsilon = 0.01;
        Point2 p1 = line.getStart(), p2 = line.getEnd();
        // A slope stays 0 when alignX or isCloseTo holds for its endpoint pair, so such a segment
        // compares as slope 0; for example (0,0)-(2,1) and (0,1)-(4,3) both give 0.5, a difference
        // of 0.
        double k1 = 0, k2 = 0;
        if (!p2.alignX(p1) && !p2.isCloseTo(p1)) {
            k2 = (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
        }
        p1 = getEnd();
        p2 = getStart();
        if (!p1.alignX(p2) && !p1.isCloseTo(p2)) {
            k1 = (p1.getY() - p2.getY()) / (p1.getX() - p2.getX());
        }
        return MathHelper.hE(k2 - k1) <= epsilon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        LineSegment that = (LineSegment) other;

        return this.getStart().equals(that.getStart()) && this.getEnd().equals(that.getEnd());
    }

    @Override
    public int hashCode() {
        int result = getStart() == null ? 0 : getStart().hashCode();
        // Multiplication binds tighter than XOR, so this is (397 * startHash) ^ endHash; start
        // hash 1 and end hash 2 give 397 ^ 2 = 399.
        result = 397 * result ^ (getEnd() == null ? 0 : getEnd().hashCode());
        return result;
    }
}
