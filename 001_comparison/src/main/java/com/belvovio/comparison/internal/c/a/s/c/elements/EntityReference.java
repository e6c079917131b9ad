/*
 * Models an element with an entity type attribute and an entity id attribute. The reader
 * constructor maps the type name to an integer code through GeoAddressTypeMap and ignores any
 * child elements, and writeElement maps the code back and writes both attributes. The type code
 * starts at 0 and keeps that value when the attribute is absent.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.shared.data.runtime.xml.XmlReader;

public class EntityReference extends OdfElementBase {
    private int entityType;
    private String entityId;

    private static final NameIndex ATTRIBUTES = new NameIndex("entityType", "entityId");

    public EntityReference(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            public boolean handleAttribute(String attributeName, String value) {
                switch (ATTRIBUTES.indexOf(attributeName)) {
                case 0:
                    entityType = GeoAddressTypeMap.toCode(value);
                    break;
                case 1:
                    entityId = value;
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
        skipChildren(reader);
    }

    public EntityReference() {
        resetDefaults();
    }

    private void resetDefaults() {
        entityType = 0;
    }

    /**
     * Writes content to given xml writer.
     */
    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(namespace, localName, null);
        // Both attributes are always written, so the default code 0 is also emitted through
        // GeoAddressTypeMap.toName.
        xmlWriter.writeAttribute("entityType", GeoAddressTypeMap.toName(entityType));
        xmlWriter.writeAttribute("entityId", entityId);
        xmlWriter.writeEndElement();
    }
}
