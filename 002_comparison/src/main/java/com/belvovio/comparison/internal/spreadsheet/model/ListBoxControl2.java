/*
 * Models a list box form control: its form attributes, an optional properties child, an optional
 * event-listeners child and any number of option children. Reading goes through readElement, where
 * resetDefaults sets the defaults and a new empty option list. read then takes the attributes
 * through readAttributes and walks the children until the end tag matching its own local name.
 * write emits the attributes that differ from their defaults, then properties, event listeners and
 * options, in that order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.odf.base.util.BitOps;
import com.belvovio.comparison.internal.core.formats.odf.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.odf.base.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.odf.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.odf.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.odf.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.odf.collections.generic.ItemList;

import java.util.Iterator;

public class ListBoxControl2 extends FormElementBase {
	private String _name;
	private String _controlImplementation;
	private String _id;
	private String _bind;
	private boolean _disabled;
	private boolean _dropdown;
	private boolean _printable;
	/**
	 * Defaults to 4294967295, the largest unsigned 32-bit value, and write leaves form:size out
	 * while it still holds that value.
	 */
	private long _size;
	private long _tabIndex;
	private boolean _tabStop;
	private String _title;
	private String _boundColumn;
	private String _dataField;
	private String _listSource;
	/**
	 * Holds the result of ListSourceTypeConverter.parse; 0 is the default and is not written.
	 */
	private int _listSourceType;
	private boolean _multiple;
	private String _xformsListSource;
	private PropertiesElement properties;
	private EventListeners eventListeners;
	/**
	 * Created anew in resetDefaults, so each readElement or init starts with an empty list. read
	 * appends options in document order and write outputs them in the same order.
	 */
	private ItemList<OptionElement> _options;
	private PropertiesElement.PropertyTarget propertyTarget;
	private PropertiesElement.PropertyBase propertyBase;
	private EventListeners.EventListenerTarget eventListenerTarget;
	private EventListeners.EventListenerBase eventListenerBase;
	private OptionElement.OptionTarget optionTarget;
	private OptionElement.OptionBase optionBase;

	/**
	 * Child element names sit at indexes 0 to 2 and are matched by local name in read; attribute
	 * names from 3 on are matched with their prefix in readAttributes. Inserting a name shifts
	 * every later index, so the case labels in both switches must be renumbered along with it.
	 */
	private final static NameIndex attributeNames = new NameIndex(
			"properties",
			"event-listeners",
			"option",
			"form:name",
			"form:control-implementation",
			"form:id",
			"xforms:bind",
			"form:disabled",
			"form:dropdown",
			"form:printable",
			"form:size",
			"form:tab-index",
			"form:tab-stop",
			"form:title",
			"form:bound-column",
			"form:data-field",
			"form:list-source",
			"form:list-source-type",
			"form:multiple",
			"form:xforms-list-source"
	);

	@Override
	protected void read(XmlReader xr) {
		String outerTagName = xr.getLocalName();
		readAttributes(xr);
		// A self-closing element has no end tag for the loop below to stop on, so reading ends
		// after its attributes.
		if (xr.isEmptyElement()) return;
		boolean b = false;
		// b is set after xr.skip(), which leaves the reader on the node after the skipped subtree.
		// The next pass examines that node directly, because calling read() would step over it. At
		// end of input read() is called instead.
		while ((b && !xr.isEof()) || xr.read()) {
			// node type 15 is an end element
			if (xr.getNodeType() == 15 &&
					(StringUtil.areEqual(xr.getLocalName(), outerTagName)))
				break;
			b = false;
			switch (xr.getNodeType()) {
				// node type 1 is an element
				case 1:

					// Children are matched by local name, so properties, event-listeners and
					// option are recognised under any prefix, and each constructor reads its own
					// subtree.
					switch (attributeNames.indexOf(xr.getLocalName())) {
						case 0:
							properties = new PropertiesElement(xr);

							break;
						case 1:
							eventListeners = new EventListeners(xr);

							break;
						case 2:
							// Each option is appended, so repeated option children all stay, in
							// document order.
							OptionElement opt = new OptionElement(xr);
							_options.addItem(opt);

							break;
						// A child whose local name is not one of the first three names is skipped
						// together with its subtree.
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

			// Prefixed names select cases 3 to 19. The names at 0 to 2, or a name not in the list,
			// match no case, and that attribute is ignored.
			switch (attributeNames.indexOf(getAttributeName(xr))) {
				case 3:
					_name = xr.getValue();

					break;
				case 4:
					_controlImplementation = xr.getValue();

					break;
				case 5:
					_id = xr.getValue();

					break;
				case 6:
					_bind = xr.getValue();

					break;
				case 7:
					_disabled = ValueConverter.parseBoolean(xr.getValue());

					break;
				case 8:
					_dropdown = ValueConverter.parseBoolean(xr.getValue());

					break;
				case 9:
					_printable = ValueConverter.parseBoolean(xr.getValue());

					break;
				case 10:
					// form:size and form:tab-index go through ValueConverter.parseNumber and then
					// BitOps.convert before being stored as long.
					_size = BitOps.convert(ValueConverter.parseNumber(xr.getValue()), 11);

					break;
				case 11:
					_tabIndex = BitOps.convert(ValueConverter.parseNumber(xr.getValue()), 11);

					break;
				case 12:
					_tabStop = ValueConverter.parseBoolean(xr.getValue());

					break;
				case 13:
					_title = xr.getValue();

					break;
				case 14:
					_boundColumn = xr.getValue();

					break;
				case 15:
					_dataField = xr.getValue();

					break;
				case 16:
					_listSource = xr.getValue();

					break;
				case 17:
					_listSourceType = ListSourceTypeConverter.parse(xr.getValue());

					break;
				case 18:
					_multiple = ValueConverter.parseBoolean(xr.getValue());

					break;
				case 19:
					_xformsListSource = xr.getValue();

					break;
			}

		}
		xr.moveToElement();
	}

	public ListBoxControl2(XmlReader xr) {
		readElement(xr);
	}

	public ListBoxControl2() {
		super();
		init();
	}

	@Override
	protected void resetDefaults() {
		_disabled = false;
		_dropdown = false;
		// Printable and tab-stop default to true, so write emits them only when they are false;
		// disabled, dropdown and multiple default to false and are emitted only when true.
		_printable = true;
		_size = 4294967295L;
		_tabIndex = 0L;
		_tabStop = true;
		_listSourceType = 0;
		_multiple = false;
		// The list is replaced on every reset, dropping any options from an earlier read.
		_options = new ItemList<OptionElement>();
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
		optionTarget = new OptionElement.OptionTarget() {
		};
		optionBase = new OptionElement.OptionBase() {
		};
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String prefix, XmlWriter xw, String tagName) {
		xw.writeStartElement(prefix, tagName, null);
		if (_name != null)
			xw.writeAttributeString("form:name", _name);
		if (_controlImplementation != null)
			xw.writeAttributeString("form:control-implementation", _controlImplementation);
		xw.writeAttributeString("form:id", _id);
		if (_bind != null)
			xw.writeAttributeString("xforms:bind", _bind);
		if (_disabled)
			xw.writeAttributeString("form:disabled", _disabled ? "true" : "false");
		if (_dropdown)
			xw.writeAttributeString("form:dropdown", _dropdown ? "true" : "false");
		if (!_printable)
			xw.writeAttributeString("form:printable", _printable ? "true" : "false");
		// Both sides pass through the same BitOps.convert, so form:size is written whenever the
		// stored size, after conversion, differs from the converted 4294967295 default.
		if (BitOps.convert(Long.valueOf(_size), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
			xw.writeAttributeString("form:size", ValueConverter.formatLong(_size));
		if (BitOps.convert(Long.valueOf(_tabIndex), 10) != BitOps.convert(Long.valueOf(0L), 10))
			xw.writeAttributeString("form:tab-index", ValueConverter.formatLong(_tabIndex));
		if (!_tabStop)
			xw.writeAttributeString("form:tab-stop", _tabStop ? "true" : "false");
		if (_title != null)
			xw.writeAttributeString("form:title", _title);
		if (_boundColumn != null)
			xw.writeAttributeString("form:bound-column", _boundColumn);
		if (_dataField != null)
			xw.writeAttributeString("form:data-field", _dataField);
		if (_listSource != null)
			xw.writeAttributeString("form:list-source", _listSource);
		// A list source type of 0 is the default and is left out; any other value is turned back
		// into text by ListSourceTypeConverter.format.
		if (_listSourceType != 0)
			xw.writeAttributeString("form:list-source-type", ListSourceTypeConverter.format(_listSourceType));
		if (_multiple)
			xw.writeAttributeString("form:multiple", _multiple ? "true" : "false");
		if (_xformsListSource != null)
			xw.writeAttributeString("form:xforms-list-source", _xformsListSource);
		// Children follow the attributes: properties under the form prefix, then event listeners
		// under the office prefix, each left out when absent.
		if (properties != null) {
			properties.write("form", xw, "properties");
		}
		if (eventListeners != null) {
			eventListeners.write("office", xw, "event-listeners");
		}
		// Options are written in list order, which is the order read added them.
		Iterator iterator = _options.iterator();
		while (iterator.hasNext()) {
			((OptionElement) iterator.next()).write("form", xw, "option");
		}
		xw.writeEndElement();
	}
}
