/*
 * Chart legend that combines text formatting and layout, and adds an overlay flag, an int
 * position, a format and its entries.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents legend.
* 
*/
public abstract interface ILegend
	extends IFormattedTextContainer, ILayoutable
{

	public abstract boolean getOverlay();

	public abstract void setOverlay(boolean overlay);

	public abstract int getPosition();

	public abstract void setPosition(int position);

	public abstract IFormat getFormat();

	public abstract ILegendEntryCollection getEntries();
}
