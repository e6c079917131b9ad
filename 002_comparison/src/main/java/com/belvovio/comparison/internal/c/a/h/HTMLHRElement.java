/*
 * Represents an hr element, mapping align, size and width to string attributes and noshade to a
 * boolean presence flag.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLHRElement extends HTMLElement
{
	public HTMLHRElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}

	@DOMNameAttribute
	public String getAlign()
	{
		return getAttributeOrDefault("align", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setAlign(String value)
	{
		setAttribute("align", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public boolean getNoShade()
	{
		// noshade is read as a presence flag: the getter only checks that the attribute exists,
		// and setNoShade(false) removes it through toggleAttribute.
		return hasAttribute("noshade"); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setNoShade(boolean value)
	{
		toggleAttribute("noshade", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getSize()
	{
		// Every string accessor here falls back to StringExtensions.Empty, so size gets no numeric
		// default the way HTMLFontElement's size does.
		return getAttributeOrDefault("size", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setSize(String value)
	{
		setAttribute("size", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getWidth()
	{
		return getAttributeOrDefault("width", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setWidth(String value)
	{
		setAttribute("width", value); //$NON-NLS-1$
	}
}
