/*
 * Reads a sort criterion's key and sort-ascending attributes, storing the key as an index into the
 * BibliographyField2 names, and writes them back. Children are skipped. The key is always written,
 * while sort-ascending defaults to true and is written only when false.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlReader;

/**
 * Sort Criterion
 */
public class TextSortElement extends OdfElementBase {

	private int key;
	private boolean sortAscending;

	private static final NameIndex knownNames = new NameIndex(
		"text:key", "text:sort-ascending"
	);

	public TextSortElement(XmlReader reader) {
		resetDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attributeName, String value) {
				switch (knownNames.indexOf(attributeName)) {
					// The field name becomes an int index here, and nameOf turns it back into text
					// on write.
					case 0: key = BibliographyField2.indexOf(value); return true; // field-name
					case 1: sortAscending = XmlConvert.parseBoolean(value); return true;
					default: return false;
				}
			}
		});

		skipChildren(reader);
	}

	/** Initializes new TextSortElement. */
	public TextSortElement() { resetDefaults(); }

	/** Reset default attribute values*/
	private void resetDefaults() {
		key = 0;
		sortAscending = true;
	}

	/**
	 * Write element to XML writer.
	 */
	@Override
	public void write(String ns, XmlWriter writer, String name) {
		writer.writeStartElement(ns, name, null);
		writer.writeAttribute("text:key", BibliographyField2.nameOf(key));

		// Inside this branch the flag is false, so the value written is always false.
		if (!sortAscending) {
			writer.writeAttribute("text:sort-ascending", sortAscending ? "true" : "false");
		}

		writer.writeEndElement();
	}
}
