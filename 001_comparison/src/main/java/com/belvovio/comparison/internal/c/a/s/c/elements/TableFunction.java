/*
 * Keeps the table:function attribute of an element as a string and writes it back on every write.
 * Any child elements are skipped when reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.core.support.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TableFunction extends OdfElementBase {
	private String function;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:function");

	public TableFunction(XmlReader reader) {
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String text) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					com.belvovio.comparison.internal.c.a.s.c.elements.TableFunction.this.function = text;
					return true;
				}
				return false;
			}
		});
		// The reader ends past this element because its children are not stored.
		skipChildren(reader);
	}

	public TableFunction() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Written without a null check, so a default-constructed instance still emits the
		// attribute.
		writer.writeAttributeString("table:function", this.function);
		writer.writeEndElement();
	}
}
