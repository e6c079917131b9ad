package com.belvovio.comparison.internal.c.a.pd.facades;

/** 
 FontColor Class defines the colour specifications for the fonts.
 */
public final class FontColor
{
	/** 
	 Specifies the values for red
	*/
	private int red;
	/** 
	 Specifies the values for green
	*/
	private int green;
	/** 
	 Specifies the values for blue
	*/
	private int blue;

	/**
	 * All three channels start at 0, which is black.
	 */
	public FontColor()
	{
		this.red = 0;
		this.green = 0;
		this.blue = 0;
	}
}
