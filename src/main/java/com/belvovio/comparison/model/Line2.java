/*
 * Describes a segment from a start to an end point, with side, parallel and intersection tests and
 * deltas.
 */
package com.belvovio.comparison.model;

public interface Line2
{
    Point2 getStart();

    Point2 getEnd();

    boolean sidesOpposite(Point2 start, Point2 end);

    boolean isParallelTo(Line2 other);

    boolean intersect(Line2 other, Point2[] poly);

    double getCrossTerm();

    double getDeltaX();

    double getDeltaY();
}
