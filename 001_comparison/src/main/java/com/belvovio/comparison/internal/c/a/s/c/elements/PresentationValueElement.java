/*
 * Keeps one long parsed from the val attribute and writes it back as an element with that single
 * attribute. readToEnd consumes the rest of the element after the attribute, leaving the reader
 * past it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PresentationValueElement extends OdfElementBase {
	private long value;
	private static final NameIndex NAMES = new NameIndex("val");

	public PresentationValueElement(XmlReader reader) {
		readAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String element, String value) {
				switch (PresentationValueElement.NAMES.indexOf(element)) {
				case 0:
					// Without a val attribute the value stays 0, and write still emits 0.
					PresentationValueElement.this.value = OdfElementBase.parseLong(value);
					return true;
				}
				return false;
			}
		});
		readToEnd(reader);
	}

	public PresentationValueElement() {
	}

	/**
	 * The prefix argument is not used; only localName comes from the caller.
	 */
	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		// always written with the PowerPoint 2010 prefix and namespace
		writer.writeStartElement("p14", localName, "http://schemas.microsoft.com/office/powerpoint/2010/main");
		writer.writeAttribute("val", Convert.longToString(this.value));
		writer.writeEndElement();
	}

	public final long getValue() {
		return this.value;
	}

}
