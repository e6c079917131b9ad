/*
 * Reads an element with an integer number:position attribute and its text content, then writes
 * both back. The constructor reads the attribute and returns at once for an empty element.
 * Otherwise it walks the nodes up to the matching end element, skipping nested elements and
 * appending text nodes to text. write adds a namespace declaration for the ODF text namespace when
 * the writer has no prefix bound to it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class NumberPositionElement extends OdfElementBase {
	private int position;
	private String text;
	private static final NameIndex NAMES = new NameIndex("number:position");

	public NumberPositionElement(XmlReader reader) {
		readAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (NumberPositionElement.NAMES.indexOf(name)) {
				case 0:
					NumberPositionElement.this.position = Convert.toInt(value);
					return true;
				}
				return false;
			}
		});
		// An empty element has no content to walk, so text stays null and write emits no text.
		if (reader.isEmptyElement()) {
			return;
		}
		String elementName = reader.getLocalName();
		boolean skipped = false;
		// collect the text content up to the matching end element, skipping child elements
		while ((skipped && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
			// After reader.skip() the reader already stands on the next node. That is why the loop
			// condition tests isEof instead of calling read() again while skipped is set.
			skipped = false;
			if (reader.getNodeType() == 1) {
				// NAMES holds only the attribute name, so every child element falls to default and
				// is skipped together with its subtree.
				switch (NumberPositionElement.NAMES.indexOf(reader.getLocalName())) {
				default: {
					reader.skip();
					skipped = true;
					continue;
				}
				}
			} else {
				if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
					this.text = StringUtil.append(this.text, reader.getValue());
				}
			}
		}
	}

	public NumberPositionElement() {
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
			writer.writeAttributeString("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
		}
		// Written even when no attribute was read, in which case the value is 0.
		writer.writeAttribute("number:position", Convert.intToString(this.position));
		if (this.text != null) {
			writer.writeString(this.text);
		}
		writer.writeEndElement();
	}

}
