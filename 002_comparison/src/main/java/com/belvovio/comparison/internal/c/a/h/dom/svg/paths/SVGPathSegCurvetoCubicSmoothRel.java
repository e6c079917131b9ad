package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.engine.html.internal.exceptions.ExceptionFactory;

/**
 * A relative smooth cubic Bézier segment. Only the second control point and the end point are
 * stored, because SVG derives the first control point by reflecting the previous segment's second
 * control point.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegCurvetoCubicSmoothRel extends SVGPathSeg
{
	/**
	 * The constructor takes the end point (x, y) before the control point (x2, y2), in the same
	 * order as these fields.
	 */
	private float x;
	private float y;
	private float x2;
	private float y2; 	

	// segment type code and path command letter
	public SVGPathSegCurvetoCubicSmoothRel(float x, float y, float x2, float y2)
	{
		// Code 17 is the SVG DOM type for this segment. Lowercase s means the coordinates are
		// relative to the current point, so an end of (5, 0) drawn from (10, 10) lands at (15,
		// 10).
		super(17, "s");
		
		// initialize local fields
		this.x = x;
		this.y = y;
		this.x2 = x2;
		this.y2 = y2;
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
			// The read-only check runs before the comparison, so a read-only segment rejects even
			// an assignment of its current value.
			throw ExceptionFactory.newReadOnlyException();
		}

		// setField is called only when the value actually changes.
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
	 The x-axis coordinate of the second control point for this path segment
	*/
	@DOMNameAttribute
	public float getX2()
	{
		return x2;
	}

	/** 
	 The x-axis coordinate of the second control point for this path segment
	*/
	@DOMNameAttribute
	public void setX2(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			throw ExceptionFactory.newReadOnlyException();
		}

		if (!ObjectExtensions.equals(x2, value))
		{
			x2 = value;
			setField("X2");
		}
	}

	/** 
	 The y-axis coordinate of the second control point for this path segment
	*/
	@DOMNameAttribute
	public float getY2()
	{
		return y2;
	}

	/** 
	 The y-axis coordinate of the second control point for this path segment
	*/
	@DOMNameAttribute
	public void setY2(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			throw ExceptionFactory.newReadOnlyException();
		}

		if (!ObjectExtensions.equals(y2, value))
		{
			y2 = value;
			setField("Y2");
		}
	}

 
	/** 
	 Creates a deep copy of this path segment
	*/
	@Override
	public Object deepClone()
	{
		// The arguments must follow the constructor order, end point first, or the end and control
		// points would swap.
		return new SVGPathSegCurvetoCubicSmoothRel(this.x, this.y, this.x2, this.y2);
	}


	/** 
	 Returns this segment as an SVGPathSegCurvetoCubicSmoothRel instance
	 
	  @return this instance
	*/
	@Override
	public SVGPathSegCurvetoCubicSmoothRel toCurvetoCubicSmoothRel()
	{
		// Returns this same instance rather than a copy, so edits through the result change this
		// segment.
		return this;
	}

}
