/*
 * Models a text field form control. It has the common control attributes plus current value,
 * disabled, max length, printable, readonly, tab index, tab stop, title, value,
 * convert-empty-to-null and data field, with optional properties and event-listeners children.
 * readContent reads the attributes, then collects the children until this element's end tag.
 * maxLength and tabIndex are read through ValueConverter.parseLong and BitOps.toUnsigned, and
 * written with ValueConverter.formatLong. resetDefaults fixes the values that write compares
 * against to decide which attributes to leave out.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.XmlWriter;

public class FormTextField extends FormElementBase
{
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private String currentValue;
	private boolean disabled;
	private long maxLength;
	private boolean printable;
	private boolean readonly;
	private long tabIndex;
	private boolean tabStop;
	private String title;
	private String value;
	private boolean convertEmptyToNull;
	private String dataField;
	private PropertiesElement properties;
	private EventListeners eventListeners;
	private PropertiesElement.PropertyMarker propertiesFactory;
	private PropertiesElement.PropertyContent propertiesListener;
	private EventListeners.EventListenersFactory eventListenersFactory;
	private EventListeners.EventListenerBase eventListenersListener;

	/**
	 * Entries 0 and 1 are child element names, and entries 2 to 16 are attribute names. Every case
	 * label below is a position in this array.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:current-value", "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:convert-empty-to-null", "form:data-field" });

	@Override
	protected void readContent(XmlReader r)
	{
		// The name is kept so the loop stops at this element's own closing tag and not at a nested
		// one.
		String startName = r.getLocalName();
		readAttributes(r);
		if (r.isEmptyElement()) return;

		// After a skipped element the reader already stands on the next node, so no further read is needed.
		boolean needsRead = false;
		// After a skip, needsRead being true short-circuits the test, so the current node is
		// examined without calling hasNext.
		while (needsRead || r.hasNext())
		{
			// Node type 15 is an end element, 1 a start element.
			if (r.getNodeType() == 15 && StringUtil.isSameName(r.getLocalName(), startName))
				break;
			needsRead = false;
			if (r.getNodeType() == 1)
			{
				// Children other than properties and event-listeners are skipped with their
				// contents.
				switch (ATTRIBUTE_NAMES.indexOf(r.getLocalName()))
				{
					case 0:
					{
						properties = new PropertiesElement(r);
						break;
					}
					case 1:
					{
						eventListeners = new EventListeners(r);
						break;
					}
					default:
					{
						r.skipElement();
						needsRead = true;
						break;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader r)
	{
		while (r.moveToNextAttribute())
		{
			if ("xmlns".equals(r.getAttributePrefix())) continue;
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(r)))
			{
				case 2:
				{
					name = r.getAttributeValue();
					break;
				}
				case 3:
				{
					controlImplementation = r.getAttributeValue();
					break;
				}
				case 4:
				{
					id = r.getAttributeValue();
					break;
				}
				case 5:
				{
					bind = r.getAttributeValue();
					break;
				}
				case 6:
				{
					currentValue = r.getAttributeValue();
					break;
				}
				case 7:
				{
					disabled = ValueConverter.parseBoolean(r.getAttributeValue());
					break;
				}
				case 8:
				{
					// maxLength and tabIndex take the same path: the attribute text is parsed as a
					// long and then passed through BitOps.toUnsigned.
					maxLength = BitOps.toUnsigned(ValueConverter.parseLong(r.getAttributeValue()), 11);
					break;
				}
				case 9:
				{
					printable = ValueConverter.parseBoolean(r.getAttributeValue());
					break;
				}
				case 10:
				{
					readonly = ValueConverter.parseBoolean(r.getAttributeValue());
					break;
				}
				case 11:
				{
					tabIndex = BitOps.toUnsigned(ValueConverter.parseLong(r.getAttributeValue()), 11);
					break;
				}
				case 12:
				{
					tabStop = ValueConverter.parseBoolean(r.getAttributeValue());
					break;
				}
				case 13:
				{
					title = r.getAttributeValue();
					break;
				}
				case 14:
				{
					value = r.getAttributeValue();
					break;
				}
				case 15:
				{
					// convertEmptyToNull, like the other flags here, is parsed by
					// ValueConverter.parseBoolean. An absent attribute leaves the field unchanged.
					convertEmptyToNull = ValueConverter.parseBoolean(r.getAttributeValue());
					break;
				}
				case 16:
				{
					dataField = r.getAttributeValue();
					break;
				}
			}
		}
		r.finishAttributes();
	}

	public FormTextField(XmlReader r)
	{
		super();
		readElement(r);
	}

	public FormTextField()
	{
		super();
		init();
	}

	@Override
	protected void resetDefaults()
	{
		disabled = false;
		// A field that still holds 4294967295 produces no form:max-length attribute on write.
		maxLength = 4294967295L;
		printable = true;
		readonly = false;
		tabIndex = 0L;
		tabStop = true;
		convertEmptyToNull = false;
	}

	@Override
	protected void initChildren()
	{
		propertiesFactory = new PropertiesElement.PropertyMarker()
		{
		};
		propertiesListener = new PropertiesElement.PropertyContent()
		{
		};
		eventListenersFactory = new EventListeners.EventListenersFactory()
		{
		};
		eventListenersListener = new EventListeners.EventListenerBase()
		{
		};
	}

	@Override
	protected void initLinks()
	{
		
	}

	

	@Override
	public void write(String ns, XmlWriter w, String elementName)
	{
		w.writeStartElement(ns, elementName, null);
		if (name != null)
			w.writeAttribute("form:name", name);
		if (controlImplementation != null)
			w.writeAttribute("form:control-implementation", controlImplementation);
		w.writeAttribute("form:id", id);
		if (bind != null)
			w.writeAttribute("xforms:bind", bind);
		w.writeAttribute("form:current-value", currentValue);
		if (disabled)
			w.writeAttribute("form:disabled", disabled ? "true" : "false");
		// Both sides go through the same BitOps conversion before they are compared, so the
		// attribute is written only when the converted maxLength differs from the converted
		// default.
		if (BitOps.toUnsigned(maxLength, 10) != BitOps.toUnsigned(4294967295L, 10))
			w.writeAttribute("form:max-length", ValueConverter.formatLong(maxLength));
		if (!printable)
			w.writeAttribute("form:printable", printable ? "true" : "false");
		if (readonly)
			w.writeAttribute("form:readonly", readonly ? "true" : "false");
		// tab-index is left out when its converted value equals that of the default 0.
		if (BitOps.toUnsigned(tabIndex, 10) != BitOps.toUnsigned(0L, 10))
			w.writeAttribute("form:tab-index", ValueConverter.formatLong(tabIndex));
		if (!tabStop)
			w.writeAttribute("form:tab-stop", tabStop ? "true" : "false");
		if (title != null)
			w.writeAttribute("form:title", title);
		w.writeAttribute("form:value", value);
		// Example: convertEmptyToNull true adds form:convert-empty-to-null="true", and false, the
		// default, is left out.
		if (convertEmptyToNull)
			w.writeAttribute("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
		if (dataField != null)
			w.writeAttribute("form:data-field", dataField);
		// Children follow the attributes. Properties use the "form" prefix and listeners use
		// "office".
		if (properties != null)
			properties.write("form", w, "properties");
		if (eventListeners != null)
			eventListeners.write("office", w, "event-listeners");
		w.writeEndElement();
	}
}
