package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlReader;

public class GeoRegion extends OdfElementBase {
    private String entityName;
    private String entityId;
    /**
     * The four bounds stay NaN when their attributes are absent, which keeps a missing bound apart
     * from a real 0.0.
     */
    private double east;
    private double west;
    private double north;
    private double south;
    private GeoPolygonList geoPolygons;
    private CopyrightList copyrights;

    public GeoRegion(XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String value) {
                switch (GeoRegion.attributeNames.indexOf(attrName)) {
                    case 0:
                        GeoRegion.this.entityName = value;
                        return true;
                    case 1:
                        GeoRegion.this.entityId = value;
                        return true;
                    case 2:
                        // parseDouble, a base class helper, converts the text; the result replaces
                        // the NaN default.
                        GeoRegion.this.east = parseDouble(value);
                        return true;
                    case 3:
                        GeoRegion.this.west = parseDouble(value);
                        return true;
                    case 4:
                        GeoRegion.this.north = parseDouble(value);
                        return true;
                    case 5:
                        GeoRegion.this.south = parseDouble(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (GeoRegion.attributeNames.indexOf(reader.getLocalName())) {
                    case 6:
                        GeoRegion.this.geoPolygons = new GeoPolygonList(reader);
                        break;
                    case 7:
                        GeoRegion.this.copyrights = new CopyrightList(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public GeoRegion() {
        this.resetDefaults();
    }

    /**
     * Shared by both constructors so unset bounds are NaN rather than 0.0.
     */
    private void resetDefaults() {
        this.east = Double.NaN;
        this.west = Double.NaN;
        this.north = Double.NaN;
        this.south = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // All six attributes are passed to the writer on every call, whether or not they were
        // read, so the strings may be null and the bounds NaN.
        writer.writeAttribute("entityName", this.entityName);
        writer.writeAttribute("entityId", this.entityId);
        writer.writeAttribute("east", XmlConvert.fromDouble(this.east));
        writer.writeAttribute("west", XmlConvert.fromDouble(this.west));
        writer.writeAttribute("north", XmlConvert.fromDouble(this.north));
        writer.writeAttribute("south", XmlConvert.fromDouble(this.south));
        if (this.geoPolygons != null) {
            this.geoPolygons.writeElement("cx", writer, "geoPolygons");
        }

        if (this.copyrights != null) {
            this.copyrights.writeElement("cx", writer, "copyrights");
        }

        writer.writeEndElement();
    }

    /**
     * Positions 6 and 7 are the child element names and the rest are attribute names; the case
     * labels in both handlers depend on this order.
     */
    private static final NameIndex attributeNames = new NameIndex("entityName", "entityId", "east", "west", "north", "south", "geoPolygons", "copyrights");
}
