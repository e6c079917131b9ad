/*
 * Reads and writes an element whose only content is an optional "w:val" attribute, converted to an
 * integer by OnOffValues on read and back to text on write; any child content is skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.io.XmlReader;

public class ValElement extends ElementBase {
	private int value;
	private static final com.belvovio.comparison.internal.holder.NameIndex NAMES = new com.belvovio.comparison.internal.holder.NameIndex(
			"w:val");

	public ValElement(final XmlReader xmlReader) {
		initialize();
		this.parseAttributes(xmlReader, new ElementBase.AttributeValueHandler() {
			@Override
            public boolean handleAttribute(final String name, final String value) {
				switch (ValElement.NAMES.indexOf(name)) {
				case 0: {
					ValElement.this.value = OnOffValues.parse(value);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
		this.skipChildren(xmlReader);
	}

	public ValElement() {
		this.initialize();
	}

	private void initialize() {
		// 0 is the default and is never written, so a parsed value that OnOffValues maps to 0 is
		// dropped on write and reads back as the same default.
		this.value = 0;
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
		xmlWriter.writeStartElement(prefix, localName, null);
		if (this.value != 0) {
			xmlWriter.writeAttribute("w:val", OnOffValues.format(this.value));
		}
		xmlWriter.writeEndElement();
	}

}
