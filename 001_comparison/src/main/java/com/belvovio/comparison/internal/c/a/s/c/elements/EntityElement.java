/*
 * Reads an entityId attribute and an optional geoChildTypes child, and writes both back, with the
 * child under the cx prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shared.office.markup.runtime.system.xml.XmlReader;

public class EntityElement extends OdfElementBase
{
    private String entityId;
    private EntityTypeList geoChildTypes;

    /**
     * One table holds both names, but the attribute handler matches only index 0 and the child
     * handler only index 1, so an entityId child or a geoChildTypes attribute is rejected.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "entityId",
            "geoChildTypes");

    public EntityElement(final XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(localName))
                {
                    case 0:
                        entityId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current)
            {
                // A second geoChildTypes child replaces the first.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 1:
                        geoChildTypes = new EntityTypeList(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public EntityElement()
    {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName)
    {
        // entityId is written with no null check, so an element from the no-arg constructor has no
        // value for it, and this class has no setter to give it one.
        writer.writeStartElement(ns, localName, null);

        //entityId is required
        writer.writeAttribute("entityId", entityId);
        //geoChildTypes is optional
        if (geoChildTypes != null)
        {
            geoChildTypes.writeElement("cx", writer, "geoChildTypes");
        }
        writer.writeEndElement();
    }
}
