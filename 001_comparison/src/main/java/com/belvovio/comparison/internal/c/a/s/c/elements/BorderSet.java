/*
 * Holds four Fraction values for the left, top, right and bottom sides, read from child elements
 * l, t, r and b. Reading matches each child's local name against ATTRIBUTE_NAMES and builds a
 * Fraction from it. Writing emits the four sides as "a"-prefixed children in the fixed order l, t,
 * r, b, whatever order the input used.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;

public class BorderSet extends OdfElementBase {
	private Fraction left;
	private Fraction top;
	private Fraction right;
	private Fraction bottom;
	private static final NameIndex ATTRIBUTE_NAMES;

	public BorderSet(final XmlReader reader) {
		this.parseChildren(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Indexes 0 to 3 follow the l, t, r, b order of ATTRIBUTE_NAMES. Any other child
				// returns false and is left to parseChildren, and a repeated side replaces the
				// earlier one.
				switch (BorderSet.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0: {
					BorderSet.this.left = new Fraction(reader);
					break;
				}
				case 1: {
					BorderSet.this.top = new Fraction(reader);
					break;
				}
				case 2: {
					BorderSet.this.right = new Fraction(reader);
					break;
				}
				case 3: {
					BorderSet.this.bottom = new Fraction(reader);
					break;
				}
				default: {
					return false;
				}
				}
				return true;
			}
		});
	}

	/**
	 * Gives every side an empty Fraction, so writeTo has an object for each side it writes.
	 */
	public BorderSet() {
		this.left = new Fraction();
		this.top = new Fraction();
		this.right = new Fraction();
		this.bottom = new Fraction();
	}

	@Override
	public void writeTo(String xmlns, XmlWriter writer, String localName) {
		writer.writeStartElement(xmlns, localName, null);
		this.left.writeTo("a", writer, "l");
		this.top.writeTo("a", writer, "t");
		this.right.writeTo("a", writer, "r");
		this.bottom.writeTo("a", writer, "b");
		writer.writeEndElement();
	}

	public final Fraction getLeft() {
		return this.left;
	}

	public final Fraction getTop() {
		return this.top;
	}

	public final Fraction getRight() {
		return this.right;
	}

	public final Fraction getBottom() {
		return this.bottom;
	}

	static {
		ATTRIBUTE_NAMES = new NameIndex("l", "t", "r", "b");
	}
}
