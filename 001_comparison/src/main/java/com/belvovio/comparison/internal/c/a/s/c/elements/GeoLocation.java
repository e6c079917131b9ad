/*
 * Represents a geographic location element with latitude, longitude, entity name and entity type
 * attributes, plus an optional postal address child. The reading constructor fills the attributes
 * first and then the address child, looking both up in one shared fieldNames index. writeElement
 * emits the coordinates only when they are set, and writes the address with the cx prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DoubleUtils;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberFormatter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class GeoLocation extends OdfElementBase {
    private double latitude;
    private double longitude;
    private String entityName;
    private int entityType;
    private PostalAddress address;

    /**
     * The attribute cases use indices 0 to 3 and the child case uses 4. So an attribute named
     * address, or a child named latitude, falls to default and returns false.
     */
    public GeoLocation(final XmlReader reader) {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (fieldNames.indexOf(name)) {
                    case 0:
                        latitude = parseDouble(value);
                        return true;
                    case 1:
                        longitude = parseDouble(value);
                        return true;
                    case 2:
                        entityName = value;
                        return true;
                    case 3:
                        // The entity type string is stored as an int code through
                        // GeoAddressTypeMap and turned back into a name on write.
                        entityType = GeoAddressTypeMap.toCode(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                switch (fieldNames.indexOf(reader.getLocalName())) {
                    case 4:
                        address = new PostalAddress(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public GeoLocation() {
        initFields();
    }

    /**
     * Both constructors call this, so unset coordinates and entityType 0 are defaults that parsing
     * may then overwrite.
     */
    private void initFields() {
        // NaN marks a coordinate that was not set
        latitude = Double.NaN;
        longitude = Double.NaN;
        entityType = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (!DoubleUtils.isNaN(latitude)) {
            writer.writeAttributeString("latitude", NumberFormatter.formatDouble(latitude));
        }
        if (!DoubleUtils.isNaN(longitude)) {
            writer.writeAttributeString("longitude", NumberFormatter.formatDouble(longitude));
        }

        // Unlike the coordinates, entityName and entityType are written unconditionally, with no
        // null or default check.
        writer.writeAttributeString("entityName", entityName);
        writer.writeAttributeString("entityType", GeoAddressTypeMap.toName(entityType));
        if (address != null) {
            address.writeElement("cx", writer, "address");
        }
        writer.writeEndElement();
    }

    private static final NameIndex fieldNames = new NameIndex(new String[]{
            "latitude",
            "longitude",
            "entityName",
            "entityType",
            "address"
    });

}
