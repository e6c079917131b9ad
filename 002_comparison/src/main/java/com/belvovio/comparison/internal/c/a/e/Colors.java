package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.a.B.StringUtils;

/**
 Provides colors to be used for background and foreground.
*/
public class Colors
{
	public Colors()
	{
	}

	/**
	 Initializes a new instance with the specified colors.
	 
	 @param background The background.
	 @param foreground The foreground.
	*/
	public Colors(String background, String foreground)
	{
		this.background = background;
		this.foreground = foreground;
	}

	/**
	 Gets the background color.
	*/
	public final String getBackground()
	{
		return background;
	}

	public final void setBackground(String value)
	{
		background = value;
	}

	private String background = null;

	public final String getForeground()
	{
		return foreground;
	}

	public final void setForeground(String value)
	{
		foreground = value;
	}

	private String foreground = null;

	/**
	 Returns a string information for colors.
	 
	 @return {@link String}.
	*/
	@Override
	public String toString()
	{
		return StringUtils.format(Iu.a(new byte[]{}), new Object[] { getBackground(), getForeground() });
	}
}
