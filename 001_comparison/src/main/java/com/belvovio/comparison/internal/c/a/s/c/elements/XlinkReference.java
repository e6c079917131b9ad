/*
 * Reads and writes an element carrying XLink attributes: an href string and two coded values, the
 * link type and the actuate code. Attributes are matched through ATTRIBUTE_NAMES, children are
 * skipped, and writeElement writes href every time but type and actuate only when they differ from
 * their defaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

public class XlinkReference extends OdfElementBase
{
	/**
	 * Code for "simple", the type assumed when xlink:type is absent and left out again on output.
	 */
	public static final int DEFAULT_TYPE = SimpleType.parseSimple("simple");
	private String href;
	private int type;
	private int actuate;

	public XlinkReference(final XmlReader reader)
	{
		initFields();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (ATTRIBUTE_NAMES.indexOf(attrName))
				{
					case 0:
						XlinkReference.this.href = attrValue;
						return true;
					case 1:
						XlinkReference.this.type = SimpleType.parseSimple(attrValue);
						return true;
					case 2:
						XlinkReference.this.actuate = ActionCodes.parseCode(attrValue);
						return true;
				}
				
				return false;
			}
		});
		skipChildren(reader);
	}

	public XlinkReference()
	{
		initFields();
	}

	private void initFields()
	{
		this.type = DEFAULT_TYPE;
		// href gets no default here, so it stays null until an xlink:href attribute is read.
		this.actuate = 0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
    {
		writer.writeStartElement(prefix, localName, null);
        writer.writeAttributeString("xlink:href", this.href);
        if (this.type != DEFAULT_TYPE) { writer.writeAttributeString("xlink:type", SimpleType.formatSimple(this.type)); }
        if (this.actuate != 0) { writer.writeAttributeString("xlink:actuate", ActionCodes.formatCode(this.actuate)); }
        writer.writeEndElement();
    }

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex
    (
		"xlink:href",
        "xlink:type",
        "xlink:actuate"
    );
}
