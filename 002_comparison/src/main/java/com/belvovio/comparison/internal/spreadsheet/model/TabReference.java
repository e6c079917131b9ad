/*
 * Reads and writes an element carrying a single numeric attribute, text:tab-ref, and no content of
 * its own. readContent takes the attribute through parseAttributes and then skips every child node
 * up to the element's end tag. write emits the attribute only when the stored value differs from
 * the default under the conversion write applies.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shapes.core.util.BitOps;
import com.belvovio.comparison.internal.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.shapes.core.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.core.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlWriter;

public class TabReference extends FormElementBase {
	/**
	 * Holds the converted attribute value; resetDefaults sets 4294967295 and write treats that
	 * value as absent.
	 */
	private long tabRef;
	private static final NameIndex NAMES = new NameIndex("text:tab-ref");
	
	@Override
	protected void readContent(XmlReader xmlReader) {
		String name = xmlReader.getName();
		parseAttributes(xmlReader);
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
				// NAMES lists only the attribute, so any child element reaches default and is
				// skipped.
				switch (NAMES.indexOf(xmlReader.getName())) {
					default:
						{
							xmlReader.skip();
							skipped = true;
						}
				}
			}
		}
		while (true);
	}
	
	private void parseAttributes(XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			switch (NAMES.indexOf(getAttributeName(xmlReader))) {
				case 0:
					// The text is parsed as a long and passed through BitOps.convertTo with 11
					// before it replaces the default.
					tabRef = BitOps.convertTo(ValueConverter.parseLong(xmlReader.getValue()), 11);
					break;
			}
		}
		xmlReader.moveToElement();
	}
	
	public TabReference(XmlReader xmlReader) {
		readElement(xmlReader);
	}
	
	public TabReference() {
		init();
	}
	
	@Override
	protected void resetDefaults() {
		tabRef = 4294967295L;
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
		// Both sides pass through convertTo with 10 before comparing, so the attribute is left out
		// when tabRef matches the default under that conversion.
		if (BitOps.convertTo(Long.valueOf(tabRef), 10) != BitOps.convertTo(Long.valueOf(4294967295L), 10)) {
			xmlWriter.writeAttributeString("text:tab-ref", ValueConverter.formatLong(tabRef));
		}
		xmlWriter.writeEndElement();
	}
}
