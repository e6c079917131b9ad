/*
 * Reads one cell-value element from an XmlReader into typed fields and writes it back as XML with
 * the same attribute names. The reading constructor first sets every typed field to its "absent"
 * marker, then fills fields from the attributes it recognises, then collects the element's text
 * into content while skipping child elements. writeElement emits only the attributes whose field
 * differs from its absent marker (text:name excepted), then the collected text. Because of this,
 * an attribute that was absent on read stays absent on write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.lib.office.formats.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.vendor.lib.office.system.core.support.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.lib.office.system.core.DoubleUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

public class CellValue3 extends OdfElementBase {
	private String name;
	private String formula;
	/**
	 * Index into ValueTypes2; 0 is the unset value and suppresses office:value-type on write.
	 */
	private int valueType;
	/**
	 * NaN marks "no office:value"; resetFields sets it and writeElement tests for it.
	 */
	private double value;
	private String currency;
	/**
	 * Mutable holders that parsing fills through copyTo, so the field always keeps its own
	 * instance and never shares one with NULL_DATE or NULL_TIME.
	 */
	private DateFormats dateValue = new DateFormats();
	private Duration2 timeValue = new Duration2();
	/**
	 * Three states: -1 means unset and is not written, 1 is written as "true", and any other value
	 * is written as "false".
	 */
	private byte booleanValue;
	private String stringValue;
	private int display;
	private String dataStyleName;
	private String content;
	/**
	 * Copies of EMPTY used as "absent" sentinels, both to reset the holders and to decide on write
	 * whether the date or time attribute is emitted.
	 */
	public static final DateFormats NULL_DATE = com.belvovio.comparison.internal.system.array.DateFormats.EMPTY.copy();
	public static final Duration2 NULL_TIME = com.belvovio.comparison.internal.system.array.Duration2.EMPTY.copy();
	/**
	 * Position in this list is the case number in the attribute switch, so entries must not be
	 * reordered without renumbering the cases.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:name", "text:formula", "office:value-type",
			"office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value",
			"office:string-value", "text:display", "style:data-style-name");

	public CellValue3(XmlReader reader) {
		resetFields();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String text) {
				// Unknown attribute names return false, leaving them unclaimed by this element.
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					com.belvovio.comparison.internal.c.a.s.c.elements.CellValue3.this.name = text;
					return true;
				case 1:
					com.belvovio.comparison.internal.c.a.s.c.elements.CellValue3.this.formula = text;
					return true;
				case 2:
					com.belvovio.comparison.internal.c.a.s.c.elements.CellValue3.this.valueType = com.belvovio.comparison.internal.c.a.s.c.elements.ValueTypes2
							.indexOf(text);
					return true;
				case 3:
					com.belvovio.comparison.internal.c.a.s.c.elements.CellValue3.this.value = OdfElementBase.parseDouble(text);
					return true;
				case 4:
					com.belvovio.comparison.internal.c.a.s.c.elements.CellValue3.this.currency = text;
					return true;
				case 5:
					// Parses the date and copies it into the existing holder rather than replacing
					// the reference.
					DateFormats.parse(text, FontStyleFlags.getInvariant(), 16).copyTo(com.belvovio.comparison.internal.c.a.s.c.elements.CellValue3.this.dateValue);
					return true;
				case 6:
					OdfElementBase.parseDuration(text).copyTo(com.belvovio.comparison.internal.c.a.s.c.elements.CellValue3.this.timeValue);
					return true;
				case 7:
					com.belvovio.comparison.internal.c.a.s.c.elements.CellValue3.this.booleanValue = OdfElementBase.parseBoolean(text);
					return true;
				case 8:
					com.belvovio.comparison.internal.c.a.s.c.elements.CellValue3.this.stringValue = text;
					return true;
				case 9:
					com.belvovio.comparison.internal.c.a.s.c.elements.CellValue3.this.display = com.belvovio.comparison.internal.vendor.lib.office.formats.elements.DisplayValues.indexOf(text);
					return true;
				case 10:
					com.belvovio.comparison.internal.c.a.s.c.elements.CellValue3.this.dataStyleName = text;
					return true;
				}
				return false;
			}
		});
		// An empty element has no text or end tag, so reading on would consume the following
		// sibling's nodes.
		if (reader.isEmptyElement())
			return;
		String startName = reader.getName();
		boolean skippedElement = false;
		// Collect the text content up to the matching end element, skipping child elements.
		while ((skippedElement && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName))) {
			skippedElement = false;
			if (reader.getNodeType() == 1)
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
				default:
					reader.skip();
					skippedElement = true;
					continue;
				}
			// Nodes of types 3, 13 and 14 are appended to content in document order, so text
			// before and after a skipped child ends up in one string.
			if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
				this.content = StringUtil.concat(this.content, reader.getValue());
		}
	}

	public CellValue3() {
		resetFields();
	}

	/**
	 * Sets the absent markers that writeElement tests, so an attribute missing on read is also
	 * left out on write.
	 */
	private void resetFields() {
		this.valueType = 0;
		this.value = Double.NaN;
		NULL_DATE.copyTo(this.dateValue);
		NULL_TIME.copyTo(this.timeValue);
		this.booleanValue = -1;
		this.display = 0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Written without a null check, unlike every other attribute here.
		writer.writeAttributeString("text:name", this.name);
		if (this.formula != null)
			writer.writeAttributeString("text:formula", this.formula);
		if (this.valueType != 0)
			writer.writeAttributeString("office:value-type", com.belvovio.comparison.internal.c.a.s.c.elements.ValueTypes2.nameOf(this.valueType));
		if (!DoubleUtil.isNaN(this.value))
			writer.writeAttributeString("office:value", com.belvovio.comparison.internal.vendor.lib.office.system.core.support.ValueFormatter.formatDouble(this.value));
		if (this.currency != null)
			writer.writeAttributeString("office:currency", this.currency);
		// The date is emitted only when it differs from the sentinel, and a copy is passed to the
		// formatter.
		if (DateFormats.notEquals(this.dateValue, NULL_DATE))
			writer.writeAttributeString("office:date-value",
					com.belvovio.comparison.internal.vendor.lib.office.system.core.support.ValueFormatter.formatDate(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		if (Duration2.notEquals(this.timeValue, NULL_TIME))
			writer.writeAttributeString("office:time-value", formatDuration(this.timeValue.copy()));
		if (this.booleanValue != -1)
			writer.writeAttributeString("office:boolean-value", (this.booleanValue == 1) ? "true" : "false");
		if (this.stringValue != null)
			writer.writeAttributeString("office:string-value", this.stringValue);
		if (this.display != 0)
			writer.writeAttributeString("text:display", com.belvovio.comparison.internal.vendor.lib.office.formats.elements.DisplayValues.nameOf(this.display));
		if (this.dataStyleName != null)
			writer.writeAttributeString("style:data-style-name", this.dataStyleName);
		// Text content goes after all attributes and before the end tag.
		if (this.content != null)
			writer.writeString(this.content);
		writer.writeEndElement();
	}
}
