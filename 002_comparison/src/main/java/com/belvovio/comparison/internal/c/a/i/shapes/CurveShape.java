package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.c.a.i.ShapeSegment;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

/**
 Class to represent curve shape
 
 */
@SerializableAttribute
public final class CurveShape extends PolygonShape
{
	/**
	 Specifies the amount that control points in the cardinal spline are from the two points they are between.
	 * The default value is 0.5.
	 
	 */
	private float tension = 0.5F;

	/**
	 Specifies the amount that control points in the cardinal spline are from the two points they are between.
	 * The default value is 0.5.
	 
	 */
	public float getTension()
	{
		// This class never reassigns tension, so the value is 0.5.
		return tension;
	}

	/**
	 Gets a sequence of segments assembling the shape.
	 
	 */
	@Override
	public ShapeSegment[] getSegments()
	{
		throw new NotImplementedException();
	}
}
