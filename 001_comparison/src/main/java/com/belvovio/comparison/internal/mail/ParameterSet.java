/*
 * Named parameter holding a value and a list of key, value and entity items; each addItem builds a
 * NameValueItem, converts it with toItem and appends it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class ParameterSet {
	private ParameterSet() {
		
	}
	
	ParameterSet(String name) {
		this();
		this.name = name;
	}
	
	private String name;
	private final EmptyList<NameValueItem> items = new EmptyList<NameValueItem>();
	private String value;
	
	final void setValue(String value)
	{	
		this.value = value;
	}
	
	public final String getName()
	{
		return name;
	}
	
	final void addItem(String key, String value, String entity)
	{
		NameValueItem item = new NameValueItem();
		{
			item.key = key;
			item.value = value;
			item.extra = entity;
		}
		
		// Items are appended in call order, and duplicate keys are not checked here.
		this.items.addItem(item.toItem());
	}
	
	/**
	 * Returns the stored list itself, not a copy.
	 */
	final EmptyList<NameValueItem> getItems()
	{	
		return items;
	}
}
