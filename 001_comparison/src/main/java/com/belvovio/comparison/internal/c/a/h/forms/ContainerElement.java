/*
 * Wraps a select element as a form control with element type code 2. At construction it builds a
 * child collection over the element's options.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.html.HtmlSelectElement;
import com.belvovio.comparison.internal.core.markup.html.collections.ElementList;

public class ContainerElement extends ControlElement<HtmlSelectElement>
{
	private ChildCollection childCache;

	public ContainerElement(HtmlSelectElement selectElement)
	{
		super(selectElement, 2);
		// The option list is cast to ElementList, the source type ChildCollection requires.
		setChildCache(new ChildCollection(selectElement, (ElementList)selectElement.getOptionElements()));
	}

	private void setChildCache(ChildCollection childCache)
	{
		this.childCache = childCache;
	}
}
