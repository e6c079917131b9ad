/*
 * Keeps the object passed to its constructor in a private field.
 */
package com.belvovio.comparison.internal.mail;

public class ValueHolder3
{
	private Object value ;

	public ValueHolder3 (Object value)
	{
		this.value = value;
	}
}
