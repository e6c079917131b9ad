/*
 * Base for text-output descriptors. It defaults to font size 8, Arial, angle 0 and the default
 * color. Font size, name and color are package-private fields exposed only through getters.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.PointF;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.drawing.Color;

public abstract class CFF2OutputDescribing extends CFF2DrawnElement
{
	/**
	 Font size
	 */
	float fontSize_internalized;	
	public final float getFontSize()
	{
		return fontSize_internalized;
	}

	/**
	 Font type
	 */
	String fontName_internalized;
	public final String getFontName()
	{
		return fontName_internalized;
	}

	public float angle;

	/**
	 Text color
	 */
	Color textColor_internalized;

	public final Color getColor()
	{
		return textColor_internalized;
	}

	public CFF2OutputDescribing()
	{
		fontSize_internalized = 8;
		fontName_internalized = "Arial";

		angle = 0;

		textColor_internalized = Color.defaultColor;

		// Replaces the start point made by the base constructor with an explicit (0, 0).
		startPoint = new PointF(0, 0);
	}
}
