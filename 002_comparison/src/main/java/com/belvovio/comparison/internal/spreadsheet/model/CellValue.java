/*
 * Holds the typed attributes of one cell value element (number, currency, date, duration, boolean,
 * string) and moves them between XML and fields. Building one from a reader runs the base
 * readElement sequence: resetDefaults marks every attribute unset, then read fills the attributes
 * that are present through readAttributes and skips every child element. write emits only the
 * attributes whose field differs from its unset marker. The unset markers are NaN for the number,
 * null for the two strings, copies of defaultDate and defaultTime for the date and duration, and
 * -1 for the boolean.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.odf.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.odf.base.system.ElementBase;
import com.belvovio.comparison.internal.core.formats.odf.base.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.odf.base.system.StyleValue;
import com.belvovio.comparison.internal.core.formats.odf.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.odf.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.odf.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.odf.base.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.core.formats.odf.base.system.DateValue;
import com.belvovio.comparison.internal.core.formats.odf.base.system.DoubleUtil;

public class CellValue extends FormElementBase {
	private double _value;
	private String _currencyValue;
	/**
	 * The field initializer runs before the constructor body calls readElement or init, so
	 * resetDefaults and readAttributes copy into an existing object rather than replacing it.
	 */
	private DateValue _dateValue = new DateValue();
	private StyleValue _timeValue = new StyleValue();
	/**
	 * Three states: -1 unset, 0 false, 1 true. parseBoolean gives -1 for text it cannot parse, so
	 * such a value is dropped on write.
	 */
	private byte _booleanValue;
	private String _stringValue;

	public abstract static class ValueBase extends ElementBase {
	}

	public abstract static class ValueTarget extends ElementBase {
	}

	/**
	 * Unset markers that resetDefaults copies into the instance fields and that write compares
	 * against. The instance fields are separate objects, so a parsed value copied into them leaves
	 * these markers unchanged.
	 */
	public static final DateValue defaultDate = DateValue.DEFAULT.copy();
	public static final StyleValue defaultTime = StyleValue.DEFAULT.copy();

	private final static NameIndex attributeNames = new NameIndex(
			"office:value",
			"office:currency",
			"office:date-value",
			"office:time-value",
			"office:boolean-value",
			"office:string-value"
	);

	@Override
	protected void read(XmlReader xr) {
		String outerTagName = xr.getLocalName();
		readAttributes(xr);
		if (xr.isEmptyElement()) return;
		boolean b = false;
		// b is true right after xr.skip(), which already leaves the reader on the next node, so
		// that node is tested without calling read() again; at end of input read() is called
		// instead.
		while ((b && !xr.isEof()) || xr.read()) {
			// node type 15 is an end element
			if (xr.getNodeType() == 15 &&
					(StringUtil.areEqual(xr.getLocalName(), outerTagName)))
				break;
			b = false;
			switch (xr.getNodeType()) {
				// node type 1 is an element
				case 1:

					// default is the only case, so every child element, whatever its name, is
					// skipped with its subtree.
					switch (attributeNames.indexOf(xr.getLocalName())) {
						default:
							xr.skip();
							b = true;
							break;
					}
					break;
			}

		}
	}

	private void readAttributes(XmlReader xr) {
		while (xr.moveToNextAttribute()) {
			if ("xmlns".equals(xr.getPrefix())) continue;

			// Names are matched with their prefix, so office:value gives case 0. A name not in the
			// list matches no case and is ignored.
			switch (attributeNames.indexOf(getAttributeName(xr))) {
				case 0:
					_value = parseDouble(xr.getValue());

					break;
				case 1:
					_currencyValue = xr.getValue();

					break;
				case 2:
					DateValue.parse(xr.getValue(), CultureProvider.getInvariant(), 16).copyTo(_dateValue);

					break;
				case 3:
					parseDuration(xr.getValue()).copyTo(_timeValue);

					break;
				case 4:
					_booleanValue = parseBoolean(xr.getValue());

					break;
				case 5:
					_stringValue = xr.getValue();

					break;
			}

		}
		// Moves the reader from the last attribute back to the element node, so the isEmptyElement
		// check and the child loop in read see the element itself.
		xr.moveToElement();
	}

	public CellValue(XmlReader xr) {
		readElement(xr);
	}

	public CellValue() {
		super();
		init();
	}

	@Override
	protected void resetDefaults() {
		// _currencyValue and _stringValue are not reset here; they start as null from their
		// declarations.
		_value = Double.NaN;
		defaultDate.copyTo(_dateValue);
		defaultTime.copyTo(_timeValue);
		_booleanValue = -1;
	}

	@Override
	protected void initChildren() {
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String prefix, XmlWriter xw, String tagName) {
		xw.writeStartElement(prefix, tagName, null);
		if (!DoubleUtil.isNaN(_value))
			xw.writeAttributeString("office:value", ValueConverter.formatDouble(_value));
		if (_currencyValue != null)
			xw.writeAttributeString("office:currency", _currencyValue);
		if (DateValue.notEquals(_dateValue, defaultDate))
			xw.writeAttributeString("office:date-value", ValueConverter.formatDate(_dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		if (StyleValue.notEquals(_timeValue, defaultTime))
			xw.writeAttributeString("office:time-value", formatDuration(_timeValue.copy()));
		// Any value other than -1 is written, with 1 giving true and 0 giving false.
		if (_booleanValue != -1)
			xw.writeAttributeString("office:boolean-value", _booleanValue == 1 ? "true" : "false");
		if (_stringValue != null)
			xw.writeAttributeString("office:string-value", _stringValue);
		xw.writeEndElement();
	}
}
