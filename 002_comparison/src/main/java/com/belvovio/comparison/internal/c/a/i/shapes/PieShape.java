package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

/**
 Class to represent pie shape
 
 */
@SerializableAttribute
public class PieShape extends EllipseShape
{
	/**
	 Gets the start angle
	 
	 */
    private float startAngle;

	/**
	 Gets the start angle
	 
	 */
	public float getStartAngle()
	{
		return startAngle;
	}

	/**
	 Gets the sweep angle
	 
	 */
    private float sweepAngle;

	/**
	 Gets the sweep angle
	 
	 */
	public float getSweepAngle()
	{
		return sweepAngle;
	}
}
