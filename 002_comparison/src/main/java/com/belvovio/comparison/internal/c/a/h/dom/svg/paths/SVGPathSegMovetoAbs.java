package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.engine.html.internal.exceptions.ExceptionFactory;

/**
 * SVGPathSegMovetoAbs: extends SVGPathSeg
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegMovetoAbs extends SVGPathSeg
{
	private float x;
	private float y; 	
 
	// segment type code and path command letter
	public SVGPathSegMovetoAbs(float x, float y)
	{
		// Code 2 is the SVG DOM type for this segment. Uppercase M starts a new subpath at the
		// absolute point (x, y).
		super(2, "M");

		// initialize local fields
		this.x = x;
		this.y = y;
	}

	/** 
	 The x-axis coordinate of the point for this path segment (i.e., the point to move to).
	*/
	@DOMNameAttribute
	public float getX()
	{
		return this.x;
	}

	/** 
	 The x-axis coordinate of the point for this path segment (i.e., the point to move to).
	*/
	@DOMNameAttribute
	public void setX(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			// The check runs before the comparison, so a read-only segment rejects even an
			// unchanged value.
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
	 The y-axis coordinate of the point for this path segment (i.e., the point to move to).
	*/
	@DOMNameAttribute
	public float getY()
	{
		return y;
	}

	/** 
	 The y-axis coordinate of the point for this path segment (i.e., the point to move to).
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
		return new SVGPathSegMovetoAbs(this.x, this.y);
	}


	/** 
	 Returns this segment as an SVGPathSegMovetoAbs instance
	 
	  @return this instance
	*/
	@Override
	public SVGPathSegMovetoAbs toMovetoAbs()
	{
		// Returns this same instance, not a copy.
		return this;
	}
}
