/*
 * Collects the geoLocationQueryResult children of an element as GeoLocationsElement objects and
 * writes them back in the same order. Other children are reported as unhandled and are not kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * Location Queries.
 */
public class GeoLocationList extends OdfElementBase {
	/**
	 * Created empty by initDefaults before parsing, since the child handler appends to it.
	 */
	private ItemList<GeoLocationsElement> results;

	public GeoLocationList(final XmlReader reader) {
		this.initDefaults();
		
		this.parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader elementReader) {
				// Only the local name geoLocationQueryResult (index 0) is accepted; each one
				// becomes a new entry, so duplicates are kept.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
					case 0:
					{
						GeoLocationsElement geoLocations = new GeoLocationsElement(reader);
						results.addItem(geoLocations);
						return true;
					}
					default:
					{
						return false;
					}
				}
			}
		});
	}

	public GeoLocationList() {
		this.initDefaults();
	}

	private void initDefaults() {
		this.results = new ItemList<GeoLocationsElement>();
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("geoLocationQueryResult");

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		Iterator<GeoLocationsElement> enumerator = this.results.iterator();
		try {
			while (enumerator.hasNext()) {
				GeoLocationsElement result = enumerator.next();
				// Each result is written with the fixed prefix "cx" and the fixed name
				// geoLocationQueryResult, whatever prefix was passed to this method.
				result.writeElement("cx", writer, "geoLocationQueryResult");
			}
		} finally {
			// The iterator is disposed in the finally block only if it implements Disposable.
			if (TypeChecks.isInstanceOf(enumerator, Disposable.class)) {
				((Disposable)enumerator).dispose();
			}
		}
		writer.writeEndElement();
	}
}
