/*
 * Stores one object passed to its package-private constructor, in a private field.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class ValueHolder 
{
	private Object value;

	ValueHolder(Object value)
	{
		this.value = value;
	}
}
