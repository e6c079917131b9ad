/*
 * Turns the quadrilateral into a closed outline of four line segments running topLeft, topRight,
 * bottomRight, bottomLeft and back to topLeft. It returns an empty array when hasSegments is
 * false.
 */
package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.vendor.libs.imaging.PathSegment;
import com.belvovio.comparison.internal.vendor.libs.imaging.common.DataContract;
import com.belvovio.comparison.internal.c.a.i.segments.LineSegment;

@DataContract
public class QuadrilateralSegments extends Quadrilateral
{

    @Override
    public PathSegment[] getSegments()
    {
        if (hasSegments())
        {
            // Each LineSegment copies its end points, so the returned segments don't follow later
            // changes to the corners.
            return new PathSegment[]{
                new LineSegment(getTopLeft(), getTopRight()),
                new LineSegment(getTopRight(), getBottomRight()),
                new LineSegment(getBottomRight(), getBottomLeft()),
                new LineSegment(getBottomLeft(), getTopLeft())
            };
        }
        else
        {
            return new PathSegment[0];
        }
    }
}
