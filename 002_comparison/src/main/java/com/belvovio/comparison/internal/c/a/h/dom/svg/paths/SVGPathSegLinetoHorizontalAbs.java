package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.engine.html.internal.exceptions.ExceptionFactory;

/**
 * An absolute horizontal line. Only x is stored, and y stays that of the current point.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegLinetoHorizontalAbs extends SVGPathSeg
{
	private float x; 	

	// segment type code and path command letter
	public SVGPathSegLinetoHorizontalAbs(float x)
	{
		// Code 12 is the SVG DOM type for this segment. Uppercase H makes x absolute, so from (3,
		// 7), x=10 ends at (10, 7).
		super(12, "H");
		
		// initialize local fields
		this.x = x;
	}

	/** 
	 The absolute X co-ordinate value. Position on the x-axis to draw the line to
	*/
	@DOMNameAttribute
	public float getX()
	{
		return x;
	}

	/** 
	 The absolute X co-ordinate value. Position on the x-axis to draw the line to
	*/
	@DOMNameAttribute
	public void setX(float value)
	{
		// check if this instance is read only
		if (this.isReadOnly())
		{
			// The read-only check comes first, so an unchanged value still throws.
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
		return new SVGPathSegLinetoHorizontalAbs(this.x);
	}


	/** 
	 Returns this segment as an SVGPathSegLinetoHorizontalAbs instance
	 
	  @return this instance
	*/
	@Override
	public SVGPathSegLinetoHorizontalAbs toLinetoHorizontalAbs()
	{
		return this;
	}

}
