/*
 * Stores three attributes of an element: polygonId and pcaRings as raw text, and numPoints as an
 * int parsed and formatted through IntConverter. Children are skipped on read. writeTo emits all
 * three attributes every time, even those never read. On an instance from the no-argument
 * constructor, numPoints is 0 and both strings are null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.IntConverter;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader;

public class PcaPolygon extends OdfElementBase {
	private String polygonId;
	/**
	 * An int field, so it stays 0 when the attribute is absent, and writeTo then writes
	 * IntConverter.format(0).
	 */
	private int numPoints;
	private String pcaRings;

	private static final NameIndex ATTRIBUTES = new NameIndex("polygonId", "numPoints", "pcaRings");

	public PcaPolygon(XmlReader reader) {
		parseAttributes(reader, new AttributeValueHandler() {

			@Override
			public boolean handleAttribute(String key, String value) {
				switch (ATTRIBUTES.indexOf(key)) {
				case 0:
					PcaPolygon.this.polygonId = value;
					return true;
				case 1:
					PcaPolygon.this.numPoints = IntConverter.parse(value);
					return true;
				case 2:
					PcaPolygon.this.pcaRings = value;
					return true;
				default:
					return false;
				}
			}
		});
		// Any child content is discarded; only the three attributes survive a read-then-write.
		skipChildren(reader);
	}

	public PcaPolygon() {
	}

	@Override
	public void writeTo(String tagPrefix, XmlWriter writer, String tagName) {
		writer.writeStartElement(tagPrefix, tagName, null);
		// All three attributes are written unconditionally, with no check for a missing value.
		writer.writeAttribute("polygonId", polygonId);
		writer.writeAttribute("numPoints", IntConverter.format(numPoints));
		writer.writeAttribute("pcaRings", pcaRings);
		writer.writeEndElement();
	}
}
