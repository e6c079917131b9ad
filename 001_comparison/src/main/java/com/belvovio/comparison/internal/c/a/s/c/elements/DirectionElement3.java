package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Holds the dir attribute and the text content of the element.
 */

public class DirectionElement3 extends OdfElementBase {

	private int direction;

	private String content;

	/**
	 * writeElement omits dir while direction equals this, so an explicit dir="col" in the input is
	 * not written back.
	 */
	public static final int DEFAULT_DIRECTION = TableAxisCodes.fromName("col");

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("dir");

	/**
	 * Initializes a new instance of the DirectionElement3 class from the reader.
	 */
	public DirectionElement3(final XmlReader reader) {
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: {
						direction = TableAxisCodes.fromName(value);
						return true;
					}
				}
				return false;
			}});

		// An empty element has no text, so content stays unset.
		if (reader.isEmptyElement()) {
			return;
		}

		// Advances past the start tag so readString reads the text that follows.
		reader.read();
		content = reader.readString();
	}

	/**
	 * Initializes a new instance of the DirectionElement3 class.
	 */
	public DirectionElement3() {
		initDefaults();
	}

	/**
	 * Sets the default values.
	 */
	private void initDefaults() {
		direction = DEFAULT_DIRECTION;
	}

	/**
	 * Writes the element XML.
	 */
	@Override
	public void writeElement(String name, XmlWriter writer, String mediaType) {
		writer.writeStartElement(name, mediaType, null);
		if (direction != DEFAULT_DIRECTION) {
			writer.writeAttribute("dir", TableAxisCodes.toName(direction));
		}

		// The text goes after the attributes and before the end tag.
		writer.writeString(content);
		writer.writeEndElement();
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String value) {
		content = value;
	}
}
