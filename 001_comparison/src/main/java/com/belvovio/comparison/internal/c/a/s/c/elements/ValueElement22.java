/*
 * Holds a single "val" attribute as an OverlapMode code. The code starts at 0, is replaced when
 * the attribute is present, and any children are skipped. On write, the code is always turned back
 * into text with OverlapMode.format.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.core.support.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ValueElement22 extends OdfElementBase {
	private int value;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

	public ValueElement22(XmlReader reader) {
		resetFields();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String text) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					// The text is converted with OverlapMode.parse, and format is its counterpart
					// when writing.
					com.belvovio.comparison.internal.c.a.s.c.elements.ValueElement22.this.value = com.belvovio.comparison.internal.c.a.s.c.elements.OverlapMode.parse(text);
					return true;
				}
				return false;
			}
		});
		skipChildren(reader);
	}

	public ValueElement22() {
		resetFields();
	}

	private void resetFields() {
		// 0 is the value a default-constructed or attribute-less instance writes back.
		this.value = 0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Emitted unconditionally, so even the starting code 0 produces a "val" attribute.
		writer.writeAttributeString("val", com.belvovio.comparison.internal.c.a.s.c.elements.OverlapMode.format(this.value));
		writer.writeEndElement();
	}
}
