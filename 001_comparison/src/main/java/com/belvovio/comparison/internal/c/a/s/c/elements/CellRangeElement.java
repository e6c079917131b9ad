/*
 * Holds one element's cell range address, read from its table:cell-range-address attribute and
 * written back unchanged; children are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.platform.lang.xml.XmlReader;

public class CellRangeElement extends ElementBase {
	private String cellRangeAddress;

	/**
	 * The name is matched with its table: prefix included, so the attribute must arrive under that
	 * exact qualified name.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:cell-range-address");

	public CellRangeElement(XmlReader reader) {
		parseAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					cellRangeAddress = value;
					return true;
				default:
					return false;
				}
			}
		});

		skipChildren(reader);
	}

	public CellRangeElement() {
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		// The field is null when the attribute was absent or the no-argument constructor was used,
		// and the element is then written with no attributes.
		if (cellRangeAddress != null) {
			writer.writeAttribute("table:cell-range-address", cellRangeAddress);
		}

		writer.writeEndElement();
	}

	public final String getCellRangeAddress() {
		return cellRangeAddress;
	}
}
