/*
 * Holds two optional child elements, geoChildEntitiesQuery and geoChildEntities, read from an
 * XmlReader and written back with the cx prefix. The element has no attributes: the constructor
 * only parses children, and writeElement emits whichever children are non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class GeoChildEntities extends OdfElementBase
{
    private EntityElement entitiesQuery;
    private GeoHierarchyEntities entities;

    /**
     * The table lists child element names, not attributes; index 0 maps to entitiesQuery and index
     * 1 to entities.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex(
            "geoChildEntitiesQuery",
            "geoChildEntities");

    public GeoChildEntities(final XmlReader reader)
    {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0:
                        entitiesQuery = new EntityElement(reader);
                        break;
                    case 1:
                        entities = new GeoHierarchyEntities(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public GeoChildEntities()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // The query is written before the entities whatever their input order, and a child with
        // any other name is not stored, so it is not written.
        if (entitiesQuery != null)
            entitiesQuery.writeElement("cx", writer, "geoChildEntitiesQuery");
        if (entities != null)
            entities.writeElement("cx", writer, "geoChildEntities");

        writer.writeEndElement();
    }
}
