package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.engine.html.internal.exceptions.ExceptionFactory;

/**
 * An absolute quadratic Bézier segment with a single control point (x1, y1) and an end point (x,
 * y).
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegCurvetoQuadraticAbs extends SVGPathSeg
{
	/**
	 * The fields list the control point first, but the constructor takes the end point (x, y)
	 * before the control point (x1, y1).
	 */
	private float x1;
	private float y1;
	private float x;
	private float y; 	

	// segment type code and path command letter
	public SVGPathSegCurvetoQuadraticAbs(float x, float y, float x1, float y1)
	{
		// Code 8 is the SVG DOM type for this segment. Uppercase Q means every coordinate is
		// absolute.
		super(8, "Q");
		
		// initialize local fields
		this.x = x;
		this.y = y;
		this.x1 = x1;
		this.y1 = y1;
	}

	/** 
	 The x-axis coordinate of the end point for this path segment.
	*/
	@DOMNameAttribute
	public float getX()
	{
		return x;
	}

	/** 
	 The x-axis coordinate of the end point for this path segment.
	*/
	@DOMNameAttribute
	public void setX(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			// This check runs before the equality test, so a read-only segment rejects every
			// assignment, including one that changes nothing.
			throw ExceptionFactory.newReadOnlyException();
		}

		// When the value is unchanged, setField is skipped.
		if (!ObjectExtensions.equals(x, value))
		{
			x = value;
			setField("X");
		}
	}

	/** 
	 The y-axis coordinate of the end point for this path segment.
	*/
	@DOMNameAttribute
	public float getY()
	{
		return y;
	}

	/** 
	 The y-axis coordinate of the end point for this path segment.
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
	 The x-axis coordinate of the control point for this path segment
	*/
	@DOMNameAttribute
	public float getX1()
	{
		return x1;
	}

	/** 
	 The x-axis coordinate of the control point for this path segment
	*/
	@DOMNameAttribute
	public void setX1(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			throw ExceptionFactory.newReadOnlyException();
		}

		if (!ObjectExtensions.equals(x1, value))
		{
			x1 = value;
			setField("X1");
		}
	}

	/** 
	 The y-axis coordinate of the control point for this path segment
	*/
	@DOMNameAttribute
	public float getY1()
	{
		return y1;
	}

	/** 
	 The y-axis coordinate of the control point for this path segment
	*/
	@DOMNameAttribute
	public void setY1(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			throw ExceptionFactory.newReadOnlyException();
		}

		if (!ObjectExtensions.equals(y1, value))
		{
			y1 = value;
			setField("Y1");
		}
	}

 
	/** 
	 Creates a deep copy of this path segment
	*/
	@Override
	public Object deepClone()
	{
		// The end point goes first to match the constructor. Swapping the pairs would exchange the
		// end point and the control point.
		return new SVGPathSegCurvetoQuadraticAbs(this.x, this.y, this.x1, this.y1);
	}


	/** 
	 Returns this segment as an SVGPathSegCurvetoQuadraticAbs instance
	 
	  @return this instance
	*/
	@Override
	public SVGPathSegCurvetoQuadraticAbs toCurvetoQuadraticAbs()
	{
		// Returns the same instance, not a copy.
		return this;
	}

}
