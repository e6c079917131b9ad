/*
 * Reads and writes an element with a number format string, a letter-sync flag and optional
 * character content. Construction from a reader runs the inherited readElement, which reaches
 * readContent; the empty constructor runs init. readContent takes attributes first, then collects
 * text until the matching end tag, skipping child elements. write emits only the attributes that
 * were set, followed by the text.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.shapes.core.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlWriter;

public class NumberFormat3 extends FormElementBase {
	private String numFormat;
	/**
	 * Three-state flag filled by the inherited parseBoolean: -1 means absent, 1 writes true, and
	 * any other value writes false.
	 */
	private byte numLetterSync;
	private String text;
	private static final NameIndex NAMES = new NameIndex("style:num-format", "style:num-letter-sync");
	
	@Override
	protected void readContent(XmlReader xmlReader) {
		// The tag name is held so the loop ends at this element's own end node.
		String name = xmlReader.getName();
		parseAttributes(xmlReader);
		// With a self-closing tag there is nothing after the attributes to read.
		if (xmlReader.isEmptyElement()) {
			return;
		}
		boolean skipped = false;
		do {
			// after a skip the reader already stands on the next node
			if ((!skipped || xmlReader.isEof()) && !xmlReader.read()) {
				break;
			}
			// node type 15: end element, 1: element
			if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getName(), name)) {
				return;
			}
			skipped = false;
			if (xmlReader.getNodeType() == 1) {
				// No child element is recognised here, so each one is skipped whole and only text
				// between them is kept.
				switch (NAMES.indexOf(xmlReader.getName())) {
					default:
						{
							xmlReader.skip();
							skipped = true;
							continue;
						}
				}
			}
			// node type 3: text, 13/14: whitespace
			if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 13 || xmlReader.getNodeType() == 14) {
				// Successive text and whitespace nodes are joined, so the stored text is the
				// element's full character content.
				this.text = StringUtil.concat(this.text, xmlReader.getValue());
			}
		}
		while (true);
	}
	
	private void parseAttributes(XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			// Attributes with the xmlns prefix declare namespaces and are passed over.
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			switch (NAMES.indexOf(getAttributeName(xmlReader))) {
				case 0:
					numFormat = xmlReader.getValue();
					break;
				case 1:
					numLetterSync = parseBoolean(xmlReader.getValue());
					break;
			}
		}
		// Puts the reader back on the element after the attribute walk.
		xmlReader.moveToElement();
	}
	
	public NumberFormat3(XmlReader xmlReader) {
		readElement(xmlReader);
	}
	
	public NumberFormat3() {
		init();
	}
	
	@Override
	protected void resetDefaults() {
		// -1 marks the flag as not given, which write tests before emitting it.
		numLetterSync = -1;
	}
	
	@Override
	protected void initChildren() {
	}
	
	@Override
	protected void initLinks() {
	}
	
	@Override
	public void write(String prefix, XmlWriter xmlWriter, String elementName) {
		xmlWriter.writeStartElement(prefix, elementName, null);
		if (numFormat != null) {
			xmlWriter.writeAttributeString("style:num-format", numFormat);
		}
		if (numLetterSync != -1) {
			xmlWriter.writeAttributeString("style:num-letter-sync", numLetterSync == 1 ? "true" : "false");
		}
		if (text != null) {
			xmlWriter.writeString(text);
		}
		xmlWriter.writeEndElement();
	}
}
