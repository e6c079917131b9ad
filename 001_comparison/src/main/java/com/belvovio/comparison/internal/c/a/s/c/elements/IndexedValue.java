/*
 * Holds one numeric point, an unsigned integer index and a double value, read from the idx and val
 * attributes and written back in that order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class IndexedValue extends OdfElementBase {
	/**
	 * Parsed as unsigned; stays 0 when idx is absent.
	 */
	private long index;
	private double value;

	public IndexedValue(XmlReader reader) {
		this.initDefaults();
		
		this.parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
					{
						index = OdfElementBase.parseUnsignedLong(value);
						return true;
					}
					case 1:
					{
						IndexedValue.this.value = OdfElementBase.parseDouble(value);
						return true;
					}
					default:
					{
						return false;
					}
				}
			}
		});
		this.skipChildren(reader);
	}

	public IndexedValue() {
		this.initDefaults();
	}

	private void initDefaults() {
		// value starts as NaN, so a missing val stays distinguishable from 0; index keeps Java's
		// default of 0.
		this.value = Double.NaN;
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("idx", "val");

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		// Both attributes are written unconditionally, so an element read without val is written
		// with Convert's text for NaN.
		writer.writeAttribute("idx", Convert.longToString(index));
		writer.writeAttribute("val", Convert.doubleToString(value));
		writer.writeEndElement();
	}

	public final long getIndex() {
		return index;
	}

	public final double getValue() {
		return value;
	}
}
