package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.engine.html.internal.exceptions.ExceptionFactory;

/**
 * A relative quadratic Bézier segment. Both the control point and the end point are offsets from
 * the current point.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegCurvetoQuadraticRel extends SVGPathSeg
{
	/**
	 * The constructor takes the end point (x, y) before the control point (x1, y1), which is the
	 * reverse of this field order.
	 */
	private float x1;
	private float y1;
	private float x;
	private float y; 	

	// segment type code and path command letter
	public SVGPathSegCurvetoQuadraticRel(float x, float y, float x1, float y1)
	{
		// Code 9 is the SVG DOM type for this segment. With lowercase q, starting from (10, 10),
		// x1=5, y1=0, x=10, y=10 gives a control point at (15, 10) and an end at (20, 20).
		super(9, "q");
		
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
			// The read-only check comes first, so even an unchanged value throws on a read-only
			// segment.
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
		// The end point goes first, matching the constructor's parameter order.
		return new SVGPathSegCurvetoQuadraticRel(this.x, this.y, this.x1, this.y1);
	}


	/** 
	 Returns this segment as an SVGPathSegCurvetoQuadraticRel instance
	 
	  @return this instance
	*/
	@Override
	public SVGPathSegCurvetoQuadraticRel toCurvetoQuadraticRel()
	{
		// Returns this instance itself, so changes through it affect this segment.
		return this;
	}

}
