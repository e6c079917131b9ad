/*
 * Reads a form control's attributes and its properties and event-listeners children from XML into
 * fields, then writes them back. Defaults are set before parsing, and writeTo leaves out any
 * boolean that still holds its default, so unchanged defaults are not written back. One name index
 * serves both the attribute pass and the child pass, split by position. Child elements are written
 * with fixed prefixes, whatever prefix this element gets.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.document.model.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.engine.document.model.system.array.io.XmlReader;

public class FormControl3 extends OdfElementBase
{
	private String controlName;
	private String controlImplementation;
	private String controlId;
	private String xformsBind;
	private boolean disabled;
	private String forTarget;
	private String label;
	private boolean printable;
	private String title;
	private PropertyListElement properties;
	private EventListeners eventListeners;
	/**
	 * Positions 0 to 8 are attribute names handled by the attribute handler, and 9 and 10 are
	 * child local names handled by the child handler, so reordering this list means renumbering
	 * both switches.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:for", "form:label", "form:printable", "form:title", "properties", "event-listeners");

	public FormControl3(final XmlReader reader)
	{
		// Defaults must come first so that attributes absent from the input keep them: disabled
		// stays false and printable stays true.
		this.initDefaults();
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(final String name, final String value)
			{
				switch (ATTRIBUTE_NAMES.indexOfName(name))
				{
					case 0:
						FormControl3.this.controlName = value;
						return true;
					case 1:
						FormControl3.this.controlImplementation = value;
						return true;
					case 2:
						FormControl3.this.controlId = value;
						return true;
					case 3:
						FormControl3.this.xformsBind = value;
						return true;
					case 4:
						FormControl3.this.disabled = ValueConverter.toBoolean(value);
						return true;
					case 5:
						FormControl3.this.forTarget = value;
						return true;
					case 6:
						FormControl3.this.label = value;
						return true;
					case 7:
						FormControl3.this.printable = ValueConverter.toBoolean(value);
						return true;
					case 8:
						FormControl3.this.title = value;
						return true;
					default:
						// Unlisted attributes are reported as unhandled. So are properties and
						// event-listeners, because those names are matched only as children.
						return false;
				}
			}
		});
		this.parseChildren(reader, new OdfElementBase.ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader child)
			{
				// Only properties and event-listeners are kept; if either appears twice, the later
				// one replaces the earlier.
				switch (ATTRIBUTE_NAMES.indexOfName(reader.getLocalName()))
				{
					case 9:
						FormControl3.this.properties = new PropertyListElement(reader);
						break;
					case 10:
						FormControl3.this.eventListeners = new EventListeners(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public FormControl3()
	{
		this.initDefaults();
	}

	/**
	 * Shared by both constructors. These values are exactly the ones writeTo leaves out, so
	 * writing an element read with default booleans omits those attributes.
	 */
	private void initDefaults()
	{
		this.disabled = false;
		this.printable = true;
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (this.controlName != null)
		{
			writer.writeAttribute("form:name", this.controlName);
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
		// Each boolean is written only when it differs from its initDefaults value, so the ternary
		// inside always gives the non-default text: true for disabled and false for printable.
		if (this.disabled)
		{
			writer.writeAttribute("form:disabled", this.disabled ? "true" : "false");
		}
		if (this.forTarget != null)
		{
			writer.writeAttribute("form:for", this.forTarget);
		}
		if (this.label != null)
		{
			writer.writeAttribute("form:label", this.label);
		}
		if (!this.printable)
		{
			writer.writeAttribute("form:printable", this.printable ? "true" : "false");
		}
		if (this.title != null)
		{
			writer.writeAttribute("form:title", this.title);
		}
		// Children get fixed prefixes, form for properties and office for event-listeners,
		// independent of the prefix argument.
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
