/*
 * Reads and writes an element holding a database name, an SQL statement and a flag for parsing
 * that statement. readAttributes takes the attributes, child elements are skipped, and write puts
 * the attributes back without children. The flag defaults to false and is written only when true.
 * An element read with the flag explicitly false therefore comes back without the attribute.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlWriter;

public class DatabaseSqlQuery extends FormElementBase {
	private String databaseName;
	private String sqlStatement;
	private boolean parseSqlStatement;

	private void readAttributes(XmlReader xmlReader) {
		String attrName;
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			attrName = getAttributeName(xmlReader);
			switch (DatabaseSqlQuery.attributeKeys.indexOf(attrName)) {
			case 0:
				databaseName = xmlReader.getValue();
				break;

			case 1:
				sqlStatement = xmlReader.getValue();
				break;

			case 2:
				// The text goes through ValueConverter.parseBoolean. If the attribute is missing,
				// the field stays false.
				parseSqlStatement = ValueConverter.parseBoolean(xmlReader.getValue());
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
				switch (DatabaseSqlQuery.attributeKeys.indexOf(xmlReader.getLocalName())) {
				default:
					// Every child element is skipped. State 1 makes the next test reuse the node
					// reached by skip() rather than reading again.
					xmlReader.skip();
					state = 1;
					break;
				}
			}
		}
	}

	private static final NameIndex attributeKeys;

	static {
		attributeKeys = new NameIndex("table:database-name", "table:sql-statement", "table:parse-sql-statement");
	}

	public DatabaseSqlQuery(XmlReader xmlReader) {
		readElement(xmlReader);
	}

	public DatabaseSqlQuery() {
		init();
	}

	@Override
	protected void resetDefaults() {
		parseSqlStatement = false;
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
		xmlWriter.writeAttributeString("table:database-name", databaseName);
		xmlWriter.writeAttributeString("table:sql-statement", sqlStatement);
		// Inside this branch the ternary always yields "true". The false case is expressed by
		// leaving the attribute out.
		if (parseSqlStatement) {
			xmlWriter.writeAttributeString("table:parse-sql-statement", parseSqlStatement ? "true" : "false");
		}
		xmlWriter.writeEndElement();
	}
}
