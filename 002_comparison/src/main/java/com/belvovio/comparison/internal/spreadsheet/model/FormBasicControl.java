/*
 * Reads and writes a generic form control: the name, control implementation, id and xforms bind
 * attributes, plus optional properties and event-listeners child elements. The reading constructor
 * calls readElement, which leads into readContent. readContent hands the attributes to
 * readAttributes and then walks the child nodes until this element's own end tag. write emits the
 * same data back, leaving out null string attributes and absent children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.XmlWriter;

public class FormBasicControl extends FormElementBase
{
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private PropertiesElement properties;
	private EventListeners eventListeners;
	private PropertiesElement.PropertyMarker propertiesFactory;
	private PropertiesElement.PropertyContent propertiesListener;
	private EventListeners.EventListenersFactory eventListenersFactory;
	private EventListeners.EventListenerBase eventListenersListener;

	/**
	 * This one table serves both passes. Entries 0 and 1 are child element names matched in
	 * readContent, and entries 2 to 5 are attribute names matched in readAttributes. The case
	 * numbers are positions in this array, so inserting a name shifts every later case.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind" });

	@Override
	protected void readContent(XmlReader r)
	{
		// The element's own name is kept before its attributes are read, so the loop can stop at
		// this element's closing tag and not at the end of a nested element.
		String startName = r.getLocalName();
		readAttributes(r);
		// A self-closing element has no children, so returning here keeps the loop from reading on
		// into sibling nodes.
		if (r.isEmptyElement()) return;

		// After a skipped element the reader already stands on the next node, so no further read is needed.
		boolean needsRead = false;
		while ((needsRead && !r.isEndTag()) || r.hasNext())
		{
			// Node type 15 is an end element, 1 a start element.
			if (r.getNodeType() == 15 && StringUtil.isSameName(r.getLocalName(), startName))
				break;
			needsRead = false;
			if (r.getNodeType() == 1)
			{
				// Unknown children fall to the default case and are skipped whole, so their
				// contents never reach the property or listener parsers.
				switch (ATTRIBUTE_NAMES.indexOf(r.getLocalName()))
				{
					case 0:
					{
						// If properties appears twice, each one replaces the last, so only the
						// last one read is kept.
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
			// To the reader, namespace declarations are attributes, but they carry no control
			// data.
			if ("xmlns".equals(r.getAttributePrefix())) continue;
			// An attribute that is not in the table matches no case and is dropped.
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
			}
		}
		r.finishAttributes();
	}

	public FormBasicControl(XmlReader r)
	{
		super();
		readElement(r);
	}

	/**
	 * Builds an empty control through init instead of parsing one.
	 */
	public FormBasicControl()
	{
		super();
		init();
	}

	@Override
	protected void resetDefaults()
	{
		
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
		// Children are written after all attributes. Properties use the "form" prefix and
		// listeners use "office", whatever ns the control itself was given.
		if (properties != null)
			properties.write("form", w, "properties");
		if (eventListeners != null)
			eventListeners.write("office", w, "event-listeners");
		w.writeEndElement();
	}
}
