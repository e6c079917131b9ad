/*
 * Represents an html element whose only own property, version, is read and written straight
 * through the element's attributes. Reads fall back to StringExtensions.Empty when the attribute
 * is absent.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLHtmlElement extends HTMLElement
{
	public HTMLHtmlElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}

	@DOMNameAttribute
	public String getVersion()
	{
		// All other behaviour comes from HTMLElement; this class adds only this getter and setter
		// pair.
		return getAttributeOrDefault("version", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setVersion(String value)
	{
		setAttribute("version", value); //$NON-NLS-1$
	}
}
