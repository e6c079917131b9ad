/*
 * Wraps a button element as a form control and passes element type code 5 to the base class.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.core.markup.html.HtmlButtonElement;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.util.KeywordList;

public class ButtonElement extends ControlElement<HtmlButtonElement>
{
	private static final KeywordList buttonTypes;

	static
	{
		// Keyword list of the three button type values: submit, reset and button.
		buttonTypes = new KeywordList("submit", "reset", "button");
	}

	public ButtonElement(HtmlButtonElement buttonElement)
	{
		super(buttonElement, 5);
	}
}
