/*
 * Wraps at most one geoLocation child element. The reading constructor parses a geoLocation child
 * into a GeoLocation. writeXml opens the element, writes that child as cx:geoLocation when
 * present, and closes it, so an empty container writes an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.common.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class GeoLocationContainer extends OdfElementBase
{
    /**
     * Null until a geoLocation child is read; writeXml checks for null before use.
     */
    private GeoLocation geoLocation;
    private static final NameIndex ATTRIBUTE_NAMES;

    public GeoLocationContainer(final XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Only index 0, geoLocation, is handled. A repeated geoLocation child replaces the
                // earlier one, and any other name returns false.
                switch (GeoLocationContainer.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        geoLocation = new GeoLocation(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public GeoLocationContainer() {
    }

    @Override
    public void writeXml(final String prefix, final XmlWriter xmlWriter, final String elementName) {
        xmlWriter.startElement(prefix, elementName, null);
        if (this.geoLocation != null) {
            this.geoLocation.writeXml("cx", xmlWriter, "geoLocation");
        }
        xmlWriter.endElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("geoLocation");
    }
}
