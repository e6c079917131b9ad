/*
 * Base for form controls: keeps the wrapped HTML element and passes the type code up to
 * ElementBase.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.html.HtmlElement;

public abstract class ControlElement<T extends HtmlElement> extends ElementBase
{
	private final T element;

	protected ControlElement(T element, int elementType)
	{
		super(elementType);
		this.element = element;
	}
}
