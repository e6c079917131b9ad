package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.c.a.i.IOrderedShape;
import com.belvovio.comparison.internal.c.a.i.Matrix;
import com.belvovio.comparison.internal.c.a.i.PointF;
import com.belvovio.comparison.internal.c.a.i.Shape;
import com.belvovio.comparison.internal.c.a.i.ShapeSegment;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.shapesegments.LineSegment;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.i.system.collections.Generic.List;

/**
 Class to represent polygon shape
 
 */
@SerializableAttribute
public class PolygonShape extends Shape implements IOrderedShape
{
    /**
     Vertex point array.
     
     */
    private final List<PointF> pointList = new List<PointF>();

    /**
     Initializes a new instance of the {@link PolygonShape}.
     
     */
    public PolygonShape()
    {
    }

    /**
     Initializes a new instance of the {@link PolygonShape}.
     
     @param points A {@link PointF} array that represents the vertices.
     */
    public PolygonShape(PointF[] points)
    {
        // Polygons built from points alone are open.
        this(points, false);
    }

    /**
     Initializes a new instance of the {@link PolygonShape}.
     
     @param points A {@link PointF} array that represents the vertices.
     @param isClosed Determines if shape is closed.
     */
    public PolygonShape(PointF[] points, boolean isClosed)
    {
        // The constructor rejects null, whereas setPoints(null) just empties the shape.
        if (points == null)
        {
            throw new ArgumentNullException("points");
        }

        pointList.addRange(points);
        this.closed = isClosed;
    }

    /**
     Gets or sets a {@link PointF} array that represents the vertices.
     
     */

    public PointF[] getPoints()
    {
        return pointList.toArray(new PointF[0]);
    }
    public void setPoints(PointF[] value)
    {
        pointList.clear();
        // Null clears the points rather than throwing.
        if (value != null)
        {
            pointList.addRange(value);
        }
    }
    private boolean closed;

    /**
     Determines if shape is closed
     
     */

    public boolean isClosed()
    {
        return closed;
    }
    public void setClosed(boolean value)
    {
        closed = value;
    }

    /**
     Gets a sequence of segments assembling the shape.
     
     */
    public ShapeSegment[] getSegments()
    {
        ShapeSegment[] segments = null;

        int count = pointList.size();
        // With zero or one point the result is an empty array, matching hasSegments.
        if (count > 1)
        {
            // Four distinct corners of a closed square give 3 edges plus a closing edge, 4 in all.
            // If the last point already equals the first, no extra edge is added. The closing edge
            // goes in the final slot, and the loop below fills slots 0 to count-2.
            if (closed && PointF.op_Inequality(pointList.get_Item(0), pointList.get_Item(count - 1)))
            {
                segments = new ShapeSegment[count];
                segments[count - 1] = new LineSegment(pointList.get_Item(count - 1), pointList.get_Item(0));
            }
            else
            {
                segments = new ShapeSegment[count - 1];
            }

            for (int i = 1; i < count; ++i)
            {
                segments[i - 1] = new LineSegment(pointList.get_Item(i - 1), pointList.get_Item(i));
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
        return pointList.size() > 1;
    }

    /**
     Transforms this shape.
     
     @param transform The transformation matrix.
     */
    @Override
    public void transform(Matrix transform)
    {
        // A null transform throws before any point changes.
        if (transform == null)
        {
            throw new ArgumentNullException("transform");
        }

        // Points are transformed in an array and stored back at the same indices, so the point
        // count and order stay the same.
        PointF[] pointArray = pointList.toArray(new PointF[0]);
        transform.transformPoints(pointArray);

        for (int i = 0; i < pointArray.length; ++i)
        {
            pointList.set_Item(i, pointArray[i]);
        }
    }
}
