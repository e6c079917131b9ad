package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.engine.html.internal.exceptions.ExceptionFactory;

/**
 * An absolute smooth quadratic segment. Only the end point is stored, because SVG takes the
 * control point from a reflection of the previous segment's control point.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegCurvetoQuadraticSmoothAbs extends SVGPathSeg
{
	private float x;
	private float y; 	

	// segment type code and path command letter
	public SVGPathSegCurvetoQuadraticSmoothAbs(float x, float y)
	{
		// Code 18 is the SVG DOM type for this segment. Uppercase T means the end point is
		// absolute.
		super(18, "T");
		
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
			// The check runs before the comparison, so a read-only segment rejects even an
			// unchanged value.
			throw ExceptionFactory.newReadOnlyException();
		}

		// setField is skipped when the value is unchanged.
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
		// The copy is a new instance built from only the end point coordinates.
		return new SVGPathSegCurvetoQuadraticSmoothAbs(this.x, this.y);
	}


	/** 
	 Returns this segment as an SVGPathSegCurvetoQuadraticSmoothAbs instance
	 
	  @return this instance
	*/
	@Override
	public SVGPathSegCurvetoQuadraticSmoothAbs toCurvetoQuadraticSmoothAbs()
	{
		// Returns the same instance rather than a copy.
		return this;
	}

}
