package com.belvovio.comparison.internal.mapping;

/**
 * Collection of structured entries in tabular hierarchy.
 */
public class RowList extends BaseNode
{
	/**
	 * The array is stored and returned without copying and is null until set.
	 */
	private CellList[] items;
	/**
	 * Internal collection of entries.
	 * 
	 * @return The entry collection
	 */
	final CellList[] getItems() {
		return this.items;
	}
	/**
	 * Sets the internal collection of entries.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The entry collection
	 */
	final void setItems(CellList[] value) {
		this.items = value;
	}

}
