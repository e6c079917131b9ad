/*
 * Lists the line intents, each tied to a fixed integer code kept in a private field.
 */
package com.belvovio.comparison.internal.pdf;

public enum LineIntent
{
	Undefined(0),
	LineArrow(1),
	LineDimension(2);

	private final int value;

	private LineIntent(int value)
	{
		this.value = value;
	}
}
