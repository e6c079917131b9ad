/*
 * Wraps one int read from the w:val attribute through WordValues.parse and written back with
 * WordValues.format, so those two must map values to and from the same text. readToEnd consumes
 * the rest of the element after the attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class WordValueElement extends OdfElementBase {
	private int value;
	private static final NameIndex NAMES = new NameIndex("w:val");

	public WordValueElement(XmlReader reader) {
		init();
		readAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (WordValueElement.NAMES.indexOf(name)) {
				case 0:
					WordValueElement.this.value = WordValues.parse(value);
					return true;
				}
				return false;
			}
		});
		readToEnd(reader);
	}

	public WordValueElement() {
		init();
	}

	private void init() {
		// With no w:val attribute the value stays 0, and write still formats and emits it.
		this.value = 0;
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("w:val", WordValues.format(this.value));
		writer.writeEndElement();
	}
}
