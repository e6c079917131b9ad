package com.belvovio.comparison.internal.c.a.e;

/**
 * ItemCallback delegate arguments with item information.
 */

public class ItemCallbackArgs {

	private Object item;

	/**
	 * Initializes newly created ItemCallbackArgs instance.
	 * 
	 * @param item
	 *            the item.
	 */
	public ItemCallbackArgs(Object item) {
		this.item = item;
	}
}
