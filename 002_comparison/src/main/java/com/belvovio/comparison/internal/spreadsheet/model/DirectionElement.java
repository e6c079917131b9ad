/*
 * Holds one dir attribute as an int code produced by ValueCodec, with a default taken from parsing
 * a fixed string. On read the attribute overwrites the default and every child element is skipped.
 * On write the attribute is left out when the value equals the default, so a default value
 * round-trips as an element with no dir.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.slides.runtime.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlWriter;

public class DirectionElement extends FormElementBase {
	private int direction;
	/**
	 * Computed once when the class loads. resetDefaults assigns it, and write compares against it.
	 */
	public static final int defaultDirection = ValueCodec.parse("lu");
	private static final NameIndex directionNames = new NameIndex("dir");

	@Override
	protected void readContent(XmlReader reader) {
		String startName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}

		boolean expectChildElement = false;
		while ((expectChildElement && !reader.isEndOfScope()) || reader.hasContent()) {
			if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), startName)) {
				break;
			}

			expectChildElement = false;
			if (reader.getNodeType() == 1) {
				// The table holds only dir and there is no case here, so every child is skipped.
				switch (directionNames.getIndex(reader.getName())) {
					default:
						reader.skipElement();
						expectChildElement = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeLocalName())) {
				continue;
			}

			switch (directionNames.getIndex(getAttributeName(reader))) {
				case 0: // dir
					// ValueCodec.parse turns the text into the stored code, and ValueCodec.format
					// turns it back in write.
					direction = ValueCodec.parse(reader.getAttributeValue());
					break;
			}
		}

		reader.finishAttributes();
	}

	public DirectionElement(XmlReader reader) {
		readElement(reader);
	}

	public DirectionElement() {
		init();
	}

	@Override
	protected void resetDefaults() {
		// Restoring the default here means a new instance that is never changed writes no dir
		// attribute.
		direction = defaultDirection;
	}

	@Override
	protected void initChildren() {
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String uri, XmlWriter writer, String elementName) {
		writer.writeStartElement(uri, elementName, null);

		// Only a value that differs from the default is written. An explicit dir equal to the
		// default is dropped on output.
		if (direction != defaultDirection) {
			writer.writeAttribute("dir", ValueCodec.format(direction));
		}

		writer.writeEndElement();
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int value) {
		direction = value;
	}
}
