/*
 * Reads and writes an XML element that carries one unsigned count attribute, builtInGroupCount,
 * and an optional functionGroup child held as a NameElement. The reading constructor handles
 * attributes first and then children, through handlers that return false for names they do not
 * recognize. The write path emits the count only when it differs from the default of 16, and
 * writes the child under the "ssml" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.io.XmlReader;

public class BuiltInGroupsElement extends ElementBase {
	private long builtInGroupCount;
	private NameElement functionGroup;
	private static final com.belvovio.comparison.internal.holder.NameIndex NAMES = new com.belvovio.comparison.internal.holder.NameIndex(
			"builtInGroupCount", "functionGroup");

	public BuiltInGroupsElement(final XmlReader reader) {
		initialize();
		this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
			@Override
            public boolean handleAttribute(final String name, final String value) {
				// Index 0 of NAMES is the only attribute this element takes; any other name
				// returns false to report it as not handled.
				switch (BuiltInGroupsElement.NAMES.indexOf(name)) {
				case 0: {
					BuiltInGroupsElement.this.builtInGroupCount = ElementBase.parseUnsignedLong(value);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
		this.parseChildren(reader, new ElementBase.ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader childReader) {
				switch (BuiltInGroupsElement.NAMES.indexOf(reader.getLocalName())) {
				case 1: {
					// Only one functionGroup is kept, so a repeated child replaces the earlier
					// one.
					BuiltInGroupsElement.this.functionGroup = new NameElement(reader);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
	}

	public BuiltInGroupsElement() {
		this.initialize();
	}

	private void initialize() {
		// The default of 16 is the value that writeElement leaves out, so a count of 16, whether
		// read or set, is never written back as an attribute.
		this.builtInGroupCount = 16L;
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
		xmlWriter.writeStartElement(prefix, localName, null);
		// Masking keeps the low 32 bits, which are then compared as an unsigned 32-bit value; for
		// example, 16 gives 0x10 and the attribute is skipped, while 17 is written.
		if ((this.builtInGroupCount & 0xFFFFFFFFL) != 0x10L) {
			xmlWriter.writeAttribute("builtInGroupCount",
					com.belvovio.comparison.internal.core.formats.office.system.runtime.io.ValueFormatter.formatUInt32(this.builtInGroupCount));
		}
		if (this.functionGroup != null) {
			this.functionGroup.writeElement("ssml", xmlWriter, "functionGroup");
		}
		xmlWriter.writeEndElement();
	}

}
