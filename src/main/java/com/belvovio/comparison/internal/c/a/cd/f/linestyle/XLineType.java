package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/**
 *
 Drawing tool types for constructing lines
 * 
 */
public enum XLineType
{
    /**
     * Construct a normal line segment.
     * 
     */
    LineSegment,

    /**
     * Construct a line that originates at the start point.
     * 
     */
    FromStartPoint,

    /**
     * Construct a line that originates at the end point.
     * 
     */
    FromEndPoint,

    /**
     * Construct an infinite line.
     * 
     */
    InfiniteLine;
}
