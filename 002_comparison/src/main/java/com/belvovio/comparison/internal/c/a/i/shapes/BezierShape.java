package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.c.a.i.PointF;
import com.belvovio.comparison.internal.c.a.i.ShapeSegment;
import com.belvovio.comparison.internal.c.a.i.shapesegments.BezierSegment;
import com.belvovio.comparison.internal.c.a.i.shapesegments.LineSegment;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

/**
 Class to represent Bezier shape
 
 */
@SerializableAttribute
public final class BezierShape extends PolygonShape
{
	/**
	 Initializes a new instance of the {@link BezierShape}.
	 
	 */
	public BezierShape()
	{
	}

	/**
	 Initializes a new instance of the {@link BezierShape}.
	 
	 @param points A {@link PointF} array that represents the vertices.
	 */
	public BezierShape(PointF[] points)
	{
		super(points);
	}

	/**
	 Initializes a new instance of the {@link BezierShape}.
	 
	 @param points A {@link PointF} array that represents the vertices.
	 @param closed Determines if shape is closed.
	 */
	public BezierShape(PointF[] points, boolean closed)
	{
		super(points, closed);
	}

	/**
	 Gets a sequence of segments assembling the shape.
	 
	 */
	@Override
	public ShapeSegment[] getSegments()
	{
		ShapeSegment[] segments = null;
        PointF[] points = getPoints();
        // Fewer than four points yields an empty array, matching hasSegments.
        if (points.length > 3)
		{
            // Consecutive cubic segments share endpoints. Seven points give (7-1)/3 = 2 segments,
            // over indices 0-3 and 3-6. With nine points it is still 2, and points 7 and 8 are
            // ignored.
            int segmentCount = (points.length - 1) / 3;
			int lastIndex = segmentCount * 3;
            // The closing line starts at the last point used by a curve, not the last array
            // element, and is added only when that point differs from the first.
            if (isClosed() && (PointF.op_Inequality(points[lastIndex], points[0])))
            {
                segments = new ShapeSegment[segmentCount + 1];
                segments[segmentCount] = new LineSegment(points[lastIndex].Clone(), points[0].Clone());
            }
            else
            {
				segments = new ShapeSegment[segmentCount];
            }

			for (int i = 0; i < segmentCount; i++)
            {
				segments[i] = new BezierSegment(points[i * 3].Clone(), points[(i * 3) + 1].Clone(), points[(i * 3) + 2].Clone(), points[(i * 3) + 3].Clone());
            }
        }
        else
        {
            // Skip empty segments generation
            segments = new ShapeSegment[0];
        }
        
		return segments;
	}

	/**
	 Gets a value indicating whether this shape has segments.
	 
	 */
	@Override
	public boolean hasSegments()
	{
		return getPoints().length > 3;
	}
}
