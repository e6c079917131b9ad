package com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements;

import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.c.a.cd.engine.runtime.Struct;

/**
 * The class represents a coordinate system. For example, use the coordinate
 * systems for definition of a transformation matrix
 * 
 */
public class ThreeDSCoordinateSystem extends Struct<ThreeDSCoordinateSystem>
		implements Cloneable
{
	/**
	 * Getters and setters copy these vectors, so the instances held here are never shared with
	 * callers.
	 */
	private Vector3F axisX = new Vector3F();
	private Vector3F axisY = new Vector3F();
	private Vector3F axisZ = new Vector3F();
	private Vector3F center = new Vector3F();

	/**
	 * Gets the X-axis.
	 * 
	 * @return The X-axis.
	 */
	public final Vector3F getAxisX()
	{
		return axisX.copy();
	}

	/**
	 * Sets the X-axis.
	 * 
	 * @param value
	 *            The X-axis.
	 */
	public final void setAxisX(Vector3F value)
	{
		axisX = value.copy();
	}

	/**
	 * Gets the Y-axis.
	 * 
	 * @return The Y-axis.
	 */
	public final Vector3F getAxisY()
	{
		return axisY.copy();
	}

	/**
	 * Sets the Y-axis.
	 * 
	 * @param value
	 *            The Y-axis.
	 */
	public final void setAxisY(Vector3F value)
	{
		axisY = value.copy();
	}

	/**
	 * Gets the Z-axis.
	 * 
	 * @return The Z-axis.
	 */
	public final Vector3F getAxisZ()
	{
		return axisZ.copy();
	}

	/**
	 * Sets the Z-axis.
	 * 
	 * @param value
	 *            The Z-axis.
	 */
	public final void setAxisZ(Vector3F value)
	{
		axisZ = value.copy();
	}

	/**
	 * Gets the coordinates of the center.
	 * 
	 * @return The coordinates of the center.
	 */
	public final Vector3F getCenter()
	{
		return center.copy();
	}

	/**
	 * Sets the coordinates of the center.
	 * 
	 * @param value
	 *            The coordinates of the center.
	 */
	public final void setCenter(Vector3F value)
	{
		center = value.copy();
	}

	/**
	 * Copies the coordinate system into another instance.
	 * 
	 * @param obj
	 *            The target coordinate system instance.
	 */
	@Override
	public void CloneTo(ThreeDSCoordinateSystem obj)
	{
		// Copies into the target's own vectors, so the target never ends up sharing vector
		// instances with this object.
		this.axisX.copyTo(obj.axisX);
		this.axisY.copyTo(obj.axisY);
		this.axisZ.copyTo(obj.axisZ);
		this.center.copyTo(obj.center);
	}

	/**
	 * Clones the coordinate system to a new instance.
	 * 
	 * @return The new coordinate system instance.
	 */
	@Override
	public ThreeDSCoordinateSystem Clone()
	{
		// The new instance starts with default vectors, which CloneTo then overwrites.
		ThreeDSCoordinateSystem o = new ThreeDSCoordinateSystem();
		CloneTo(o);
		return o;
	}

	/**
	 * Clones the coordinate system to a new instance.
	 * 
	 * @return The new coordinate system instance.
	 */
	@Override
	public Object clone()
	{
		return Clone();
	}

	private boolean sameAs(ThreeDSCoordinateSystem obj)
	{
		return true;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		else if (!(o instanceof ThreeDSCoordinateSystem))
		{
			return false;
		}
		return sameAs((ThreeDSCoordinateSystem)o);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * o1 must be non-null, since equals is called on it.
	 */
	public static  boolean isEquals(ThreeDSCoordinateSystem o1, ThreeDSCoordinateSystem o2)
	{
		return o1.equals(o2);
	}
}
