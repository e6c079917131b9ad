/*
 * Reads and writes an element with two optional attributes, "w:type" mapped to an integer through
 * TextEnum and "w:val" kept as text. Any child content in the input is passed over after the
 * attributes are read, and none is written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.io.XmlReader;

public class TypeValElement2 extends ElementBase {
	private int type;
	private String value;
	private static final com.belvovio.comparison.internal.holder.NameIndex NAMES = new com.belvovio.comparison.internal.holder.NameIndex(
			"w:type", "w:val");

	public TypeValElement2(final XmlReader xmlReader) {
		initialize();
		parseAttributes(xmlReader, new ElementBase.AttributeValueHandler() {
			@Override
            public boolean handleAttribute(final String name, final String value) {
				switch (TypeValElement2.NAMES.indexOf(name)) {
				case 0: {
					TypeValElement2.this.type = TextEnum.parseValue(value);
					return true;
				}
				case 1: {
					TypeValElement2.this.value = value;
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
		// Nested content is not stored, so anything inside this element is lost on a read and
		// write round trip.
		skipChildren(xmlReader);
	}

	public TypeValElement2() {
		initialize();
	}

	private void initialize() {
		type = 0;
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
		xmlWriter.writeStartElement(prefix, localName, null);
		// A type of 0, the default set by initialize, is left out on write; a null value is left
		// out as well, so a new instance writes a bare element.
		if (type != 0) {
			xmlWriter.writeAttribute("w:type", TextEnum.formatValue(type));
		}
		if (value != null) {
			xmlWriter.writeAttribute("w:val", value);
		}
		xmlWriter.writeEndElement();
	}

}
