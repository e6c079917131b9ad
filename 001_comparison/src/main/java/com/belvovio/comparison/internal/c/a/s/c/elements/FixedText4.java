/*
 * Reads and writes an element with an optional boolean text:fixed attribute and the text it
 * contains. The reading constructor first takes the attribute, then concatenates the values of
 * selected node types until the closing tag of the same name. writeElement emits the attribute
 * only when it was set, followed by the collected text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class FixedText4 extends OdfElementBase
{
	/**
	 * -1 marks the attribute as absent; writeElement writes true for 1 and false for any other
	 * value.
	 */
	private byte fixed;
	private String text;
	
	private static final NameIndex attributeNames;
	static
	{
		attributeNames = new NameIndex("text:fixed");
	}
	
	public FixedText4(final XmlReader reader)
	{
		this.resetDefaults();
		this.parseAttributes
			(
				reader,
				new AttributeValueHandler()
				{
					@Override
					public boolean handleAttribute(String name, String val)
					{
						switch (attributeNames.indexOf(name))
						{
							case 0:
								FixedText4.this.fixed = OdfElementBase.parseBoolean(val);
								return true;
							default:
								return false;
						}
					}
				}
			);
		// An empty element has no content or end tag to scan, so text stays null and writeElement
		// writes no text for it.
		if (reader.isEmptyElement())
		{
			return;
		}
		// Collect the text content up to the matching end element, skipping child elements.
		String itemName = reader.getLocalName();
		boolean skip = false;
		// When skip is set, the reader already rests on the node after the skipped child, so the
		// condition checks isEof instead of calling read(), which would pass over that node.
		while ((skip && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), itemName)))
		{
			skip = false;
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every child element is skipped whatever
				// its name, and no text inside it is collected.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					default:
						reader.skip();
						skip = true;
						continue;
				}
			}
			// Only node types 3, 13 and 14 contribute their value to text; all other nodes are
			// passed over.
			if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14)
			{
				continue;
			}
			this.text = StringUtil.append(this.text, reader.getValue());
		}
	}
	
	public FixedText4()
	{
		this.resetDefaults();
	}
	
	private void resetDefaults()
	{
		this.fixed = -1;
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (this.fixed != -1)
		{
			writer.writeAttribute("text:fixed", (this.fixed == 1) ? "true" : "false");
		}
		if (this.text != null)
		{
			writer.writeString(this.text);
		}
		writer.writeEndElement();
	}
}
