package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * Represents an dir HTML element.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLDirectoryElement extends HTMLElement
{
	/**
	 * Creates a HTML element for the dir section.
	 * @param name The name of the element.
	 * @param doc Then document this element belongs to.
	 */
	public HTMLDirectoryElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}
	
	/**
	 * Gets or sets a value that indicates that lists should be compact ("true",
	 * "false").
	 */
	@DOMNameAttribute
	public boolean getCompact()
	{
		// An absent compact attribute reads as false. getCompact and setCompact go through the
		// same "compact" attribute.
		return getAttributeOrDefault("compact", false);
	}

	@DOMNameAttribute
	public void setCompact(boolean value)
	{
		setAttribute("compact", value);
	}
}
