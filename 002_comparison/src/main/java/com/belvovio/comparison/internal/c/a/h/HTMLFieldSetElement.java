/*
 * Wraps a fieldset element and finds the form that contains it by searching upward for the nearest
 * HTMLFormElement ancestor.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLFieldSetElement extends HTMLElement
{
	public HTMLFieldSetElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}

	private HTMLFormElement form;

	@DOMNameAttribute
	@DOMNullableAttribute
	public HTMLFormElement getForm()
	{
		// The search repeats until a form is found. A found form stays cached even if the fieldset
		// moves, while a null result is searched again on every call.
		if (form == null)
		{
			form = getParentOfType(HTMLFormElement.class);
		}
		return form;
	}
}
