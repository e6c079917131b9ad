/*
 * Gives an element a lazily found link to the form that contains it.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Marker;
import com.belvovio.comparison.internal.core.markup.html.dom.Document;
import com.belvovio.comparison.internal.dom.QualifiedName;

@Internal
@Exposed
public class HtmlFormOwnedElement extends HtmlElement
{
	private HtmlFormElement form;
	public HtmlFormOwnedElement(QualifiedName name, Document owner)
	{
		super(name, owner);
	}

	@Exposed
	@Marker
	public HtmlFormElement getForm()
	{
		// Only a found form is cached: a null result is searched again on the next call, while a
		// found form stays cached even if the element later moves.
		if (this.form == null)
		{
			this.form = this.findAncestor(HtmlFormElement.class);
		}
		return this.form;
	}
}
