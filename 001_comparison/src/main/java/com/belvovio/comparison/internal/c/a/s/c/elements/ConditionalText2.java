package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.util.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.s.c.xml.ElementWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlNodeReader;

public class ConditionalText2 extends OdfElementBase
{
	private String condition;
	private String stringValue;
	private byte isHidden;
	private String text;

	private static final StringSwitchMap attributeNames = new StringSwitchMap("text:condition",
		"text:string-value", "text:is-hidden");

	/** 
	 Create an instance of the element by parsing XML.
	 
	 @param reader
	 XML parser positioned at the beginning of the element to parse
	*/
	public ConditionalText2(XmlNodeReader reader)
	{
		this.initDefaults();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (ConditionalText2.attributeNames.indexOf(name))
				{
					case 0:
					{
						condition = value;
						return true;
					}
					case 1:
					{
						stringValue = value;
						return true;
					}
					case 2:
					{
						isHidden = OdfElementBase.parseBoolean(value);
						return true;
					}
					default:
						return false;
				}
			}
		});
		// A self-closing element has no content or end tag. Reading further would consume the
		// following sibling nodes.
		if (reader.isEmptyElement())
		{
			return;
		}
		String startName = reader.getName();
		boolean nextRead = false;
		// After a skip the reader is already on the next node, so no further read is needed
		while ((nextRead && !reader.isEof()) || reader.read())
		{
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), startName))
			{
				break;
			}
			nextRead = false;
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every nested child element is skipped
				// along with its content. Only text directly inside this element is kept.
				switch (ConditionalText2.attributeNames.indexOf(reader.getName()))
				{
					default:
						reader.skip();
						nextRead = true;
						break;
				}
			}
			else
			{
				if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14))
				{
					// Text pieces are concatenated in order. If the element held no text, text
					// stays null and nothing is written.
					text = StringUtil.append(text, reader.getValue());
				}
			}
		}
	}

	/** 
	 Create an empty element.
	*/
	public ConditionalText2()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		// (byte)255 is -1, which marks is-hidden as not given. writeElement omits the attribute
		// for that value.
		isHidden = (byte)(255);
	}

	/** 
	 Generates the XML representation of the element.
	 
	 @param prefix
	 the defaut namespace prefix used by OdfElementBase instances
	 
	 @param writer
	 XML stream writer
	 
	 @param name
	 XML element name
	*/
	@Override
	public void writeElement(String prefix, ElementWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		writer.writeAttribute("text:condition", this.condition);
		writer.writeAttribute("text:string-value", this.stringValue);
		// Here -1 means unset and 1 writes "true"; any other value writes "false".
		if (isHidden != -1)
		{
			writer.writeAttribute("text:is-hidden", (isHidden == 1) ? "true" : "false");
		}
		if (this.text != null)
		{
			writer.writeString(this.text);
		}
		writer.writeEndElement();
	}

}
