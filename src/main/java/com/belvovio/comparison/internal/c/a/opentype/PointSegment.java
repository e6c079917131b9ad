/*
 * Stores a point and keeps a separate copy of the coordinates it was created with as its start.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class PointSegment implements PointLike
{
    private double x;
    private double y;
    private double startX;
    private double startY;

    public PointSegment(final double x, final double y) {
        this.x = x;
        this.y = y;
        this.startX = x;
        this.startY = y;
    }
}
