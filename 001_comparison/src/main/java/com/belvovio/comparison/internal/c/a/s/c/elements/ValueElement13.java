/*
 * Wraps one int read from the val attribute through MajorMinorValues.parse and written back with
 * MajorMinorValues.format, so those two must map values to and from the same text. readToEnd
 * consumes the rest of the element after the attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ValueElement13 extends OdfElementBase {
	private int value;
	private static final NameIndex NAMES = new NameIndex("val");

	public ValueElement13(XmlReader reader) {
		init();
		readAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String element, String value) {
				switch (ValueElement13.NAMES.indexOf(element)) {
				case 0:
					ValueElement13.this.value = MajorMinorValues.parse(value);
					return true;
				}
				return false;
			}
		});
		readToEnd(reader);
	}

	public ValueElement13() {
		init();
	}

	private void init() {
		// With no val attribute the value stays 0, and write still formats and emits it.
		this.value = 0;
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("val", MajorMinorValues.format(this.value));
		writer.writeEndElement();
	}

}
