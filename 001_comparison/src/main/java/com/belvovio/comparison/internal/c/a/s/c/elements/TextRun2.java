/*
 * Holds a text run with optional run properties and a text string, read from rPr and t children
 * and written back with the ssml prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.shapes.system.array.conversion.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class TextRun2 extends OdfElementBase {
	private RunProperties4 rPr;
	private String text;
	private static final NameIndex attributeNames = new NameIndex(
			"rPr", "t");

	public TextRun2() {
	}

	public TextRun2(final XmlReader reader) {
		this.parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader elementReader) {
				switch (TextRun2.attributeNames.indexOf(reader.getLocalName())) {
				case 0: {
					TextRun2.this.rPr = new RunProperties4(reader);
					break;
				}
				case 1: {
					// readString gives the first piece of text; an empty t element stops there,
					// otherwise each further piece is joined onto it with StringUtil.append.
					TextRun2.this.text = reader.readString();
					if (reader.isEmptyElement()) {
						break;
					}
					// keep appending text until the closing tag (node type 15) is reached
					while (reader.getNodeType() != 15) {
						reader.read();
						TextRun2.this.text = StringUtil.append(TextRun2.this.text, reader.readString());
					}
					break;
				}
				default: {
					return false;
				}
				}
				return true;
			}
		});
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter writer, final String name) {
		// rPr is written only when present and comes before the text; the t child is passed to
		// writeText on every call, even when text is null.
		writer.writeStartElement(prefix, name, null);
		if (this.rPr != null) {
			this.rPr.writeElement("ssml", writer, "rPr");
		}
		this.writeText("ssml", writer, "t", this.text, true);
		writer.writeEndElement();
	}

	public final String getText() {
		return this.text;
	}
}
