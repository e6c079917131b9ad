/*
 * Layout kinds, each carrying an integer code that matches its declaration order.
 */
package com.belvovio.comparison.internal.c.a.pd.layout;

public enum LayoutType
{
	TextBox(0),
	Flow(1),
	EnhancedFlow(2);

	private final int intValue;

	LayoutType(int value)
	{
		intValue = value;
	}
}
