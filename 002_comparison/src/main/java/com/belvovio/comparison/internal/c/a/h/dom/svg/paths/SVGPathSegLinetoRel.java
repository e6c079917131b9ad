package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.engine.html.internal.exceptions.ExceptionFactory;

/**
 * A relative straight line whose end point is an offset from the current point.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegLinetoRel extends SVGPathSeg
{
	private float x;
	private float y; 	

	// segment type code and path command letter
	public SVGPathSegLinetoRel(float x, float y)
	{
		// Code 5 is the SVG DOM type for this segment. With lowercase l, from (10, 20), x=5 and
		// y=-3 end at (15, 17).
		super(5, "l");
		
		// initialize local fields
		this.x = x;
		this.y = y;
	}

	/** 
	 The x-axis coordinate of the relative point for this path segment (i.e., the end point of the line)
	*/
	@DOMNameAttribute
	public float getX()
	{
		return x;
	}

	/** 
	 The x-axis coordinate of the relative point for this path segment (i.e., the end point of the line)
	*/
	@DOMNameAttribute
	public void setX(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			// The read-only check runs before the comparison, so even an unchanged value throws.
			throw ExceptionFactory.newReadOnlyException();
		}

		// setField runs only when the value differs.
		if (!ObjectExtensions.equals(x, value))
		{
			x = value;
			setField("X");
		}
	}

	/** 
	 The y-axis coordinate of the relative point for this path segment (i.e., the end point of the line)
	*/
	@DOMNameAttribute
	public float getY()
	{
		return y;
	}

	/** 
	 The y-axis coordinate of the relative point for this path segment (i.e., the end point of the line)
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
		// The copy is a new instance built from only the two offsets.
		return new SVGPathSegLinetoRel(x, y);
	}


	/** 
	 Returns this segment as an SVGPathSegLinetoRel instance
	 
	  @return this instance
	*/
	@Override
	public SVGPathSegLinetoRel toLinetoRel()
	{
		// Returns this instance, so edits through it change this segment.
		return this;
	}

}
