/*
 * Holds a name, a value and an optional units string, each read from the attribute of the same
 * name; child content is skipped. write always emits name and value, and adds units only when it
 * is non-null, so units appears only after one was read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.shared.office.runtime.core.xml.XmlReader;

/// <summary>
/// Represents an element with a name and value attributes.
/// </summary>
public class NamedProperty extends OdfElementBase {
	private String name;
	private String value;
	private String units;
	private static final NameIndex attrNames = new NameIndex("name", "value", "units");

	public NamedProperty(XmlReader reader) {
		AttributeValueHandler handler = new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String property, String value) {
				switch (attrNames.lookup(property)) {
					case 0:
						name = value;
						return true;// end of name
					case 1:
						// The qualified name is needed because the handler's parameter, also
						// called value, hides the field.
						NamedProperty.this.value = value;
						return true;// end of value
					case 2:
						units = value;
						return true;// end of units
					default:
						return false;
				}

			}
		};


		parseAttributes(reader, handler);
		skipChildren(reader);
	}

	public NamedProperty() {
	}

	@Override
	public void write(String originalPrefix, XmlWriter writer, String elementName) {
		writer.writeStartElement(originalPrefix, elementName, null);
		writer.writeAttributeString("name", name);
		writer.writeAttributeString("value", value);
		if (units != null) {
			writer.writeAttributeString("units", units);
		}
		writer.writeEndElement();
	}
}
