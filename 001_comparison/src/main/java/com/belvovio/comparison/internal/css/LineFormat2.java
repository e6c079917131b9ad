/*
 * Holds a line width (default 1), a style code (default 2) and an array of tab stop styles;
 * hasNoTabStops is true when that array is null or has no elements.
 */
package com.belvovio.comparison.internal.css;

final class LineFormat2
{
	private int width = 1;
	private int style = 2;
	private Style[] tabStops;

	final int getWidth()
	{
		return width;
	}

	final void setWidth(int width)
	{
		this.width = width;
	}

	final int getStyle()
	{
		return style;
	}

	final void setStyle(int style)
	{
		this.style = style;
	}

	final Style[] getTabStops()
	{
		return tabStops;
	}

	final void setTabStops(Style[] tabStops)
	{
		this.tabStops = tabStops;
	}

	final boolean hasNoTabStops()
	{
		if (tabStops == null || tabStops.length == 0)
		{
			return true;
		}
		return false;
	}
}
