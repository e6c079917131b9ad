package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.engine.html.internal.exceptions.ExceptionFactory;

/**
 * A relative smooth quadratic segment. Only the end point is stored, and the control point is
 * reflected from the previous segment.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegCurvetoQuadraticSmoothRel extends SVGPathSeg
{
	private float x;
	private float y; 	

	// segment type code and path command letter
	public SVGPathSegCurvetoQuadraticSmoothRel(float x, float y)
	{
		// Code 19 is the SVG DOM type for this segment. With lowercase t, an end of (4, -2) taken
		// from (10, 10) lands at (14, 8).
		super(19, "t");
		
		// initialize local fields
		this.x = x;
		this.y = y;
	}

	/** 
	 The x-axis coordinate of the point for this path segment (i.e., the end point of the segment)
	*/
	@DOMNameAttribute
	public float getX()
	{
		return x;
	}

	/** 
	 The x-axis coordinate of the point for this path segment (i.e., the end point of the segment)
	*/
	@DOMNameAttribute
	public void setX(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			// The read-only check comes first, so an unchanged value still throws on a read-only
			// segment.
			throw ExceptionFactory.newReadOnlyException();
		}

		// setField is called only on a real change.
		if (!ObjectExtensions.equals(x, value))
		{
			x = value;
			setField("X");
		}
	}

	/** 
	 The y-axis coordinate of the point for this path segment (i.e., the end point of the segment)
	*/
	@DOMNameAttribute
	public float getY()
	{
		return y;
	}

	/** 
	 The y-axis coordinate of the point for this path segment (i.e., the end point of the segment)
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
		// The copy is a new instance holding only x and y.
		return new SVGPathSegCurvetoQuadraticSmoothRel(this.x, this.y);
	}


	/** 
	 Returns this segment as an SVGPathSegCurvetoQuadraticSmoothRel instance
	 
	  @return this instance
	*/
	@Override
	public SVGPathSegCurvetoQuadraticSmoothRel toCurvetoQuadraticSmoothRel()
	{
		// Returns this same instance, so edits through it change this segment.
		return this;
	}

}
