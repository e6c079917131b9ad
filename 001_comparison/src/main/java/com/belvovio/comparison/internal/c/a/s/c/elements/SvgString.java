/*
 * Keeps the single "svg:string" attribute of an element as raw text and discards any children on
 * read. writeTo writes the attribute only when it has been set. An instance from the no-argument
 * constructor therefore produces an empty element with no attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader;

public class SvgString extends OdfElementBase {
	private String svgString;

	/**
	 * The lookup matches the whole key text, prefix included, so only a key passed in exactly as
	 * "svg:string" is recognized.
	 */
	private static final NameIndex ATTRIBUTES = new NameIndex("svg:string");

	public SvgString(XmlReader reader) {
		parseAttributes(reader, new AttributeValueHandler() {

			@Override
			public boolean handleAttribute(String key, String value) {
				switch (ATTRIBUTES.indexOf(key)) {
				case 0:
					SvgString.this.svgString = value;
					return true;
				default:
					return false;
				}
			}
		});
		skipChildren(reader);
	}

	public SvgString() {
	}

	@Override
	public void writeTo(String tagPrefix, XmlWriter writer, String tagName) {
		writer.writeStartElement(tagPrefix, tagName, null);
		// Null means the attribute was never read, and in that case the attribute is left out.
		if (svgString != null) {
			writer.writeAttribute("svg:string", svgString);
		}
		writer.writeEndElement();
	}
}
