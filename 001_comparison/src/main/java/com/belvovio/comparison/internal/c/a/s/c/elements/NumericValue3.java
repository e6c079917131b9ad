/*
 * Reads and writes an element with one val attribute holding a double, which is always written
 * back out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public final class NumericValue3 extends OdfElementBase {
	private double value;

	private static final NameIndex ATTRIBUTES = new NameIndex("val");

	public NumericValue3(XmlReader reader) {
		// Chaining to the no-argument constructor sets NaN, the value kept when val is absent.
		this();

		while (reader.moveToNextAttribute()) {
			// Namespace declarations carry the xmlns prefix and are passed over before the name
			// lookup.
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			switch (ATTRIBUTES.indexOf(resolveName(reader))) {
			case 0:
				value = parseDouble(reader.getValue());
				break;
			}
		}
		// Returns the reader from the last attribute to the element itself, so skipChildren starts
		// from the element.
		reader.moveToElement();

		skipChildren(reader);
	}

	public NumericValue3() {
		value = Double.NaN;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);

		writer.writeAttributeString("val", XmlConvert.formatDouble(value));

		writer.writeEndElement();
	}

	public final double getValue() {
		return value;
	}

	public final void setValue(double value) {
		this.value = value;
	}
}
