/*
 * Reads and writes an XML element whose only data is the boolean val attribute. The reading
 * constructor starts from false, converts val with XmlConvert.toBoolean, returns false for any
 * other attribute name and skips all child content; writeElement emits val only when it is true.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class BooleanValue4 extends OdfElementBase {
	private boolean value;

	private static final NameIndex ATTRIBUTES = new NameIndex("val");

	public BooleanValue4(XmlReader reader) {
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attributeName, String attributeValue) {
				switch (ATTRIBUTES.indexOf(attributeName)) {
				case 0:
					value = XmlConvert.toBoolean(attributeValue);
					return true;
				default:
					return false;
				}
			}
		});

		skipChildren(reader);
	}

	public BooleanValue4() {
		initDefaults();
	}

	private void initDefaults() {
		value = false;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);

		// False is the default, so it is left out, and the attribute only ever appears as "1".
		if (value)
			writer.writeAttributeString("val", value ? "1" : "0");

		writer.writeEndElement();
	}

	public final boolean getValue() {
		return value;
	}
}
