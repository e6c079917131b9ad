package com.belvovio.comparison.model;

public interface Line2
{
    Point2 getStart();

    Point2 getEnd();

    /**
     * Takes two points rather than a Line2.
     */
    boolean isBetween(Point2 start, Point2 end);

    boolean isCollinearWith(Line2 other);

    /**
     * The path is passed as an array of points.
     */
    boolean crossesPath(Line2 other, Point2[] poly);

    /**
     * @return length of the line
     */
    double getLength();

    double getDeltaX();

    double getDeltaY();
}
