package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.engine.html.internal.exceptions.ExceptionFactory;

/**
 * SVGPathSegLinetoAbs : extends SVGPathSeg
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegLinetoAbs extends SVGPathSeg
{
	/**
	 * These hold the absolute end point of the line, and the start point is the current point.
	 */
	private float x;
	private float y;

	// segment type code and path command letter
	public SVGPathSegLinetoAbs(float x, float y)
	{
		// Code 4 is the SVG DOM type for this segment. Uppercase L means (x, y) is absolute, not
		// an offset.
		super(4, "L");

		// initialize local fields
		this.x = x;
		this.y = y;
	}

	/** 
	 The x-axis coordinate of the point for this path segment (i.e., the end point of the line)
	*/
	@DOMNameAttribute
	public float getX()
	{
		return x;
	}

	/** 
	 The x-axis coordinate of the point for this path segment (i.e., the end point of the line)
	*/
	@DOMNameAttribute
	public void setX(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			// Thrown before the comparison, so a read-only segment rejects even an assignment of
			// its current value.
			throw ExceptionFactory.newReadOnlyException();
		}

		// setField is called only when the value changes.
		if (!ObjectExtensions.equals(x, value))
		{
			x = value;
			setField("X");
		}
	}

	/** 
	 The y-axis coordinate of the point for this path segment (i.e., the end point of the line)
	*/
	@DOMNameAttribute
	public float getY()
	{
		return y;
	}

	/** 
	 The y-axis coordinate of the point for this path segment (i.e., the end point of the line)
	*/
	@DOMNameAttribute
	public void setY(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			throw ExceptionFactory.newReadOnlyException();
		}

		if (!ObjectExtensions.equals(y, value))
		{
			y = value;
			setField("Y");
		}
	}
	
    /** 
	 Creates a deep copy of this path segment
	 */
	@Override
	public Object deepClone()
	{
		// The copy is a new instance built from only x and y.
		return new SVGPathSegLinetoAbs(this.x, this.y);
	}


	/** 
	 Returns this segment as an SVGPathSegLinetoAbs instance
	 
	 @return this instance
	 */
	@Override
	public SVGPathSegLinetoAbs toLinetoAbs()
	{
		// Returns this instance, not a copy.
		return this;
	}
}
