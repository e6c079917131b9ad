/*
 * Represents a frameset element whose cols and rows attributes are read and written as strings.
 * Construction also registers window event types.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.events.EventType;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLFrameSetElement extends HTMLElement
{
	public HTMLFrameSetElement(QualifiedName name, Document doc)
	{
		super(name, doc);
		// Runs after the base constructor, once for every frameset created, passing
		// EventType.WINDOW_EVENTS to EventMap.addWindowEvents.
		EventMap.addWindowEvents(EventType.WINDOW_EVENTS);
	}

	@DOMNameAttribute
	public String getCols()
	{
		return getAttributeOrDefault("cols", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setCols(String value)
	{
		setAttribute("cols", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getRows()
	{
		return getAttributeOrDefault("rows", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setRows(String value)
	{
		setAttribute("rows", value); //$NON-NLS-1$
	}
}
