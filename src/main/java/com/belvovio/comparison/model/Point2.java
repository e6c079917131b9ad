package com.belvovio.comparison.model;

import java.util.List;

/**
 * A point of a page region. The comparisons work within a tolerance and may move both points onto
 * shared coordinates.
 */
public interface Point2
{
    double getX();

    void setX(double value);

    double getY();

    void setY(double value);

    boolean isUpLeftOf(Point2 point);

    boolean isUpRightOf(Point2 point);

    boolean snapCorner(Point2 point);

    boolean snapCornerAlt(Point2 point);

    boolean alignX(Point2 point);

    boolean isCloseTo(Point2 point);

    boolean isBelowTolerance(Point2 point);

    boolean isNearAny(Point2 point, List<Line2> lines);
}
