/*
 * Reads and writes an index element made of attributes (style name, name, protection flag and key)
 * and two child elements, a source part and a body part. readContent takes the attributes first,
 * then builds a TableIndexSource or IndexBody from each matching child, handing the reader to that
 * child's constructor. initLinks creates empty children so write can always emit both. write puts
 * out attributes, then source, then body.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.shapes.core.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlWriter;

public class TableIndex extends FormElementBase {
	/**
	 * Set from text:name in parseAttributes; inside readContent a local of the same name shadows
	 * it and holds the tag name instead.
	 */
	private String name;
	private String styleName;
	/**
	 * -1 means not given; otherwise write turns 1 into true and anything else into false.
	 */
	private byte isProtected;
	private String protectionKey;
	private TableIndexSource indexSource;
	private IndexBody indexBody;
	/**
	 * Entries 0 and 1 are child names without prefix; entries 2 to 5 are attribute names.
	 */
	private static final NameIndex NAMES = new NameIndex("table-index-source", "index-body", "text:style-name", "text:name",
			"text:protected", "text:protection-key");
	
	@Override
	protected void readContent(XmlReader xmlReader) {
		// This local, not the field, is compared against end tags below.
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
				// Trace: for text:index-body, indexOf(':') is 4 and substring(5) gives index-body,
				// case 1; a name with no colon gives -1 and is used whole.
				switch (NAMES.indexOf(xmlReader.getName().substring(xmlReader.getName().indexOf(':') + 1))) {
					case 0:
						// A second child of the same kind replaces the first.
						this.indexSource = new TableIndexSource(xmlReader);
						break;
					case 1:
						this.indexBody = new IndexBody(xmlReader);
						break;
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
				case 2:
					styleName = xmlReader.getValue();
					break;
				case 3:
					// No local shadows the field here, so this stores the name attribute.
					name = xmlReader.getValue();
					break;
				case 4:
					isProtected = parseBoolean(xmlReader.getValue());
					break;
				case 5:
					protectionKey = xmlReader.getValue();
					break;
			}
		}
		xmlReader.moveToElement();
	}
	
	public TableIndex(XmlReader xmlReader) {
		readElement(xmlReader);
	}
	
	public TableIndex() {
		init();
	}
	
	@Override
	protected void resetDefaults() {
		// -1 leaves the protection attribute out of write.
		isProtected = -1;
	}
	
	@Override
	protected void initChildren() {
	}
	
	@Override
	protected void initLinks() {
		// write calls both children without a null check, so they are created empty here.
		this.indexSource = new TableIndexSource();
		this.indexBody = new IndexBody();
	}
	
	@Override
	public void write(String prefix, XmlWriter xmlWriter, String elementName) {
		xmlWriter.writeStartElement(prefix, elementName, null);
		if (styleName != null) {
			xmlWriter.writeAttributeString("text:style-name", styleName);
		}
		// Written with no null check, unlike the optional attributes around it.
		xmlWriter.writeAttributeString("text:name", name);
		if (isProtected != -1) {
			xmlWriter.writeAttributeString("text:protected", isProtected == 1 ? "true" : "false");
		}
		if (protectionKey != null) {
			xmlWriter.writeAttributeString("text:protection-key", protectionKey);
		}
		// Children always go out under the text prefix, after every attribute, source before body.
		this.indexSource.write("text", xmlWriter, "table-index-source");
		this.indexBody.write("text", xmlWriter, "index-body");
		xmlWriter.writeEndElement();
	}
}
