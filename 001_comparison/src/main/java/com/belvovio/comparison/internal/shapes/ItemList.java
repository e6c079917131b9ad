/*
 * Types a ListItem list whose items are read back by index but added as ISeriesKey values.
 */
package com.belvovio.comparison.internal.shapes;

public interface ItemList extends GenericList<ListItem>
{
	ListItem getItem(int index);

	void addItem(ISeriesKey item);
}
