/*
 * Models an element with two optional children: a query address and a container of locations. The
 * reading constructor dispatches each child by local name through a NameIndex and builds the
 * matching object from the reader. writeElement writes whichever children are set, under the "cx"
 * prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.formats.office.document.system.runtime.core.XmlReader;

public class GeoLocationsElement extends OdfElementBase {
    
    private GeoAddress geoLocationQuery;
    private GeoLocationContainer geoLocations;
    
    private static final NameIndex childNames = new NameIndex("geoLocationQuery", "geoLocations");
    
    public GeoLocationsElement(XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            
            
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // If a child name appears twice, the later one replaces the earlier object. Any
                // other name returns false and is left to parseChildren.
                switch (GeoLocationsElement.childNames.indexOf(reader.getLocalName())) {
                case 0:
                    GeoLocationsElement.this.geoLocationQuery = new GeoAddress(reader);
                    break;
                
                case 1:
                    GeoLocationsElement.this.geoLocations = new GeoLocationContainer(reader);
                    break;
                
                default:
                    return false;
                }
                return true;
            }
        });
    }
    
    public GeoLocationsElement() {
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.geoLocationQuery != null) {
            // The order is always query first, then locations, whatever order the input had.
            this.geoLocationQuery.writeElement("cx", writer, "geoLocationQuery");
        }

        if (this.geoLocations != null) {
            this.geoLocations.writeElement("cx", writer, "geoLocations");
        }

        writer.writeEndElement();
    }
}
