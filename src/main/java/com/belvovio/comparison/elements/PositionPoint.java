/*
 * Models a 2D point whose comparisons treat coordinates within the tolerance as the same place.
 * Most comparison methods also move coordinates as a side effect: when two values are within
 * tolerance, they are snapped together, x to the smaller of the two and y to the larger. Either
 * point may be the one that changes, so callers see both points altered after equals, isCloseTo,
 * alignX, snapCorner and similar checks, and later checks on a snapped pair compare exact values.
 * Points can be made from raw coordinates or from MoveTo and LineTo path operators.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.internal.c.a.pdf.operators.LineToOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveToOperator;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.model.Line2;
import com.belvovio.comparison.model.Point2;

import java.util.List;
import java.util.Objects;

public class PositionPoint implements Point2 {
    // Coordinates closer than this are treated as the same position.
    private final int TOLERANCE = 6;

    private double posX;

    @Override
    public final double getX() {
        return this.posX;
    }

    @Override
    public final void setX(final double value) {
        this.posX = value;
    }

    private double posY;

    @Override
    public final double getY() {
        return this.posY;
    }

    @Override
    public final void setY(final double value) {
        this.posY = value;
    }

    public PositionPoint(final double x, final double y) {
        this.setX(x);
        this.setY(y);
    }

    public PositionPoint(final MoveToOperator moveTo) {
        this.setX(moveTo.getX());
        this.setY(moveTo.getY());
    }

    public PositionPoint(final LineToOperator lineTo) {
        this.setX(lineTo.getX());
        this.setY(lineTo.getY());
    }

    @Override
    public final boolean isUpLeftOf(final Point2 point) {
        // The first branch holds only when both x and y lie within tolerance. isCloseTo runs first
        // and may snap x even when it returns false, so the fallback compares snapped values.
        // Example: this (10, 20) and point (14, 40): x snaps to 10 on both and y is 20 apart, so
        // the result is 10 <= 10 and 20 <= 40, which is true.
        if (this.isCloseTo(point) && this.alignX(point)) {
            return true;
        } else {
            return this.getX() <= point.getX() && this.getY() <= point.getY();
        }
    }

    @Override
    public final boolean isUpRightOf(final Point2 rhs) {
        // Same pattern as isUpLeftOf, but the fallback needs this x at or beyond the other's x and
        // this y not greater than the other's.
        if (this.isCloseTo(rhs) && this.alignX(rhs)) {
            return true;
        } else {
            return this.getX() >= rhs.getX() && this.getY() <= rhs.getY();
        }
    }

    @Override
    public final boolean snapCorner(final Point2 rhs) {
        // Requires y within tolerance first. A close x then snaps both points and returns true,
        // while a far x only reports whether this x is at or below rhs's. Example: (10, 20) and
        // (12, 23) both become (10, 23); (10, 20) against (30, 22) returns true without snapping.
        boolean result = false;
        double y = rhs.getY();
        double x = rhs.getX();
        double yLhs = this.getY();
        if (MathUtils.abs(yLhs - y) < TOLERANCE) {
            double xLhs = this.getX();
            if (MathUtils.abs(xLhs - x) < TOLERANCE) {
                if (xLhs < x) {
                    rhs.setX(xLhs);
                } else {
                    this.setX(x);
                }

                if (yLhs > y) {
                    rhs.setY(yLhs);
                } else {
                    this.setY(y);
                }

                result = true;
            } else {
                result = this.getX() <= x;
            }
        }

        return result;
    }

    @Override
    public final boolean snapCornerAlt(final Point2 point) {
        // Mirrors snapCorner with the axes swapped in the tests: x must be within tolerance, a
        // close y snaps and returns true, a far y returns whether this y is not greater than the
        // other's, and a far x gives false.
        double xRhs = point.getX();
        double yRhs = point.getY();
        if (MathUtils.abs(this.getX() - xRhs) < TOLERANCE) {
            double yLhs = this.getY();
            if (MathUtils.abs(yLhs - yRhs) < TOLERANCE) {
                double xLhs = this.getX();
                if (xLhs < xRhs) {
                    point.setX(xLhs);
                } else {
                    this.setX(xRhs);
                }

                if (yLhs > yRhs) {
                    point.setY(yLhs);
                } else {
                    this.setY(yRhs);
                }

                return true;
            } else {
                return this.getY() <= yRhs;
            }
        }

        return false;
    }

    // Points within the tolerance are equal; both are then snapped to the same coordinates.
    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof Point2)) {
            return false;
        } else {
            Point2 point = (Point2)obj;
            double y = point.getY();
            double x = point.getX();
            double xLhs = this.getX();
            double yLhs = this.getY();
            // Example: (10, 20) and (13, 17) are equal and both end as (10, 20); (10, 20) and (16,
            // 20) differ, since a gap of 6 is not below the tolerance.
            if (MathUtils.abs(xLhs - x) < TOLERANCE && MathUtils.abs(yLhs - y) < TOLERANCE) {
                if (yLhs > y) {
                    point.setY(yLhs);
                } else {
                    this.setY(y);
                }

                if (xLhs < x) {
                    point.setX(xLhs);
                } else {
                    this.setX(x);
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean alignX(final Point2 point) {
        // Returns whether the x values are within tolerance and, if so, makes both x equal to the
        // smaller; y is never read or changed.
        double x = point.getX();
        double xLhs = this.getX();
        if (MathUtils.abs(xLhs - x) < TOLERANCE) {
            if (xLhs < x) {
                point.setX(xLhs);
            } else {
                this.setX(x);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isCloseTo(final Point2 point) {
        // Snaps x when close, but the result depends only on y: (10, 20) against (50, 23) returns
        // true, leaves x untouched and makes both y 23.
        double x = point.getX();
        double xLhs = this.getX();
        if (MathUtils.abs(xLhs - x) < this.TOLERANCE) {
            if (xLhs < x) {
                point.setX(xLhs);
            } else {
                this.setX(x);
            }
        }

        double y = point.getY();
        double yLhs = this.getY();
        if (MathUtils.abs(yLhs - y) < this.TOLERANCE) {
            if (yLhs > y) {
                point.setY(yLhs);
            } else {
                this.setY(y);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isBelowTolerance(final Point2 point) {
        // x is snapped when close; the result is true only when this y exceeds the other by more
        // than the tolerance. Example: 30 against 20 gives true with y unchanged; 24 against 20
        // snaps both y to 24 and gives false; a gap of exactly 6 gives false without snapping.
        double x = point.getX();
        double xLhs = this.getX();
        if (MathUtils.abs(xLhs - x) < this.TOLERANCE) {
            if (xLhs < x) {
                point.setX(xLhs);
            } else {
                this.setX(x);
            }
        }

        double y = point.getY();
        double yLhs = this.getY();
        if (yLhs > y + (double)this.TOLERANCE) {
            return true;
        } else {
            if (MathUtils.abs(yLhs - y) < this.TOLERANCE) {
                if (yLhs > y) {
                    point.setY(yLhs);
                } else {
                    this.setY(y);
                }
            }

            return false;
        }
    }

    @Override
    public final boolean isNearAny(final Point2 point, final List<Line2> lines) {
        // Returns true as soon as any line's sidesOpposite accepts this point together with the
        // given one; an empty list gives false.
        for (Line2 line : lines) {
            if (line.sidesOpposite(this, point)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the constant tolerance together with the exact stored coordinates.
        return Objects.hash(this.TOLERANCE, this.posX, this.posY);
    }
}
