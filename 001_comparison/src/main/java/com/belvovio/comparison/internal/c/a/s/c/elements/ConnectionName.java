/*
 * Holds a text:connection-name attribute plus the element's text, reading both from an XmlReader
 * and writing them back. The constructor claims the one attribute, then gathers text nodes up to
 * the matching end element while skipping any child elements whole. writeElement writes the
 * attribute, then the text if any was found.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.core.support.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ConnectionName extends OdfElementBase {
	private String connectionName;
	private String text;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:connection-name");

	public ConnectionName(XmlReader reader) {
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					com.belvovio.comparison.internal.c.a.s.c.elements.ConnectionName.this.connectionName = value;
					return true;
				}
				return false;
			}
		});
		// An empty element has no text or end tag, so reading further would take nodes from
		// outside it.
		if (reader.isEmptyElement())
			return;
		String startName = reader.getName();
		boolean skippedElement = false;
		// Collect the text content up to the matching end element, skipping child elements.
		while ((skippedElement && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName))) {
			skippedElement = false;
			if (reader.getNodeType() == 1)
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
				default:
					reader.skip();
					skippedElement = true;
					continue;
				}
			// Text-bearing node types are concatenated in order, so text split around a skipped
			// child ends up as one string.
			if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
				this.text = StringUtil.concat(this.text, reader.getValue());
		}
	}

	public ConnectionName() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Written even when connectionName was never set.
		writer.writeAttributeString("text:connection-name", this.connectionName);
		if (this.text != null)
			writer.writeString(this.text);
		writer.writeEndElement();
	}
}
