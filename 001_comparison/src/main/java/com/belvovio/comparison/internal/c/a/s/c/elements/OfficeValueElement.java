/*
 * Carries the office value attributes, keeping each in a typed field with a marker for "unset".
 * The markers are NaN for the number, null for strings, DEFAULT_DATE and DEFAULT_TIME for the date
 * and duration, and -1 for the boolean. Both constructors start from these defaults. The reader
 * constructor then parses each recognised attribute into its field and skips child content, and
 * writeElement emits an attribute only when its field differs from the marker.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.kb.FontStyleFlags;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.DoubleHelper;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Holds the ODF office value attributes (office:value, office:currency, office:date-value,
 * office:time-value, office:boolean-value, office:string-value).
 */
public class OfficeValueElement extends OdfElementBase {

	private double value;

	private String currency;

	/**
	 * The date and duration fields are this element's own instances, filled in place through
	 * copyTo; the shown code never reassigns these references.
	 */
	private DateFormats dateValue = new DateFormats();

	private Duration2 timeValue = new Duration2();

	/**
	 * -1 when unset, 1 for true.
	 */
	private byte booleanValue;

	private String stringValue;

	public static final DateFormats DEFAULT_DATE;

	public static final Duration2 DEFAULT_TIME;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("office:value",
																	"office:currency",
																	"office:date-value",
																	"office:time-value",
																	"office:boolean-value",
																	"office:string-value");

	/**
	 * Initializes a new instance of the OfficeValueElement class from the reader.
	 */
	public OfficeValueElement(final XmlReader reader) {
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: {
						// The qualified this is needed because the handler parameter named value
						// shadows the field.
						OfficeValueElement.this.value = parseDouble(value);
						return true;
					}
					case 1: {
						currency = value;
						return true;
					}
					case 2: {
						// Parses with the format provider from FontStyleFlags and copies the
						// result into this element's own date instance.
						DateFormats.parse(value, FontStyleFlags.getFormatProvider(), 16).copyTo(dateValue);
						return true;
					}
					case 3: {
						parseDuration(value).copyTo(timeValue);
						return true;
					}
					case 4: {
						booleanValue = parseBoolean(value);
						return true;
					}
					case 5: {
						stringValue = value;
						return true;
					}
				}
				return false;
			}});
		skipChildren(reader);
	}

	/**
	 * Initializes a new instance of the OfficeValueElement class.
	 */
	public OfficeValueElement() {
		initDefaults();
	}

	/**
	 * Sets the default values.
	 */
	private void initDefaults() {
		value = Double.NaN;
		DEFAULT_DATE.copyTo(dateValue);
		DEFAULT_TIME.copyTo(timeValue);
		booleanValue = -1;
	}

	/**
	 * Writes the element XML.
	 */
	@Override
	public void writeElement(String name, XmlWriter writer, String mediaType) {
		writer.writeStartElement(name, mediaType, null);
		// NaN marks an unset number, so office:value is omitted unless one was parsed.
		if (!DoubleHelper.isNaN(value)) {
			writer.writeAttribute("office:value", XmlConvert.formatDouble(value));
		}

		if (currency != null) {
			writer.writeAttribute("office:currency", currency);
		}

		if (DateFormats.notEquals(dateValue, DEFAULT_DATE)) {
			// The stored date is handed to the formatter as a copy rather than by reference.
			writer.writeAttribute("office:date-value", XmlConvert.formatDate(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		}

		if (Duration2.notEquals(timeValue, DEFAULT_TIME)) {
			writer.writeAttribute("office:time-value", formatDuration(timeValue.copy()));
		}

		if (booleanValue != -1) {
			// Only 1 writes "true"; any other set value, such as 0, writes "false".
			writer.writeAttribute("office:boolean-value", booleanValue == 1 ? "true" : "false");
		}

		if (stringValue != null) {
			writer.writeAttribute("office:string-value", stringValue);
		}

		writer.writeEndElement();
	}

	static {
		// Runs after ATTRIBUTE_NAMES is initialised and before any instance exists, so
		// initDefaults always finds both defaults ready. The copies keep these defaults as
		// separate instances from DateFormats.DEFAULT_VALUE and Duration2.DEFAULT_VALUE.
		DEFAULT_DATE = DateFormats.DEFAULT_VALUE.copy();
		DEFAULT_TIME = Duration2.DEFAULT_VALUE.copy();
	}
}
