/*
 * Exposes the color, face and size attributes of a font element as string properties. Each getter
 * reads its attribute with a fallback value, and each setter writes the attribute directly.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLFontElement extends HTMLElement
{
	public HTMLFontElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}

	@DOMNameAttribute
	public String getColor()
	{
		// Color and face both fall back to StringExtensions.Empty when the attribute is not set.
		return getAttributeOrDefault("color", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setColor(String value)
	{
		setAttribute("color", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getFace()
	{
		return getAttributeOrDefault("face", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setFace(String value)
	{
		setAttribute("face", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getSize()
	{
		// Unlike color and face, size falls back to the literal "3" when the attribute is absent,
		// so callers always get a size string.
		return getAttributeOrDefault("size", "3"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@DOMNameAttribute
	public void setSize(String value)
	{
		setAttribute("size", value); //$NON-NLS-1$
	}
}
