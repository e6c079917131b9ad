/*
 * Models a check box form control. It has the common control attributes plus disabled, for, label,
 * printable and title, and optional properties and event-listeners children. Parsing runs through
 * readElement into readContent, which reads the attributes first and then collects children until
 * the element's own end tag. resetDefaults gives the two boolean fields their starting values.
 * write omits each boolean while it still holds that value, so after a round trip only the
 * non-default settings are written out.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.XmlWriter;

public class FormCheckBox extends FormElementBase
{
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private boolean disabled;
	private String htmlFor;
	private String label;
	private boolean printable;
	private String title;
	private PropertiesElement properties;
	private EventListeners eventListeners;
	private PropertiesElement.PropertyMarker propertiesFactory;
	private PropertiesElement.PropertyContent propertiesListener;
	private EventListeners.EventListenersFactory eventListenersFactory;
	private EventListeners.EventListenerBase eventListenersListener;

	/**
	 * Entries 0 and 1 are child element names, and entries 2 to 10 are attribute names. Each case
	 * label in readContent and readAttributes is a position in this array, so reordering or
	 * inserting names means renumbering every later case.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:for", "form:label", "form:printable", "form:title" });

	@Override
	protected void readContent(XmlReader r)
	{
		// The name is captured before attribute reading so the end-tag test below can match this
		// element's own closing tag.
		String startName = r.getLocalName();
		readAttributes(r);
		// An empty element has no children to collect, and looping on would consume nodes that
		// belong to the parent.
		if (r.isEmptyElement())
			return;

		// After a skipped element the reader already stands on the next node, so no further read is needed.
		boolean needsRead = false;
		// The loop ends when the reader runs out of nodes or when it reaches the end tag named
		// like this element.
		while ((needsRead && !r.isEndTag()) || r.hasNext())
		{
			// Node type 15 is an end element, 1 a start element.
			if (r.getNodeType() == 15 && StringUtil.isSameName(r.getLocalName(), startName))
				break;
			needsRead = false;
			if (r.getNodeType() == 1)
			{
				// Only properties and event-listeners are kept. Any other child element is skipped
				// with everything inside it.
				switch (ATTRIBUTE_NAMES.indexOf(r.getLocalName()))
				{
					case 0:
					{
						properties = new PropertiesElement(r);
						break;
					}
					case 1:
					{
						eventListeners = new EventListeners(r);
						break;
					}
					default:
					{
						r.skipElement();
						needsRead = true;
						break;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader r)
	{
		while (r.moveToNextAttribute())
		{
			if ("xmlns".equals(r.getAttributePrefix()))
				continue;
			// Attributes missing from the element never reach a case, so their fields keep
			// whatever value they already hold.
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(r)))
			{
				case 2:
				{
					name = r.getAttributeValue();
					break;
				}
				case 3:
				{
					controlImplementation = r.getAttributeValue();
					break;
				}
				case 4:
				{
					id = r.getAttributeValue();
					break;
				}
				case 5:
				{
					bind = r.getAttributeValue();
					break;
				}
				case 6:
				{
					// disabled and printable are parsed by ValueConverter.parseBoolean. The other
					// fields read here are stored as raw strings.
					disabled = ValueConverter.parseBoolean(r.getAttributeValue());
					break;
				}
				case 7:
				{
					// htmlFor carries the form:for attribute.
					htmlFor = r.getAttributeValue();
					break;
				}
				case 8:
				{
					label = r.getAttributeValue();
					break;
				}
				case 9:
				{
					printable = ValueConverter.parseBoolean(r.getAttributeValue());
					break;
				}
				case 10:
				{
					title = r.getAttributeValue();
					break;
				}
			}
		}
		r.finishAttributes();
	}

	public FormCheckBox(XmlReader r)
	{
		super();
		readElement(r);
	}

	public FormCheckBox()
	{
		super();
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// These are the values that write treats as defaults: a false disabled and a true
		// printable are not written out.
		disabled = false;
		printable = true;
	}

	@Override
	protected void initChildren()
	{
		propertiesFactory = new PropertiesElement.PropertyMarker()
		{
		};
		propertiesListener = new PropertiesElement.PropertyContent()
		{
		};
		eventListenersFactory = new EventListeners.EventListenersFactory()
		{
		};
		eventListenersListener = new EventListeners.EventListenerBase()
		{
		};
	}

	@Override
	protected void initLinks()
	{
		
	}

	

	@Override
	public void write(String ns, XmlWriter w, String elementName)
	{
		w.writeStartElement(ns, elementName, null);
		if (name != null)
			w.writeAttribute("form:name", name);
		if (controlImplementation != null)
			w.writeAttribute("form:control-implementation", controlImplementation);
		w.writeAttribute("form:id", id);
		if (bind != null)
			w.writeAttribute("xforms:bind", bind);
		// Example: with disabled true and printable false, write adds form:disabled="true" and
		// form:printable="false". With both at their defaults, neither attribute appears.
		if (disabled)
			w.writeAttribute("form:disabled", disabled ? "true" : "false");
		if (htmlFor != null)
			w.writeAttribute("form:for", htmlFor);
		if (label != null)
			w.writeAttribute("form:label", label);
		if (!printable)
			w.writeAttribute("form:printable", printable ? "true" : "false");
		if (title != null)
			w.writeAttribute("form:title", title);
		// Children follow the attributes. Properties use the "form" prefix and listeners use
		// "office".
		if (properties != null)
			properties.write("form", w, "properties");
		if (eventListeners != null)
			eventListeners.write("office", w, "event-listeners");
		w.writeEndElement();
	}
}
