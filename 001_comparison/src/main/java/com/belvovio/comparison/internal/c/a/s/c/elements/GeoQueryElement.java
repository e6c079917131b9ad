/*
 * Holds up to four optional query-result children of one element, each parsed when the reader
 * meets its name and written back in a fixed order. The constructor hands readChildElements a
 * handler that maps a child's local name through NAMES to the matching result type. write emits
 * only the children that were set, always under the "cx" prefix and with the same local names used
 * for parsing, so reading then writing keeps the set of children that were present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class GeoQueryElement extends OdfElementBase {
	private GeoLocationList geoLocationResults;
	private GeoDataEntityList geoDataEntityResults;
	private GeoQueryResultElement dataPointToEntityResults;
	private GeoChildEntitiesResult childEntitiesResults;
	private static final NameIndex NAMES = new NameIndex("geoLocationQueryResults", "geoDataEntityQueryResults",
			"geoDataPointToEntityQueryResults", "geoChildEntitiesQueryResults");

	public GeoQueryElement(XmlReader reader) {
		readChildElements(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(XmlReader element) {
				// The name is read from the outer reader, which sits on the current child. A
				// repeated child replaces the earlier one, and unknown names return false so that
				// readChildElements deals with them.
				switch (GeoQueryElement.NAMES.indexOf(reader.getLocalName())) {
				case 0:
					GeoQueryElement.this.geoLocationResults = new GeoLocationList(reader);
					break;
				case 1:
					GeoQueryElement.this.geoDataEntityResults = new GeoDataEntityList(reader);
					break;
				case 2:
					GeoQueryElement.this.dataPointToEntityResults = new GeoQueryResultElement(reader);
					break;
				case 3:
					GeoQueryElement.this.childEntitiesResults = new GeoChildEntitiesResult(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public GeoQueryElement() {
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		// The output order is fixed here and does not follow the order the children had in the
		// input.
		writer.writeStartElement(prefix, localName, null);
		if (this.geoLocationResults != null) {
			this.geoLocationResults.write("cx", writer, "geoLocationQueryResults");
		}
		if (this.geoDataEntityResults != null) {
			this.geoDataEntityResults.write("cx", writer, "geoDataEntityQueryResults");
		}
		if (this.dataPointToEntityResults != null) {
			this.dataPointToEntityResults.write("cx", writer, "geoDataPointToEntityQueryResults");
		}
		if (this.childEntitiesResults != null) {
			this.childEntitiesResults.write("cx", writer, "geoChildEntitiesQueryResults");
		}
		writer.writeEndElement();
	}

}
