package com.belvovio.comparison.internal.pdf;

import java.util.HashMap;

/**
Text rendering modes 
 */
public enum TextRenderMode
{
	/**
	 * Fill text.
	 */
	FillText(0),

	/**
	 * Stroke text.
	 */
	StrokeText(1),

	/**
	 * Fill, then stroke text.
	 */
	FillThenStrokeText(2),

	/**
	 * Neither fill nor stroke text (invisible).
	 */
	Invisible(3),

	/**
	 * Fill text and add to path for clipping.
	 */
	FillTextAndAddPathToClipping(4),

	/**
	 * Stroke text and add to path for clipping.
	 */
	StrokeTextAndAddPathToClipping(5),

	/**
	 * Fill, then stroke text and add to path for clipping.
	 */
	FillThenStrokeTextAndAddPathToClipping(6),

	/**
	 * Add text to path for clipping.
	 */
	AddPathToClipping(7);

	private final int value;
	/**
	 * Reverse lookup filled once at class load from each constant's value. fromValue returns null
	 * for any number outside 0 to 7.
	 */
	private static final HashMap<Integer, TextRenderMode> byValue = new HashMap<Integer, TextRenderMode>();

	static
	{
		for (TextRenderMode e : TextRenderMode.values())
		{
			byValue.put(e.value, e);
		}
	}

	TextRenderMode(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	public static TextRenderMode fromValue(int value)
	{
		return byValue.get(value);
	}
}
