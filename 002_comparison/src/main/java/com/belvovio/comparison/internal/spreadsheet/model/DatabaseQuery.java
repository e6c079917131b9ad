/*
 * Reads and writes an element that names a database and a query within it. readAttributes captures
 * the two attributes and readContent skips every child element. write emits both attributes again
 * on an element with no children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlWriter;

public class DatabaseQuery extends FormElementBase {
	private String databaseName;
	private String queryName;

	private void readAttributes(XmlReader xmlReader) {
		String attrName;
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			attrName = getAttributeName(xmlReader);
			// Indexes 0 and 1 follow the order of the names in attributeKeys. Any other attribute
			// is ignored, and a repeated one overwrites the earlier value.
			switch (DatabaseQuery.attributeKeys.indexOf(attrName)) {
			case 0:
				databaseName = xmlReader.getValue();
				break;

			case 1:
				queryName = xmlReader.getValue();
				break;
			}
		}
		xmlReader.moveToElement();
	}

	@Override
	protected void readContent(XmlReader xmlReader) {
		String localName = xmlReader.getLocalName();
		int state = 0;
		readAttributes(xmlReader);
		if (xmlReader.isEmptyElement()) {
			return;
		}
		while ((state != 0 && !xmlReader.isEof() || xmlReader.read())
				&& (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), localName))) {
			state = 0;
			if (xmlReader.getNodeType() == 1) {
				// No name has a case here, so each child is skipped. Setting state to 1 makes the
				// next loop test examine the node where skip() left the reader instead of reading
				// past it.
				switch (DatabaseQuery.attributeKeys.indexOf(xmlReader.getLocalName())) {
				default:
					xmlReader.skip();
					state = 1;
					break;
				}
			}
		}
	}

	private static final NameIndex attributeKeys;

	static {
		attributeKeys = new NameIndex("table:database-name", "table:query-name");
	}

	public DatabaseQuery(XmlReader xmlReader) {
		readElement(xmlReader);
	}

	public DatabaseQuery() {
		init();
	}

	@Override
	protected void resetDefaults() {
	}

	@Override
	protected void initChildren() {
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String ns, XmlWriter xmlWriter, String localName) {
		xmlWriter.writeStartElement(ns, localName, null);
		// Both attributes are written every time, whether or not they were present when the
		// element was read.
		xmlWriter.writeAttributeString("table:database-name", databaseName);
		xmlWriter.writeAttributeString("table:query-name", queryName);
		xmlWriter.writeEndElement();
	}
}
