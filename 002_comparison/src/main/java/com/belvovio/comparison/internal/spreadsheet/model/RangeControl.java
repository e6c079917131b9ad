/*
 * Models a range-style form control with four numeric values (value, current, minimum, maximum),
 * the common form attributes, and optional properties and event-listeners children. Building one
 * from an XmlReader runs resetDefaults, initChildren and read. read passes the attributes to
 * readAttributes and then handles child elements until the end tag that matches its own local
 * name. write turns the state back into one element, leaving out attributes that still hold their
 * defaults and then writing any children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.odf.base.util.BitOps;
import com.belvovio.comparison.internal.core.formats.odf.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.odf.base.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.odf.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.odf.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.odf.base.system.xml.XmlWriter;

public class RangeControl extends FormElementBase {
	/**
	 * The four doubles go through parseDouble, so INF, -INF, Infinity and a lone minus are
	 * accepted along with ordinary numbers, and any other unparseable text throws FormatException.
	 */
	private double _value;
	private double _currentValue;
	private double _minValue;
	private double _maxValue;
	private String _name;
	private String _controlImplementation;
	private String _id;
	private String _bind;
	private boolean _disabled;
	/**
	 * Defaults to 4294967295, the largest unsigned 32-bit value, and write omits form:max-length
	 * while it holds that value.
	 */
	private long _maxLength;
	private boolean _printable;
	private boolean _readonly;
	private long _tabIndex;
	private boolean _tabStop;
	private String _title;
	private boolean _convertEmptyToNull;
	private String _dataField;
	private PropertiesElement properties;
	private EventListeners eventListeners;
	private PropertiesElement.PropertyTarget propertyTarget;
	private PropertiesElement.PropertyBase propertyBase;
	private EventListeners.EventListenerTarget eventListenerTarget;
	private EventListeners.EventListenerBase eventListenerBase;

	/**
	 * Indexes 0 and 1 are child element names matched by local name in read; 2 to 18 are prefixed
	 * attribute names matched in readAttributes. The case numbers in both switches depend on this
	 * order.
	 */
	private final static NameIndex attributeNames = new NameIndex(
			"properties",
			"event-listeners",
			"form:value",
			"form:current-value",
			"form:min-value",
			"form:max-value",
			"form:name",
			"form:control-implementation",
			"form:id",
			"xforms:bind",
			"form:disabled",
			"form:max-length",
			"form:printable",
			"form:readonly",
			"form:tab-index",
			"form:tab-stop",
			"form:title",
			"form:convert-empty-to-null",
			"form:data-field"
	);

	@Override
	protected void read(XmlReader xr) {
		String outerTagName = xr.getLocalName();
		readAttributes(xr);
		// A self-closing element ends after its attributes, since there is no end tag for the loop
		// to stop on.
		if (xr.isEmptyElement()) return;
		boolean b = false;
		// After xr.skip() sets b, the reader is already on the next node, so the loop checks that
		// node directly instead of calling read() and passing over it. read() is used again once b
		// is false or the input is at its end.
		while ((b && !xr.isEof()) || xr.read()) {
			// node type 15 is an end element
			if (xr.getNodeType() == 15 &&
					(StringUtil.areEqual(xr.getLocalName(), outerTagName)))
				break;
			b = false;
			switch (xr.getNodeType()) {
				// node type 1 is an element
				case 1:

					// properties and event-listeners are each kept in a single field, so a second
					// child of either kind replaces the first.
					switch (attributeNames.indexOf(xr.getLocalName())) {
						case 0:
							properties = new PropertiesElement(xr);

							break;
						case 1:
							eventListeners = new EventListeners(xr);

							break;
						// Every other child is skipped together with its content.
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

			// Names at indexes 0 and 1, or names outside the list, match no case, so those
			// attributes are ignored.
			switch (attributeNames.indexOf(getAttributeName(xr))) {
				case 2:
					// A FormatException from parseDouble is not caught here, so it propagates out
					// of readAttributes and ends the read of this element.
					_value = parseDouble(xr.getValue());

					break;
				case 3:
					_currentValue = parseDouble(xr.getValue());

					break;
				case 4:
					_minValue = parseDouble(xr.getValue());

					break;
				case 5:
					_maxValue = parseDouble(xr.getValue());

					break;
				case 6:
					_name = xr.getValue();

					break;
				case 7:
					_controlImplementation = xr.getValue();

					break;
				case 8:
					_id = xr.getValue();

					break;
				case 9:
					_bind = xr.getValue();

					break;
				case 10:
					_disabled = ValueConverter.parseBoolean(xr.getValue());

					break;
				case 11:
					// form:max-length and form:tab-index are parsed with
					// ValueConverter.parseNumber and passed through BitOps.convert before being
					// stored.
					_maxLength = BitOps.convert(ValueConverter.parseNumber(xr.getValue()), 11);

					break;
				case 12:
					_printable = ValueConverter.parseBoolean(xr.getValue());

					break;
				case 13:
					_readonly = ValueConverter.parseBoolean(xr.getValue());

					break;
				case 14:
					_tabIndex = BitOps.convert(ValueConverter.parseNumber(xr.getValue()), 11);

					break;
				case 15:
					_tabStop = ValueConverter.parseBoolean(xr.getValue());

					break;
				case 16:
					_title = xr.getValue();

					break;
				case 17:
					_convertEmptyToNull = ValueConverter.parseBoolean(xr.getValue());

					break;
				case 18:
					_dataField = xr.getValue();

					break;
			}

		}
		xr.moveToElement();
	}

	public RangeControl(XmlReader xr) {
		readElement(xr);
	}

	public RangeControl() {
		super();
		init();
	}

	@Override
	protected void resetDefaults() {
		// NaN means unset for the four numbers, and write leaves an unset one out.
		_value = Double.NaN;
		_currentValue = Double.NaN;
		_minValue = Double.NaN;
		_maxValue = Double.NaN;
		_disabled = false;
		_maxLength = 4294967295L;
		// Printable and tab-stop default to true, so write emits them only as false; disabled,
		// readonly and convert-empty-to-null default to false and are emitted only as true.
		_printable = true;
		_readonly = false;
		_tabIndex = 0L;
		_tabStop = true;
		_convertEmptyToNull = false;
	}

	@Override
	protected void initChildren() {
		propertyTarget = new PropertiesElement.PropertyTarget() {
		};
		propertyBase = new PropertiesElement.PropertyBase() {
		};
		eventListenerTarget = new EventListeners.EventListenerTarget() {
		};
		eventListenerBase = new EventListeners.EventListenerBase() {
		};
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String prefix, XmlWriter xw, String tagName) {
		xw.writeStartElement(prefix, tagName, null);
		// A number read from the XML is written back, while one left at NaN by resetDefaults is
		// not. Infinities are not NaN, so they are written.
		if (!Double.isNaN(_value))
			xw.writeAttributeString("form:value", ValueConverter.formatDouble(_value));
		if (!Double.isNaN(_currentValue))
			xw.writeAttributeString("form:current-value", ValueConverter.formatDouble(_currentValue));
		if (!Double.isNaN(_minValue))
			xw.writeAttributeString("form:min-value", ValueConverter.formatDouble(_minValue));
		if (!Double.isNaN(_maxValue))
			xw.writeAttributeString("form:max-value", ValueConverter.formatDouble(_maxValue));
		if (_name != null)
			xw.writeAttributeString("form:name", _name);
		if (_controlImplementation != null)
			xw.writeAttributeString("form:control-implementation", _controlImplementation);
		xw.writeAttributeString("form:id", _id);
		if (_bind != null)
			xw.writeAttributeString("xforms:bind", _bind);
		if (_disabled)
			xw.writeAttributeString("form:disabled", _disabled ? "true" : "false");
		// Both sides go through the same BitOps.convert, so form:max-length is written whenever
		// the stored value, after conversion, differs from the converted 4294967295 default.
		if (BitOps.convert(Long.valueOf(_maxLength), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
			xw.writeAttributeString("form:max-length", ValueConverter.formatLong(_maxLength));
		if (!_printable)
			xw.writeAttributeString("form:printable", _printable ? "true" : "false");
		if (_readonly)
			xw.writeAttributeString("form:readonly", _readonly ? "true" : "false");
		// A tab index of 0 is the default and is not written.
		if (BitOps.convert(Long.valueOf(_tabIndex), 10) != BitOps.convert(Long.valueOf(0L), 10))
			xw.writeAttributeString("form:tab-index", ValueConverter.formatLong(_tabIndex));
		if (!_tabStop)
			xw.writeAttributeString("form:tab-stop", _tabStop ? "true" : "false");
		if (_title != null)
			xw.writeAttributeString("form:title", _title);
		if (_convertEmptyToNull)
			xw.writeAttributeString("form:convert-empty-to-null", _convertEmptyToNull ? "true" : "false");
		if (_dataField != null)
			xw.writeAttributeString("form:data-field", _dataField);
		// Children come after all attributes: properties with the form prefix, then event
		// listeners with the office prefix, each written only when present.
		if (properties != null) {
			properties.write("form", xw, "properties");
		}
		if (eventListeners != null) {
			eventListeners.write("office", xw, "event-listeners");
		}
		xw.writeEndElement();
	}
}
