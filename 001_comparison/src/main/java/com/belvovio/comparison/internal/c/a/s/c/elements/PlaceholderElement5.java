/*
 * Reads a text placeholder's type and description attributes plus the text inside the element,
 * then writes them back. Child elements inside the placeholder are skipped, and only the values of
 * text-bearing nodes are joined into content. On write the placeholder type is always emitted,
 * while description and content appear only when not null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlReader;

/**
 * A text placeholder.
 */
public class PlaceholderElement5 extends OdfElementBase {

	private int placeholderType;
	/** Optional. */
	private String description;
	private String content;

	private static final NameIndex knownNames = new NameIndex(
		"text:placeholder-type", "text:description"
	);

	public PlaceholderElement5(XmlReader reader) {
		resetDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attributeName, String value) {
				switch (knownNames.indexOf(attributeName)) {
					case 0: placeholderType = ObjectTypeMapper.fromName(value); return true;
					case 1: description = value; return true;
					default: return false;
				}
			}
		});

		// An empty element has no body to scan, so content stays null and write emits no text.
		if (reader.isEmptyElement()) return;

		String elementName = reader.getLocalName();
		// This flag is set after skip, which already leaves the reader on the next node; the loop
		// then checks that node instead of calling read again and losing it.
		boolean readNext = false;

		// Skip child elements and collect node values until node type 15 with the same local name
		while ((readNext && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
			readNext = false;

			if (reader.getNodeType() == 1) {
				switch (knownNames.indexOf(reader.getLocalName())) {
					default: reader.skip(); readNext = true; continue;
				}
			}

			// Only node types 3, 13 and 14 carry text kept here; all others are passed over.
			if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
				continue;
			}

			content = StringUtil.append(content, reader.getValue());
		}
	}

	/** Initializes new PlaceholderElement5. */
	public PlaceholderElement5() { resetDefaults(); }

	/** Reset default attribute values*/
	private void resetDefaults() {
		placeholderType = 0;
	}

	/**
	 * Write element to XML writer.
	 */
	@Override
	public void write(String ns, XmlWriter writer, String name) {
		writer.writeStartElement(ns, name, null);
		writer.writeAttribute("text:placeholder-type", ObjectTypeMapper.toName(placeholderType));

		if (description != null) {
			writer.writeAttribute("text:description", description);
		}

		if (content != null) {
			writer.writeString(content);
		}

		writer.writeEndElement();
	}
}
