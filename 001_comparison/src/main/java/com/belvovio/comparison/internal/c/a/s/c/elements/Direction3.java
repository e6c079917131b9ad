/*
 * Reads and writes an element that carries a single dir attribute, stored as the index
 * CornerPosition.indexOf gives for its text. Both constructors first set the default index of
 * "lu"; parsing overrides it when dir is present and discards any child content. writeTo omits dir
 * when it equals that default, so an input with dir="lu" is written back without the attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader;

public class Direction3 extends OdfElementBase {

	private int direction;

	public static final int DEFAULT_DIRECTION = CornerPosition.indexOf("lu");

	private static final NameIndex ATTRIBUTES = new NameIndex("dir");

	public Direction3(XmlReader reader) {
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String key, String value) {
				switch (ATTRIBUTES.indexOf(key)) {
				case 0:
					Direction3.this.direction = CornerPosition.indexOf(value);
					return true;
				default:
					return false;
				}
			}
		});
		// Child elements are skipped, not stored, so any nested content is lost when the element
		// is written again.
		skipChildren(reader);
	}

	public Direction3() {
		initDefaults();
	}

	private void initDefaults() {
		direction = DEFAULT_DIRECTION;
	}

	@Override
	public void writeTo(String tagPrefix, XmlWriter writer, String tagName) {
		writer.writeStartElement(tagPrefix, tagName, null);
		// The index is turned back into text with CornerPosition.nameOf, the counterpart of the
		// indexOf used when reading.
		if (direction != DEFAULT_DIRECTION) {
			writer.writeAttribute("dir", CornerPosition.nameOf(direction));
		}
		writer.writeEndElement();
	}

	public final int getDirection() {
		return direction;
	}

	/**
	 * Takes a raw index that writeTo later passes to CornerPosition.nameOf.
	 */
	public final void setDirection(int value) {
		this.direction = value;
	}
}
