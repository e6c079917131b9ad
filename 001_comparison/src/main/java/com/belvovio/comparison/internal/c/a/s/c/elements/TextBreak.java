/*
 * Holds a break's w:type and w:clear attributes as integer codes from ColumnBreakCodes and
 * BorderSideMap. Both codes start at 0, attributes present on read replace them, and children are
 * skipped. On write, a code of 0 is left out, so absent attributes stay absent.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.core.support.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TextBreak extends OdfElementBase {
	private int type;
	private int clear;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("w:type", "w:clear");

	public TextBreak(XmlReader reader) {
		resetFields();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String text) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					// The type text is turned into an integer code and turned back with formatCode
					// when written.
					com.belvovio.comparison.internal.c.a.s.c.elements.TextBreak.this.type = com.belvovio.comparison.internal.c.a.s.c.elements.ColumnBreakCodes.parseCode(text);
					return true;
				case 1:
					com.belvovio.comparison.internal.c.a.s.c.elements.TextBreak.this.clear = com.belvovio.comparison.internal.c.a.s.c.elements.BorderSideMap.indexOfSide(text);
					return true;
				}
				return false;
			}
		});
		skipChildren(reader);
	}

	public TextBreak() {
		resetFields();
	}

	/**
	 * 0 is the "not set" code that writeElement tests for.
	 */
	private void resetFields() {
		this.type = 0;
		this.clear = 0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		if (this.type != 0)
			writer.writeAttributeString("w:type", com.belvovio.comparison.internal.c.a.s.c.elements.ColumnBreakCodes.formatCode(this.type));
		// The clear side is written only when it is not 0, using sideNameAt to turn the index back
		// into its name.
		if (this.clear != 0)
			writer.writeAttributeString("w:clear", com.belvovio.comparison.internal.c.a.s.c.elements.BorderSideMap.sideNameAt(this.clear));
		writer.writeEndElement();
	}
}
