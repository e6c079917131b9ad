/*
 * Groups two optional query children, a geoDataPointQuery and a geoDataPointToEntityQuery, parsing
 * each into its own field and writing them back under the "cx" prefix. Each field holds at most
 * one element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

public class GeoQueries extends OdfElementBase {
    private GeoLocation3 geoQuery;
    private EntityReference2 geoToEntityQuery;

    public GeoQueries(final XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                // When the same child appears twice, the later one replaces the earlier, because
                // each case simply assigns its field.
                switch (GeoQueries.geoKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        GeoQueries.this.geoQuery = new GeoLocation3(reader);
                        break;
                    case 1:
                        GeoQueries.this.geoToEntityQuery = new EntityReference2(reader);
                        break;
                    // Unrecognised children return false, so parseChildren decides what to do with
                    // them.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public GeoQueries() {
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // Output order is fixed, with the point query before the entity query, whatever order the
        // input used; a null field writes nothing.
        if (this.geoQuery != null) {
            this.geoQuery.writeTo("cx", writer, "geoDataPointQuery");
        }
        if (this.geoToEntityQuery != null) {
            this.geoToEntityQuery.writeTo("cx", writer, "geoDataPointToEntityQuery");
        }
        writer.writeEndElement();
    }

    private static final NameIndex geoKeys = new NameIndex("geoDataPointQuery", "geoDataPointToEntityQuery");
}
