/*
 * Holds two item collections, one of CacheEntry and one of ItemHolder, each created empty when the
 * holder is constructed and assigned through private setters.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.layout.text.base.collections.ItemCollection;

class CacheHolder
{
	private ItemCollection<CacheEntry> entries;
	private ItemCollection<ItemHolder> secondaryEntries;


	public CacheHolder()
	{
		setEntries(new ItemCollection<CacheEntry>());
		setSecondaryEntries(new ItemCollection<ItemHolder>());
	}
	private void setEntries(ItemCollection<CacheEntry> value)
	{
		entries = value;
	}

	private void setSecondaryEntries(ItemCollection<ItemHolder> value)
	{
		secondaryEntries = value;
	}
}
