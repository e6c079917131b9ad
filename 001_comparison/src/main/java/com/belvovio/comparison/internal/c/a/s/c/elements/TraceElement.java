/*
 * Reads and writes a trace element with an optional xml:id, an optional traceFormatRef reference
 * and an optional inline traceFormat child, held as a ChannelList. Attributes and the child are
 * matched through one name table. writeElement writes whatever is set, with the child under the
 * inkml prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TraceElement extends OdfElementBase
{
	private String xmlId;
	private String traceFormatRef;
	private ChannelList traceFormat;
	/**
	 * Indices 0 and 1 are matched as attribute names and index 2 as a child's local name. An
	 * attribute named traceFormat is therefore reported as not handled.
	 */
	private final static NameIndex attributeNames = new NameIndex("xml:id", "traceFormatRef", "traceFormat");

	public TraceElement(XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch(attributeNames.indexOf(attrName))
				{
					case 0:
						xmlId = attrValue;
						return true;
					case 1:
						traceFormatRef = attrValue;
						return true;
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader r)
			{
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 2:
						traceFormat = new ChannelList(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public TraceElement()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		if (xmlId != null)
		{
			writer.writeAttribute("xml:id", xmlId);
		}
		if (traceFormatRef != null)
		{
			writer.writeAttribute("traceFormatRef", traceFormatRef);
		}
		if (traceFormat != null)
		{
			traceFormat.writeElement("inkml", writer, "traceFormat");
		}
		writer.writeEndElement();
	}
}
