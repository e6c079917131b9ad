/*
 * Read-only indexed list of legend entry properties with an explicit count.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Internal use
*/
public abstract interface ILegendEntryCollection
{

	public abstract ILegendEntryProperties get_Item(int index);

	public abstract int getCount();

}
