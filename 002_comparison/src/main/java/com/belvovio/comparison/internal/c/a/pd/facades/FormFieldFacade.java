/*
 * Holds appearance and value settings for a form field: colors, border and line widths, font size
 * and scale, alignment, rotation, flags, bounds, dash pattern and choice options. The constructor
 * fills in the starting values.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.drawing.ColorValue;

import java.awt.Color;
import java.awt.Rectangle;

/** 
 Facade class for forms.
*/
public final class FormFieldFacade
{
	private Color borderColor;

	private Color fillColor;

	private int borderWidth;

	private float fontScale;

	private int fontSize;

	private int alignment;

	private float rotation;

	private int flags;

	private Color textColor;

	private int lineWidth;

	private String defaultValue;

	private int maxLength;

	private Rectangle bounds;

	private float[] dashPattern;

	private int selectedIndex;

	private String[] options;

	private String[][] optionPairs;

	boolean multiline;

	String name;

	public FormFieldFacade()
	{
		borderColor = ColorValue.DEFAULT.copy().toColor();
		fillColor = ColorValue.DEFAULT.copy().toColor();
		borderWidth = 5;
		fontScale = -1;
		fontSize = 14;
		rotation = 0;
		textColor = ColorValue.DEFAULT.copy().toColor();
		lineWidth = 5;
		alignment = 3;
		flags = 0;
		defaultValue = null;
		maxLength = 32;
		// Bounds start as a non-null rectangle at the origin with zero width and height.
		bounds = new Rectangle(0, 0, 0, 0);
		dashPattern = null;
		selectedIndex = -1;
		options = null;
		optionPairs = (String[][])null;

		multiline = false;
		name = null;
	}
}
