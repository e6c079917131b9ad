/*
 * Legend entry with text formatting and a hide flag that can be set but not read.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents legend entry properties.
* 
*/
public abstract interface ILegendEntryProperties
	extends IFormattedTextContainer
{

	public abstract void setHide(boolean hide);

}
