package com.belvovio.comparison.internal.c.a.pd.operators;

/**
 * Text with an optional position.
 */
public class GlyphPosition
{
	// Actual text.
	private String text;

	// Position of this text.
	private double position;

	// During parsing the position of the text is not determined yet;
	// the flag tells whether the text has a position.
	private boolean hasPosition = false;

	/**
	 * Supplying a position marks it as known.
	 */
	public GlyphPosition(String text, double position)
	{
		this.text = text;
		this.position = position;
		this.hasPosition = true;
	}

	/**
	 * Check this before using getPosition, because text built without a position reports 0.0
	 * there.
	 */
	boolean hasPosition()
	{
		return hasPosition;
	}

	/**
	 * Leaves hasPosition false and the position at 0.0 until a positioned instance is made.
	 */
	public GlyphPosition(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public double getPosition()
	{
		return position;
	}
}
