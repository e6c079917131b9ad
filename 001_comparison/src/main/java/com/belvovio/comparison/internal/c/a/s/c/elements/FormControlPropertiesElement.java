/*
 * Holds the properties of a form control, read from an XML element's attributes and its properties
 * and event-listeners children, and writes them back out. The reading constructor sets defaults
 * first. It then lets parseAttributes feed each attribute to a switch keyed by position in
 * ATTRIBUTE_NAMES, and lets parseChildren build the two child objects from the same table.
 * writeContent emits the start tag, the attributes, then the two children in a fixed order, and
 * closes the tag. Several attributes are left out when they still equal their defaults, so an
 * input value equal to the default is not written back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.shaded.vendor.office.runtime.system.base.Convert;
import com.belvovio.comparison.internal.shaded.vendor.office.runtime.system.base.XmlReader;

public class FormControlPropertiesElement extends OdfElementBase {
	
	private String controlName;
	private String controlImplementation;
	private String controlId;
	private String bind;
	private boolean disabled;
	/**
	 * Kept as a long so the unsigned value parsed by parseUnsignedLong fits; its default of
	 * 0xffffffff makes writeContent omit the attribute.
	 */
	private long maxLength;
	private boolean printable;
	private long tabIndex;
	private boolean tabStop;
	private String title;
	private String value;
	private boolean convertEmptyToNull;
	/**
	 * Defaults to '*' and is only written when it holds some other character.
	 */
	private char echoChar;
	private PropertyListElement properties;
	private EventListeners eventListeners;
	
	// The position of each name is the index used by the switch statements below.
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
				"form:name", // optional
				"form:control-implementation", // optional
				"form:id",
                "xforms:bind", // optional
				"form:disabled",
                "form:max-length",
				"form:printable",
                "form:tab-index",
				"form:tab-stop",
				"form:title",
				"form:value",
                "form:convert-empty-to-null",
				"form:echo-char",
                "properties",
				"event-listeners"
				);

	/**
	 * Order matters: defaults are set before parsing so any attribute absent from the input keeps
	 * its default, and attributes are read before child elements.
	 */
	public FormControlPropertiesElement(XmlReader reader) {

		initDefaults();

		// parse all attributes
		parseAttributes(reader, new AttributeValueHandler() {

			// parse some optional attributes
			@Override
			public boolean handleAttribute(String name, String value) {
				// Positions 13 and 14 share this table but have no case here, so attributes with
				// those names fall to default and return false, like any unknown name.
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
				case 0 : controlName = value; return true;
				case 1 : controlImplementation = value; return true;
				case 2 : controlId = value; return true;
				case 3 : bind = value; return true;
				case 4 : disabled = Convert.toBoolean(value); return true;
				case 5 : maxLength = OdfElementBase.parseUnsignedLong(value); return true;
				case 6 : printable = Convert.toBoolean(value); return true;
                case 7 : tabIndex = OdfElementBase.parseUnsignedLong(value); return true;
				case 8 : tabStop = Convert.toBoolean(value); return true;
				case 9 : title = value; return true;
				// Qualified with the outer class because the handler's parameter named value hides
				// the field.
				case 10 : FormControlPropertiesElement.this.value = value; return true;
				case 11 : convertEmptyToNull = Convert.toBoolean(value); return true;
				case 12 : echoChar = Convert.toChar(value); return true;
				default:
					return false;
				}
			}
		});

		// parse all child elements and detect the ones we support.
		parseChildren(reader, new ElementHandler() {

			@Override
			public boolean handleElement(XmlReader childReader) {
				// Looks the child's local name up in the attribute table; only positions 13 and 14
				// are accepted, and a repeated child replaces the object built earlier.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
				case 13:	// properties
					properties = new PropertyListElement(reader);
					break;
				case 14:	// event-listeners
					eventListeners = new EventListeners(reader);
					break;
				default:
					return false;
				}

				return true;	// element handled
			}
		});
		

	}

	public FormControlPropertiesElement() {
		initDefaults();
	}

	/**
	 * Shared by both constructors; the string fields and the two child objects are not touched and
	 * stay null.
	 */
	private void initDefaults() {

		// init values
		disabled = false;
		maxLength = 0xffffffffL;
		printable = true;
		tabIndex = 0l;
		tabStop = true;
		convertEmptyToNull = false;
		echoChar = '*';
	}

	/**
	 * Booleans are written only when they differ from their defaults: disabled and
	 * convert-empty-to-null when true, printable and tab-stop when false. max-length is written
	 * when its low 32 bits are not all set, so 100 gives "100" and the default gives nothing.
	 * tab-index is written when its low 32 bits are nonzero, so 5 gives "5" and 0 gives nothing.
	 * form:id and form:value are written unconditionally. All attributes are emitted before either
	 * child element, so they belong to this start tag.
	 */
	@Override
	public void writeContent(String prefix, XmlWriter writer, String elementName) {

		writer.writeStartElement(prefix, elementName, null);

		// name
		if (controlName != null)
			writer.writeAttribute("form:name", controlName);
		
		// control-implementation (optional)
		if (controlImplementation != null)
			writer.writeAttribute("form:control-implementation", controlImplementation);

		// control-id
		writer.writeAttribute("form:id", controlId);
		
		// bind (optional)
		if (bind != null)
			writer.writeAttribute("xforms:bind", bind);

		// disabled
		if (disabled)
			writer.writeAttribute("form:disabled", disabled ? "true" : "false");

		// max-length
		if ((maxLength & 0xffffffffL) != 0xffffffffL)
			writer.writeAttribute("form:max-length", Convert.longToString(maxLength));

		// printable
		if (!printable)
			writer.writeAttribute("form:printable", printable ? "true" : "false");

		// tabIndex
		if ((tabIndex & 0xffffffffL) != 0L)
			writer.writeAttribute("form:tab-index", Convert.longToString(tabIndex));

		// tabStop
		if (!tabStop)
			writer.writeAttribute("form:tab-stop", tabStop ? "true" : "false");
		
		// title
		if (title != null)
			writer.writeAttribute("form:title", title);

		// value
		writer.writeAttribute("form:value", value);
		
		// convert-empty-to-null
		if (convertEmptyToNull)
			writer.writeAttribute("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");

		// echo-char
		if (echoChar != '*')
			writer.writeAttribute("form:echo-char", Convert.charToString(echoChar));

		// properties (optional)
		if (properties != null)
			properties.writeContent("form", writer, "properties");
		
		// event-listeners (optional)
		if (eventListeners != null)
			eventListeners.writeContent("office", writer, "event-listeners");

		// Closes the element after both optional children, so they nest inside it.
		writer.writeEndElement();
	}
}
