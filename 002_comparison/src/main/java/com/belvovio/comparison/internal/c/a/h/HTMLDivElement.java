package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * Represents a div HTML element.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLDivElement extends HTMLElement
{
	/**
	 * Creates a new HTML element for the div section.
	 * @param name The name of the element.
	 * @param doc The owner document.
	 */
	public HTMLDivElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}

	/**
	 * Gets or set the content alignment of the div element.
	 */
	@DOMNameAttribute
	public String getAlign()
	{
		// An absent align attribute reads as the empty string, never null. The setter writes the
		// attribute as given.
		return getAttributeOrDefault("align", StringExtensions.Empty);
	}

	@DOMNameAttribute
	public void setAlign(String value)
	{
		setAttribute("align", value);
	}
}
