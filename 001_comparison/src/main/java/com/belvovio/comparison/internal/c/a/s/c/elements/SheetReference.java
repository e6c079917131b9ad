/*
 * Holds the ref, name, sheet and r:id attributes of a sheet-reference element as plain strings.
 * Any child elements are skipped when reading. On write, each attribute is emitted only when it
 * was set. When r:id is emitted, its relationships namespace is declared if the writer has no
 * prefix for it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.core.support.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class SheetReference extends OdfElementBase {
	private String ref;
	private String name;
	private String sheet;
	private String relId;
	/**
	 * Matching is on the full qualified name, so the id attribute is recognised only when it uses
	 * the literal prefix "r:".
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("ref", "name", "sheet", "r:id");

	public SheetReference(XmlReader reader) {
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String text) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					com.belvovio.comparison.internal.c.a.s.c.elements.SheetReference.this.ref = text;
					return true;
				case 1:
					com.belvovio.comparison.internal.c.a.s.c.elements.SheetReference.this.name = text;
					return true;
				case 2:
					com.belvovio.comparison.internal.c.a.s.c.elements.SheetReference.this.sheet = text;
					return true;
				case 3:
					com.belvovio.comparison.internal.c.a.s.c.elements.SheetReference.this.relId = text;
					return true;
				}
				return false;
			}
		});
		// Children are discarded so that the reader moves past the whole element.
		skipChildren(reader);
	}

	public SheetReference() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		if (this.ref != null)
			writer.writeAttributeString("ref", this.ref);
		if (this.name != null)
			writer.writeAttributeString("name", this.name);
		if (this.sheet != null)
			writer.writeAttributeString("sheet", this.sheet);
		// The r:id value is written only after the relationships namespace has an in-scope prefix,
		// and the "r" prefix is declared if none exists.
		if (this.relId != null) {
			if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
				writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			writer.writeAttributeString("r:id", this.relId);
		}
		writer.writeEndElement();
	}
}
