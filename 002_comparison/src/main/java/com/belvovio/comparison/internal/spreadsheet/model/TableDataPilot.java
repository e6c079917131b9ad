/*
 * Reads and writes a data pilot settings element with four attributes: an enabled flag, a data
 * field name, a member count and a display member mode. readAttributes converts each one from
 * text, and readContent skips all children. write emits all four attributes again with no
 * children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlWriter;

public class TableDataPilot extends FormElementBase {
	private boolean enabled;
	private String dataField;
	private long memberCount;
	private int displayMemberMode;

	private void readAttributes(XmlReader xmlReader) {
		String attrName;
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			attrName = getAttributeName(xmlReader);
			switch (TableDataPilot.attributeKeys.indexOf(attrName)) {
			case 0:
				enabled = ValueConverter.parseBoolean(xmlReader.getValue());
				break;

			case 1:
				dataField = xmlReader.getValue();
				break;

			case 2:
				// The text is parsed as an unsigned 32-bit value, passed through BitOps.convert
				// with 11, and stored in a long. write formats it back with formatInt64.
				memberCount = BitOps.convert(ValueConverter.parseUInt32(xmlReader.getValue()), 11);
				break;

			case 3:
				// StartPositionCodec turns the mode text into an int, and write uses the same
				// codec's format method to turn it back into text.
				displayMemberMode = StartPositionCodec.parse(xmlReader.getValue());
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
				// Only the default branch exists, so every child element is skipped and dropped.
				switch (TableDataPilot.attributeKeys.indexOf(xmlReader.getLocalName())) {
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
		attributeKeys = new NameIndex("table:enabled", "table:data-field", "table:member-count",
				"table:display-member-mode");
	}

	public TableDataPilot(XmlReader xmlReader) {
		readElement(xmlReader);
	}

	public TableDataPilot() {
		init();
	}

	@Override
	protected void resetDefaults() {
		// Only the mode gets an explicit default here. enabled, dataField and memberCount are not
		// reset.
		displayMemberMode = 0;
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
		// All four attributes are written every time. An attribute missing from the input is
		// therefore written back with whatever the field holds, for example enabled as "false".
		xmlWriter.writeAttributeString("table:enabled", enabled ? "true" : "false");
		xmlWriter.writeAttributeString("table:data-field", dataField);
		xmlWriter.writeAttributeString("table:member-count", ValueConverter.formatInt64(memberCount));
		xmlWriter.writeAttributeString("table:display-member-mode", StartPositionCodec.format(displayMemberMode));
		xmlWriter.writeEndElement();
	}

	public static abstract class TableDataPilotBase extends ElementBase {
	}

	public static abstract class TableDataPilotFactory extends ElementBase {
	}
}
