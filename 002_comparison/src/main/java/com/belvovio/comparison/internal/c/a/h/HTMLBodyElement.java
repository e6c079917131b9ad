package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.events.EventTypes;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * Represents a body HTML element.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLBodyElement extends HTMLElement
{
	/**
	 * Creates a new HTML element for the body section.
	 * @param name The name of the element.
	 * @param doc The owner document.
	 */
	public HTMLBodyElement(QualifiedName name, Document doc)
	{
		super(name, doc);
		// Registers the load event type on this element's event map at construction, so every body
		// element starts with it.
		EventMap.register(EventTypes.LOAD);
	}

	/**
	 * Gets or set the active color of unvisited links in the document.
	 */
	@DOMNameAttribute
	public String getALink()
	{
		// An absent alink attribute reads as the empty string, never null. The other color and URI
		// getters in this class follow the same rule.
		return getAttributeOrDefault("alink", StringExtensions.Empty);
	}

	@DOMNameAttribute
	public void setALink(String value)
	{
		// Each setter writes straight to the content attribute, and each getter reads it back. No
		// value is cached on the object.
		setAttribute("alink", value);
	}

	/**
	 * Gets or set the URI of a image to use as a background for the document.
	 */
	@DOMNameAttribute
	public String getBackground()
	{
		return getAttributeOrDefault("background", StringExtensions.Empty);
	}

	@DOMNameAttribute
	public void setBackground(String value)
	{
		setAttribute("background", value);
	}

	/**
	 * Gets or set the background color of the document.
	 */
	@DOMNameAttribute
	public String getBgColor()
	{
		return getAttributeOrDefault("bgcolor", StringExtensions.Empty);
	}

	@DOMNameAttribute
	public void setBgColor(String value)
	{
		setAttribute("bgcolor", value);
	}

	/**
	 * Gets or set the link color for unvisited links in the document.
	 */
	@DOMNameAttribute
	public String getLink()
	{
		return getAttributeOrDefault("link", StringExtensions.Empty);
	}

	@DOMNameAttribute
	public void setLink(String value)
	{
		setAttribute("link", value);
	}

	/**
	 * Gets or sets the foreground color of text documents.
	 */
	@DOMNameAttribute
	public String getText()
	{
		return getAttributeOrDefault("text", StringExtensions.Empty);
	}

	@DOMNameAttribute
	public void setText(String value)
	{
		setAttribute("text", value);
	}

	/**
	 * Gets or set the color for visited links in the document.
	 */
	@DOMNameAttribute
	public String getVLink()
	{
		return getAttributeOrDefault("vlink", StringExtensions.Empty);
	}

	@DOMNameAttribute
	public void setVLink(String value)
	{
		setAttribute("vlink", value);
	}
}
