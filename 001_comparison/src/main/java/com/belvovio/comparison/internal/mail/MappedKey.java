/*
 * Argument-null exception type that also carries a per-instance dictionary of entries, empty when
 * the exception is created.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

public class  MappedKey extends com.belvovio.comparison.internal.exceptions.ArgumentNullException2 {
	
	Dictionary2<Object, Object> entries = new Dictionary2<Object, Object>();
	
	Dictionary2<Object, Object> getEntries()
	{
		return this.entries;
	}
	
	/**
	 * The base constructor takes the property name first, so the two arguments are passed in
	 * swapped order.
	 */
	public MappedKey(String message, String propertyName)
	{
		super(propertyName, message);
	}
}
