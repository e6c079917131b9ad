/*
 * Holds number:style and number:decimal-places for a number-format element. Both fields start at
 * their defaults and are overwritten only by attributes present on read. Any child elements are
 * skipped. On write, an attribute is emitted only when its value differs from the default, so a
 * round trip does not add attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.core.support.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class NumberFormat4 extends OdfElementBase {
	private int style;
	private int decimalPlaces;
	/**
	 * The value LengthModeEnum gives for "short"; it serves both as the starting style and as the
	 * test for whether number:style is written.
	 */
	public static final int DEFAULT_STYLE = LengthModeEnum.parse("short");
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("number:style", "number:decimal-places");

	public NumberFormat4(XmlReader reader) {
		resetFields();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String text) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					com.belvovio.comparison.internal.c.a.s.c.elements.NumberFormat4.this.style = com.belvovio.comparison.internal.c.a.s.c.elements.LengthModeEnum.parse(text);
					return true;
				case 1:
					// The attribute text is parsed as an integer; for example "2" gives 2, which
					// writeElement then writes back.
					com.belvovio.comparison.internal.c.a.s.c.elements.NumberFormat4.this.decimalPlaces = com.belvovio.comparison.internal.vendor.lib.office.system.core.support.ValueFormatter.parseInt(text);
					return true;
				}
				return false;
			}
		});
		skipChildren(reader);
	}

	public NumberFormat4() {
		resetFields();
	}

	private void resetFields() {
		// Starts at the defaults so that absent attributes match the write-time checks.
		this.style = DEFAULT_STYLE;
		this.decimalPlaces = 0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// A style equal to the "short" default is left out.
		if (this.style != DEFAULT_STYLE)
			writer.writeAttributeString("number:style", com.belvovio.comparison.internal.c.a.s.c.elements.LengthModeEnum.format(this.style));
		if (this.decimalPlaces != 0) {
			// When the writer has no prefix bound for the OpenDocument text namespace, it declares
			// that namespace under the prefix odftext before writing decimal places.
			if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
				writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			writer.writeAttributeString("number:decimal-places", com.belvovio.comparison.internal.vendor.lib.office.system.core.support.ValueFormatter.formatInt(this.decimalPlaces));
		}
		writer.writeEndElement();
	}
}
