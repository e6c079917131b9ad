/*
 * Models an address element whose seven parts are plain string attributes. Parsing copies each
 * recognised attribute into its field and skips any children. writeTo emits each non-null field as
 * an attribute in a fixed order, so parts that were absent stay absent. Values keep the raw text
 * from the reader, and this class does no trimming or validation.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.common.formats.system.array.xml.XmlReader;

public class PostalAddress extends OdfElementBase {
    private String address1;
    private String countryRegion;
    private String adminDistrict1;
    private String adminDistrict2;
    private String postalCode;
    private String locality;
    private String isoCountryCode;
    /**
     * Positions 0 to 6 match the constructor's switch cases. The same names are used as output
     * attribute names in writeTo, so the list, the cases and the write calls must stay aligned.
     */
    private static final NameIndex attributeNames = new NameIndex("address1", "countryRegion", "adminDistrict1", "adminDistrict2", "postalCode", "locality", "isoCountryCode");

    public PostalAddress(XmlReader reader) {
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch(PostalAddress.attributeNames.indexOf(name)) {
                    case 0:
                        PostalAddress.this.address1 = value;
                        return true;
                    case 1:
                        PostalAddress.this.countryRegion = value;
                        return true;
                    case 2:
                        PostalAddress.this.adminDistrict1 = value;
                        return true;
                    case 3:
                        PostalAddress.this.adminDistrict2 = value;
                        return true;
                    case 4:
                        PostalAddress.this.postalCode = value;
                        return true;
                    case 5:
                        PostalAddress.this.locality = value;
                        return true;
                    case 6:
                        PostalAddress.this.isoCountryCode = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are not stored, so an address survives a round trip only through its
        // attributes.
        this.skipChildren(reader);
    }

    /**
     * Every field starts null and this class has no setters, so an instance built this way writes
     * an element with no attributes.
     */
    public PostalAddress() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        // Output order is fixed by these checks. For example, input locality="X" address1="Y" is
        // written as address1="Y" locality="X".
        writer.writeStartElement(prefix, localName, null);
        if (this.address1 != null) {
            writer.writeAttribute("address1", this.address1);
        }

        if (this.countryRegion != null) {
            writer.writeAttribute("countryRegion", this.countryRegion);
        }

        if (this.adminDistrict1 != null) {
            writer.writeAttribute("adminDistrict1", this.adminDistrict1);
        }

        if (this.adminDistrict2 != null) {
            writer.writeAttribute("adminDistrict2", this.adminDistrict2);
        }

        if (this.postalCode != null) {
            writer.writeAttribute("postalCode", this.postalCode);
        }

        if (this.locality != null) {
            writer.writeAttribute("locality", this.locality);
        }

        if (this.isoCountryCode != null) {
            writer.writeAttribute("isoCountryCode", this.isoCountryCode);
        }

        writer.writeEndElement();
    }
}
