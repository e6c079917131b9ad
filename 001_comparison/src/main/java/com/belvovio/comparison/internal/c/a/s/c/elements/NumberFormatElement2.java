/*
 * Carries four number-format settings read from attributes: minimum exponent digits, decimal
 * places, minimum integer digits and grouping. Only those that differ from their defaults of 0 and
 * false are written back. The reading constructor parses the attributes and then skips child
 * content, so children are neither kept nor written. initFields runs in both constructors so that
 * absent attributes keep the defaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.ValueFormat;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;

public class NumberFormatElement2 extends OdfElementBase {
	private int minExponentDigits;
	private int decimalPlaces;
	private int minIntegerDigits;
	private boolean grouping;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("number:min-exponent-digits",
			"number:decimal-places", "number:min-integer-digits", "number:grouping");

	public NumberFormatElement2(final XmlReader reader) {
		this.initFields();
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String localName, String value) {
				// Indexes 0 to 3 follow ATTRIBUTE_NAMES; any other attribute name returns false to
				// parseAttributes.
				switch (NumberFormatElement2.ATTRIBUTE_NAMES.indexOf(localName)) {
				case 0: {
					NumberFormatElement2.this.minExponentDigits = ValueFormat.parseInt(value);
					return true;
				}
				case 1: {
					NumberFormatElement2.this.decimalPlaces = ValueFormat.parseInt(value);
					return true;
				}
				case 2: {
					NumberFormatElement2.this.minIntegerDigits = ValueFormat.parseInt(value);
					return true;
				}
				case 3: {
					NumberFormatElement2.this.grouping = ValueFormat.parseBoolean(value);
					return true;
				}
				}
				return false;
			}
		});
		// Child elements are not stored, so nothing below this element survives a read and write.
		this.skipChildren(reader);
	}

	public NumberFormatElement2() {
		this.initFields();
	}

	private void initFields() {
		this.minExponentDigits = 0;
		this.decimalPlaces = 0;
		this.minIntegerDigits = 0;
		this.grouping = false;
	}

	@Override
	public void writeTo(String xmlns, XmlWriter writer, String localName) {
		writer.writeStartElement(xmlns, localName, null);
		// Each written attribute declares the text namespace first if it is not yet in scope
		if (this.minExponentDigits != 0) {
			if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttribute("number:min-exponent-digits", ValueFormat.formatInt(this.minExponentDigits));
		}
		// The namespace check repeats in every branch because any subset of the four attributes
		// may be written, and whichever comes first must cover the declaration.
		if (this.decimalPlaces != 0) {
			if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttribute("number:decimal-places", ValueFormat.formatInt(this.decimalPlaces));
		}
		if (this.minIntegerDigits != 0) {
			if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttribute("number:min-integer-digits", ValueFormat.formatInt(this.minIntegerDigits));
		}
		// Only a true value reaches this block, so the attribute, when present, is always "true";
		// grouping="false" in the input produces no attribute.
		if (this.grouping) {
			if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttribute("number:grouping", this.grouping ? "true" : "false");
		}
		writer.writeEndElement();
	}
}
