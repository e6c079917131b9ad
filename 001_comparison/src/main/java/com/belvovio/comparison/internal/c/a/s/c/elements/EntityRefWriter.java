/*
 * Reads the entityName, entityId and entityType attributes from an element, skipping its children,
 * and writes them back as an empty element with the same three attributes. The type is kept as an
 * integer code mapped through GeoAddressTypeMap.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class EntityRefWriter extends OdfElementBase {
    private String entityName;
    private String entityId;
    /**
     * Holds the GeoAddressTypeMap code; it is 0 unless an entityType attribute was parsed.
     */
    private int entityType;
    
    public EntityRefWriter(final XmlReader currentNode) {
        this.initDefaults();
        this.parseAttributes(currentNode, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String _name, final String _value) {
                switch (EntityRefWriter.ATTRIBUTE_NAMES.indexOf(_name)) {
                    case 0: {
                        EntityRefWriter.this.entityName = _value;
                        return true;
                    }
                    case 1: {
                        EntityRefWriter.this.entityId = _value;
                        return true;
                    }
                    case 2: {
                        // toCode here and toName in writeElement convert the value both ways, so
                        // it survives a round trip only as far as the map does.
                        EntityRefWriter.this.entityType = GeoAddressTypeMap.toCode(_value);
                        return true;
                    }
                    default: {
                        // Unknown attribute names return false, meaning they are not handled here.
                        return false;
                    }
                }
            }
        });
        // Child elements are skipped, so nested content is not kept.
        this.skipChildren(currentNode);
    }    
    public EntityRefWriter() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.entityType = 0;
    }
    
    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String name) {
        writer.writeStartElement(ns, name, null);
        // All three attributes are written on every call, including ones that were never parsed.
        writer.writeAttribute("entityName", this.entityName);
        writer.writeAttribute("entityId", this.entityId);
        writer.writeAttribute("entityType", GeoAddressTypeMap.toName(this.entityType));
        writer.writeEndElement();
    }
    
    /**
     * Positions 0 to 2 match the case labels in the attribute handler.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("entityName", "entityId", "entityType");
}
