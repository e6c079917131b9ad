package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.engine.html.internal.exceptions.ExceptionFactory;

/**
 * A relative vertical line. Only the y offset is stored, and x is left unchanged.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegLinetoVerticalRel extends SVGPathSeg
{
private float y; 	

	// segment type code and path command letter
	public SVGPathSegLinetoVerticalRel(float y)
	{
		// Code 15 is the SVG DOM type for this segment. With lowercase v, from (4, 9), y=-2 ends
		// at (4, 7).
		super(15, "v");
		
		// initialize local fields
		this.y = y;
	}

	/** 
	 The relative Y co-ordinate value for this path segment, which is the position on the y-axis to draw the line to
	*/
	@DOMNameAttribute
	public float getY()
	{
		return y;
	}

	/** 
	 The relative Y co-ordinate value for this path segment, which is the position on the y-axis to draw the line to
	*/
	@DOMNameAttribute
	public void setY(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			// The read-only check comes first, so an unchanged value still throws on a read-only
			// segment.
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
		return new SVGPathSegLinetoVerticalRel(this.y);
	}

	/** 
	 Returns this segment as an SVGPathSegLinetoVerticalRel instance
	 
	  @return this instance
	*/
	@Override
	public SVGPathSegLinetoVerticalRel toLinetoVerticalRel()
	{
		return this;
	}

}
