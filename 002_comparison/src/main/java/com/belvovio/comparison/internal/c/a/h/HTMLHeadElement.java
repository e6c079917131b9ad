/*
 * Represents a head element whose only own property, profile, is read and written straight through
 * the element's attributes. Reads fall back to StringExtensions.Empty when the attribute is
 * absent.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLHeadElement extends HTMLElement
{
	public HTMLHeadElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}

	@DOMNameAttribute
	public String getProfile()
	{
		// All other behaviour comes from HTMLElement; this class adds only this getter and setter
		// pair.
		return getAttributeOrDefault("profile", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setProfile(String value)
	{
		setAttribute("profile", value); //$NON-NLS-1$
	}
}
