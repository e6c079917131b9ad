/*
 * Models a DDE link entry made of a dde-source child and a table child, with no attributes of its
 * own. readContent fills each from the matching child and skips anything else. write always emits
 * both, the source under the office prefix and the table under the table prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlWriter;

public class DdeSourceElement extends FormElementBase {
	private DdeSource ddeSource;
	private DrawTable table;

	private void readAttributes(XmlReader xmlReader) {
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
				switch (DdeSourceElement.attributeKeys.indexOf(xmlReader.getLocalName())) {
				case 0:
					// A second dde-source or table child replaces the one read earlier.
					ddeSource = new DdeSource(xmlReader);
					break;

				case 1:
					table = new DrawTable(xmlReader);
					break;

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
		attributeKeys = new NameIndex("dde-source", "table");
	}

	public DdeSourceElement(XmlReader xmlReader) {
		readElement(xmlReader);
	}

	public DdeSourceElement() {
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
		// Supplies a default DdeSource and DrawTable. readContent replaces either one when it
		// finds the matching child element.
		ddeSource = new DdeSource();
		table = new DrawTable();
	}

	@Override
	public void write(String ns, XmlWriter xmlWriter, String localName) {
		xmlWriter.writeStartElement(ns, localName, null);
		// The order is fixed: the source is written before the table, whatever order they had in
		// the input.
		ddeSource.write("office", xmlWriter, "dde-source");
		table.write("table", xmlWriter, "table");
		xmlWriter.writeEndElement();
	}

	public static abstract class DdeSourceBase extends ElementBase {
	}

	public static abstract class DdeSourceFactory extends ElementBase {
	}
}
