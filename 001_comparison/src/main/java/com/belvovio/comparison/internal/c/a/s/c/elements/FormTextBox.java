/*
 * Reads a text-box form control from XML: eighteen attributes go into fields and two child
 * elements, properties and event-listeners, into objects, and writeTo writes them back.
 * initDefaults runs before any parsing so absent attributes keep known values. writeTo checks
 * those same values to decide what to omit: booleans at their default are skipped, and max-length
 * and tab-index are skipped when their low 32 bits match a sentinel. One name index drives both
 * parsing passes, and the two halves are told apart by position.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.document.model.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.engine.document.model.system.array.io.XmlReader;

public class FormTextBox extends OdfElementBase
{
	private String name;
	private String controlImplementation;
	private String controlId;
	private String xformsBind;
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
	private String maxValue;
	private String minValue;
	private boolean validation;
	private PropertyListElement properties;
	private EventListeners eventListeners;
	/**
	 * Positions 0 to 17 are attribute names for the attribute switch, and 18 and 19 are child
	 * local names for the child switch. Inserting a name shifts every later case number in both
	 * switches.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("form:name", "form:control-implementation", "form:id", "xforms:bind", "form:current-value", "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:convert-empty-to-null", "form:data-field", "form:max-value", "form:min-value", "form:validation", "properties", "event-listeners");

	public FormTextBox(XmlReader reader)
	{
		// Defaults are set before attributes are read so that absent attributes keep them, which
		// is what lets writeTo omit them later.
		this.initDefaults();
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(final String attrName, final String attrValue)
			{
				switch (ATTRIBUTE_NAMES.indexOfName(attrName))
				{
					case 0:
						FormTextBox.this.name = attrValue;
						return true;
					case 1:
						FormTextBox.this.controlImplementation = attrValue;
						return true;
					case 2:
						FormTextBox.this.controlId = attrValue;
						return true;
					case 3:
						FormTextBox.this.xformsBind = attrValue;
						return true;
					case 4:
						FormTextBox.this.currentValue = attrValue;
						return true;
					case 5:
						FormTextBox.this.disabled = ValueConverter.toBoolean(attrValue);
						return true;
					case 6:
						// max-length and tab-index are held in long fields, so the sentinel
						// 4294967295 from initDefaults fits as a positive value.
						FormTextBox.this.maxLength = parseUnsignedLong(attrValue);
						return true;
					case 7:
						FormTextBox.this.printable = ValueConverter.toBoolean(attrValue);
						return true;
					case 8:
						FormTextBox.this.readonly = ValueConverter.toBoolean(attrValue);
						return true;
					case 9:
						FormTextBox.this.tabIndex = parseUnsignedLong(attrValue);
						return true;
					case 10:
						FormTextBox.this.tabStop = ValueConverter.toBoolean(attrValue);
						return true;
					case 11:
						FormTextBox.this.title = attrValue;
						return true;
					case 12:
						FormTextBox.this.value = attrValue;
						return true;
					case 13:
						FormTextBox.this.convertEmptyToNull = ValueConverter.toBoolean(attrValue);
						return true;
					case 14:
						FormTextBox.this.dataField = attrValue;
						return true;
					case 15:
						FormTextBox.this.maxValue = attrValue;
						return true;
					case 16:
						FormTextBox.this.minValue = attrValue;
						return true;
					case 17:
						FormTextBox.this.validation = ValueConverter.toBoolean(attrValue);
						return true;
					default:
						// Unknown attributes, and the two child names if they appear as
						// attributes, are reported as unhandled.
						return false;
				}
			}
		});
		this.parseChildren(reader, new OdfElementBase.ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader child)
			{
				// Only properties and event-listeners are stored; if either repeats, the later one
				// replaces the earlier.
				switch (ATTRIBUTE_NAMES.indexOfName(reader.getLocalName()))
				{
					case 18:
						FormTextBox.this.properties = new PropertyListElement(reader);
						break;
					case 19:
						FormTextBox.this.eventListeners = new EventListeners(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public FormTextBox()
	{
		this.initDefaults();
	}

	/**
	 * Shared by both constructors, and each value here is what writeTo treats as absent.
	 */
	private void initDefaults()
	{
		this.disabled = false;
		// 0xFFFFFFFF marks an unset max length
		this.maxLength = 4294967295L;
		this.printable = true;
		this.readonly = false;
		// A tab index of 0 is the value writeTo skips.
		this.tabIndex = 0L;
		this.tabStop = true;
		this.convertEmptyToNull = false;
		this.validation = false;
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (this.name != null)
		{
			writer.writeAttribute("form:name", this.name);
		}
		if (this.controlImplementation != null)
		{
			writer.writeAttribute("form:control-implementation", this.controlImplementation);
		}
		writer.writeAttribute("form:id", this.controlId);
		if (this.xformsBind != null)
		{
			writer.writeAttribute("xforms:bind", this.xformsBind);
		}
		writer.writeAttribute("form:current-value", this.currentValue);
		// Each boolean is written only when it differs from its initDefaults value, so the
		// ternaries always give the non-default text: true for disabled, readonly,
		// convert-empty-to-null and validation, and false for printable and tab-stop.
		if (this.disabled)
		{
			writer.writeAttribute("form:disabled", this.disabled ? "true" : "false");
		}
		// Only the low 32 bits are compared with the sentinel. For example, 4294967295 is skipped,
		// while 100 gives 100 & 4294967295 = 100, which differs and is written.
		if ((this.maxLength & 4294967295L) != 4294967295L)
		{
			writer.writeAttribute("form:max-length", ValueConverter.fromLong(this.maxLength));
		}
		if (!this.printable)
		{
			writer.writeAttribute("form:printable", this.printable ? "true" : "false");
		}
		if (this.readonly)
		{
			writer.writeAttribute("form:readonly", this.readonly ? "true" : "false");
		}
		// The same masking is tested against 0. A tab index of 5 is written, while 0, or any value
		// whose low 32 bits are all zero such as 4294967296, is left out.
		if ((this.tabIndex & 4294967295L) != 0)
		{
			writer.writeAttribute("form:tab-index", ValueConverter.fromLong(this.tabIndex));
		}
		if (!this.tabStop)
		{

			writer.writeAttribute("form:tab-stop", this.tabStop ? "true" : "false");
		}
		if (this.title != null)
		{
			writer.writeAttribute("form:title", this.title);
		}
		writer.writeAttribute("form:value", this.value);
		if (this.convertEmptyToNull)
		{

			writer.writeAttribute("form:convert-empty-to-null", this.convertEmptyToNull ? "true" : "false");
		}
		if (this.dataField != null)
		{
			writer.writeAttribute("form:data-field", this.dataField);
		}
		writer.writeAttribute("form:max-value", this.maxValue);
		writer.writeAttribute("form:min-value", this.minValue);
		if (this.validation)
		{
			writer.writeAttribute("form:validation", this.validation ? "true" : "false");
		}
		// Children get fixed prefixes, form for properties and office for event-listeners,
		// regardless of the prefix passed in.
		if (this.properties != null)
		{
			this.properties.writeTo("form", writer, "properties");
		}
		if (this.eventListeners != null)
		{
			this.eventListeners.writeTo("office", writer, "event-listeners");
		}
		writer.writeEndElement();
	}

}
