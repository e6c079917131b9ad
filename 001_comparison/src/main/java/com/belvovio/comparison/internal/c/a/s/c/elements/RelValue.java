/*
 * Wraps a single "val" attribute as an integer code from RelativeModeMap, with the code for "rel"
 * as its default. Reading replaces the default only when the attribute is present and skips any
 * children. Writing leaves the attribute out when the value equals that default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.core.support.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class RelValue extends OdfElementBase {
	private int value;
	/**
	 * The code for "rel", used both to initialise the field and as the test for omitting "val" on
	 * write.
	 */
	public static final int DEFAULT_VALUE = RelativeModeMap.parse("rel");
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

	public RelValue(XmlReader reader) {
		resetFields();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String text) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					com.belvovio.comparison.internal.c.a.s.c.elements.RelValue.this.value = com.belvovio.comparison.internal.c.a.s.c.elements.RelativeModeMap.parse(text);
					return true;
				}
				return false;
			}
		});
		// Child elements are not kept; they are skipped so the reader ends past this element.
		skipChildren(reader);
	}

	public RelValue() {
		resetFields();
	}

	private void resetFields() {
		this.value = DEFAULT_VALUE;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// A value equal to the default is not written; for example, a parsed "rel" produces an
		// element with no attributes.
		if (this.value != DEFAULT_VALUE)
			writer.writeAttributeString("val", com.belvovio.comparison.internal.c.a.s.c.elements.RelativeModeMap.format(this.value));
		writer.writeEndElement();
	}

	public final int getValue() {
		return this.value;
	}
}
