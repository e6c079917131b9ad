/*
 * Models an element with presentation:name, presentation:source and an optional
 * style:data-style-name, plus its text content. The reader constructor reads the attributes, then
 * walks the body up to the matching end tag, skipping child elements and joining text nodes into
 * content. writeElement writes the attributes and that text back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader;

public class PresentationNameRef extends OdfElementBase {
	private String name;
	private int source;
	private String dataStyleName;
	private String content;

	public PresentationNameRef() {
		initDefaults();
	}

	public PresentationNameRef(final XmlReader reader) {
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (PresentationNameRef.ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					PresentationNameRef.this.name = value;
					return true;

				case 1:
					PresentationNameRef.this.source = DateTypeValues.toIndex(value);
					return true;

				case 2:
					dataStyleName = value;
					return true;

				}

				return false;
			}
		});

		if (reader.isEmptyElement()) {
			return;
		}

		final String elementName = reader.getLocalName();

		// Node type 15 is the end tag of this element; child elements (1) are skipped
		// and text nodes (3, 13, 14) are collected as content.
		boolean consumed = false;
		// After reader.skip() the reader already sits on the next node, so consumed makes the loop
		// test that node instead of calling read() and stepping past it.
		while ((consumed && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
			consumed = false;
			if (reader.getNodeType() == 1) {
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				default:
					reader.skip();
					consumed = true;
				}
			} else if (reader.getNodeType() == 3 || reader.getNodeType() == 13
					|| reader.getNodeType() == 14) {
				// Text pieces are joined in order, so text split by a skipped child, such as "ab"
				// then "cd", becomes "abcd"; if there is no text, content stays null and
				// writeElement writes none.
				this.content = StringUtil.concat(this.content, reader.getValue());
			}
		}
	}

	private void initDefaults() {
		this.source = 0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		writer.writeAttributeString("presentation:name", this.name);
		// source is always written; without a parsed attribute it keeps the default 0 set in
		// initDefaults.
		writer.writeAttributeString("presentation:source", DateTypeValues.toName(source));
		if (this.dataStyleName != null) {
			writer.writeAttributeString("style:data-style-name", this.dataStyleName);
		}

		if (this.content != null) {
			writer.writeString(this.content);
		}
		writer.writeEndElement();
	}

	public final String getContent() {
		return this.content;
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("presentation:name", "presentation:source", "style:data-style-name");
}
