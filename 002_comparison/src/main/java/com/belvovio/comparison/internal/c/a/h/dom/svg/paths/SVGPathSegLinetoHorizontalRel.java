package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.engine.html.internal.exceptions.ExceptionFactory;

/**
 * A relative horizontal line. Only the x offset is stored, and y is left unchanged.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegLinetoHorizontalRel extends SVGPathSeg
{
private float x; 	

	// segment type code and path command letter
	public SVGPathSegLinetoHorizontalRel(float x)
	{
		// Code 13 is the SVG DOM type for this segment. With lowercase h, from (10, 5), x=-4 ends
		// at (6, 5).
		super(13, "h");
		
		// initialize local fields
		this.x = x;
	}

	/** 
	 The relative X co-ordinate value. Position on the x-axis to draw the line to
	*/
	@DOMNameAttribute
	public float getX()
	{
		return x;
	}

	/** 
	 The relative X co-ordinate value. Position on the x-axis to draw the line to
	*/
	@DOMNameAttribute
	public void setX(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			// The check precedes the comparison, so a read-only segment rejects any assignment.
			throw ExceptionFactory.newReadOnlyException();
		}

		if (!ObjectExtensions.equals(x, value))
		{
			x = value;
			setField("X");
		}
	}

	
	/**
	 * The copy is a new instance built from x alone.
	 */
	@Override
	public Object deepClone()
	{
		return new SVGPathSegLinetoHorizontalRel(x);
	}
	
	/**
	 * Returns this same instance rather than a copy.
	 */
	@Override
	public SVGPathSegLinetoHorizontalRel toLinetoHorizontalRel()
	{
		return this;
	}

}
