/*
 * Reads and writes an element with an optional "w:fullDate" attribute and up to four optional
 * children: date format, language id, mapped-data storage and calendar. The date is held in a
 * DateFormats value that starts equal to DEFAULT_FULL_DATE, and a parsed date is copied into that
 * field rather than replacing it. writeElement leaves the attribute out while the date still
 * equals the default, and writes each child only when one was read, all under the "w" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.io.XmlReader;

public class FullDateElement extends ElementBase {
	private com.belvovio.comparison.internal.system.array.DateFormats fullDate = new com.belvovio.comparison.internal.system.array.DateFormats();
	/**
	 * The default is taken from DateFormats.MIN_VALUE; a date equal to it is treated as not given
	 * and is not written.
	 */
	public static final com.belvovio.comparison.internal.system.array.DateFormats DEFAULT_FULL_DATE = com.belvovio.comparison.internal.system.array.DateFormats.MIN_VALUE.copy();
	private static final com.belvovio.comparison.internal.holder.NameIndex NAMES = new com.belvovio.comparison.internal.holder.NameIndex(
			"w:fullDate", "dateFormat", "lid", "storeMappedDataAs", "calendar");

	public FullDateElement(final XmlReader reader) {
		initialize();
		this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
			@Override
            public boolean handleAttribute(final String name, final String value) {
				switch (FullDateElement.NAMES.indexOf(name)) {
				case 0: {
					// The attribute text is parsed with the invariant setting from FontStyleFlags
					// and a flag value of 16, and the result is copied into the existing fullDate
					// field.
					com.belvovio.comparison.internal.system.array.DateFormats.parse(
							value, com.belvovio.comparison.internal.core.formats.office.model.globalization.FontStyleFlags.getInvariant(), 16)
							.copyTo(FullDateElement.this.fullDate);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
		this.parseChildren(reader, new ElementBase.ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader childReader) {
				// Each case assigns a single field, so a child name repeated in the input keeps
				// only its last occurrence.
				switch (FullDateElement.NAMES.indexOf(reader.getLocalName())) {
				case 1: {
					FullDateElement.this.dateFormat = new WidthValue(reader);
					break;
				}
				case 2: {
					FullDateElement.this.languageId = new StringValueElement3(reader);
					break;
				}
				case 3: {
					FullDateElement.this.storeMappedDataAs = new WordValue(reader);
					break;
				}
				case 4: {
					FullDateElement.this.calendar = new ValueElement5(reader);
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

	public FullDateElement() {
		this.initialize();
	}

	private void initialize() {
		// Both constructors start from the default date, so an element read without a "w:fullDate"
		// attribute writes none back.
		FullDateElement.DEFAULT_FULL_DATE.copyTo(this.fullDate);
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
		xmlWriter.writeStartElement(prefix, localName, null);
		if (com.belvovio.comparison.internal.system.array.DateFormats.notEquals(this.fullDate, FullDateElement.DEFAULT_FULL_DATE)) {
			xmlWriter.writeAttribute("w:fullDate",
					com.belvovio.comparison.internal.core.formats.office.system.runtime.io.ValueFormatter.formatDate(this.fullDate.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		}
		if (this.dateFormat != null) {
			this.dateFormat.writeElement("w", xmlWriter, "dateFormat");
		}
		if (this.languageId != null) {
			this.languageId.writeElement("w", xmlWriter, "lid");
		}
		if (this.storeMappedDataAs != null) {
			this.storeMappedDataAs.writeElement("w", xmlWriter, "storeMappedDataAs");
		}
		if (this.calendar != null) {
			this.calendar.writeElement("w", xmlWriter, "calendar");
		}
		xmlWriter.writeEndElement();
	}

	/**
	 * Optional children stay null until they are read, and null ones are left out on write.
	 */
	private WidthValue dateFormat;
	private StringValueElement3 languageId;
	private WordValue storeMappedDataAs;
	private ValueElement5 calendar;

}
