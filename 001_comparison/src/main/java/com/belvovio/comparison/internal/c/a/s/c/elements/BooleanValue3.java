/*
 * Reads and writes an element with one boolean val attribute, ignoring any child content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class BooleanValue3 extends OdfElementBase {
	private boolean value;

	public BooleanValue3(XmlReader reader) {
		this.initDefaults();
		
		this.parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
					{
						BooleanValue3.this.value = Convert.toBoolean(value);
						return true;
					}
					default:
					{
						return false;
					}
				}
			}
		});
		this.skipChildren(reader);
	}

	public BooleanValue3() {
		this.initDefaults();
	}

	private void initDefaults() {
		// An element without val reads as true.
		this.value = true;
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		// val is written only when it is false, as "0"; true is expressed by leaving val out,
		// which reads back as the default.
		if (!value) {
			writer.writeAttribute("val", value ? "1" : "0");
		}
		writer.writeEndElement();
	}
}
