/*
 * Root of the form wrappers; it stores an integer element type that is fixed at construction.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

public abstract class ElementBase
{
	private final int elementType;

	protected ElementBase(int elementType)
	{
		this.elementType = elementType;
	}
}
