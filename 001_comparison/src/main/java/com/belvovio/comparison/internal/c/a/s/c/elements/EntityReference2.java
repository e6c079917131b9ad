/*
 * Reads and writes an element carrying entityType and entityId attributes, holding the type as an
 * integer code. On read, GeoAddressTypeMap.toCode turns the attribute text into that code, and
 * writeTo turns it back with toName.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.base.core.system.array.io.XmlReader;

public class EntityReference2 extends OdfElementBase {

    private int entityType;
    private String entityId;

    private static final NameIndex attributeNames = new NameIndex("entityType", "entityId");

    public EntityReference2(XmlReader r) {
        resetFields();
        parseAttributes(r, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        entityType = GeoAddressTypeMap.toCode(value);
                        return true;
                    case 1:
                        entityId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Nested content is not kept, so it is lost on a read-then-write round trip.
        skipChildren(r);
    }

    public EntityReference2() {
        resetFields();
    }

    private void resetFields() {
        // Code 0 is what toName receives when no entityType attribute was read.
        entityType = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter w, String elementName) {
        writeTo(prefix, w, elementName);
    }

    public void writeTo(String prefix, XmlWriter w, String elementName) {
        w.writeStartElement(prefix, elementName, null);
        w.writeAttribute("entityType", GeoAddressTypeMap.toName(entityType));
        w.writeAttribute("entityId", entityId);
        w.writeEndElement();
    }
}
