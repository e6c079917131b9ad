package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.engine.html.internal.exceptions.ExceptionFactory;

/**
 * An absolute vertical line. Only y is stored, and x stays that of the current point.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegLinetoVerticalAbs extends SVGPathSeg
{
	private float y; 	

	// segment type code and path command letter
	public SVGPathSegLinetoVerticalAbs(float y)
	{
		// Code 14 is the SVG DOM type for this segment. Uppercase V makes y absolute, so from (4,
		// 9), y=2 ends at (4, 2).
		super(14, "V");
		
		// initialize local fields
		this.y = y;
	}

	/** 
	 The absolute Y co-ordinate value for this path segment, which is the position on the y-axis to draw the line to
	*/
	@DOMNameAttribute
	public float getY()
	{
		return y;
	}

	/** 
	 The absolute Y co-ordinate value for this path segment, which is the position on the y-axis to draw the line to
	*/
	@DOMNameAttribute
	public void setY(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			// The check precedes the comparison, so a read-only segment rejects even its current
			// value.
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
		// The copy is a new instance built from y alone.
		return new SVGPathSegLinetoVerticalAbs(this.y);
	}


	/** 
	 Returns this segment as an SVGPathSegLinetoVerticalAbs instance
	 
	  @return this instance
	*/
	@Override
	public SVGPathSegLinetoVerticalAbs toLinetoVerticalAbs()
	{
		return this;
	}

}
