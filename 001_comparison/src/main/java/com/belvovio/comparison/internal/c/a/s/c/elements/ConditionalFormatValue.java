/*
 * Reads and writes an element with a type, a val, a gte flag and an optional extLst child, leaving
 * out values that match their defaults on output. The reading constructor sets defaults first,
 * then fills attributes, then children, so attributes absent from the input keep typeCode 0 and
 * gte true.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ConditionalFormatValue extends OdfElementBase {
	private int typeCode;
	private String value;
	private boolean greaterOrEqual;
	private ExtensionList3 extensionList;

	/**
	 * Index 3 is not an attribute: it is matched against child element names, so one table serves
	 * both lookups.
	 */
	private static final NameIndex ATTRIBUTES = new NameIndex("type", "val", "gte", "extLst");

	public ConditionalFormatValue(XmlReader reader) {
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attributeName, String attributeValue) {
				switch (ATTRIBUTES.indexOf(attributeName)) {
				case 0:
					typeCode = StatisticTypeEnum.indexOf(attributeValue);
					return true;
				case 1:
					value = attributeValue;
					return true;
				case 2:
					greaterOrEqual = XmlConvert.toBoolean(attributeValue);
					return true;
				default:
					return false;
				}
			}
		});

		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader child) {
				switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
				case 3:
					extensionList = new ExtensionList3(reader);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public ConditionalFormatValue() {
		initDefaults();
	}

	private void initDefaults() {
		typeCode = 0;
		greaterOrEqual = true;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);

		writer.writeAttributeString("type", StatisticTypeEnum.nameOf(typeCode));
		if (value != null)
			writer.writeAttributeString("val", value);
		// gte defaults to true, so only false is written, as "0".
		if (!greaterOrEqual)
			writer.writeAttributeString("gte", greaterOrEqual ? "1" : "0");
		// The extension list is always written with the ssml prefix, whatever prefix this element
		// uses.
		if (extensionList != null)
			extensionList.writeElement("ssml", writer, "extLst");

		writer.writeEndElement();
	}
}
