/*
 * Reads and writes an XML map record element: the mapId, xpath, denormalized and xmlDataType
 * attributes, plus an optional extLst extension child. The reader constructor applies the
 * defaults, then parses attributes and children through callbacks keyed by ATTRIBUTES positions.
 * writeElement always writes mapId, xpath and xmlDataType, adds denormalized only when it is true,
 * and adds extLst only when present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.a.ValueConverter;
import com.belvovio.comparison.internal.system.array.a.XmlReader;

public class RecordGroup
        extends OdfElementBase {
    /**
     * Not set by initDefaults, so it keeps the Java default 0 until parsed and is then written as
     * "0".
     */
    private long mapId;
    private String xpath;
    private boolean denormalized;
    private int xmlDataType;
    private ExtensionList3 extensions;
    /**
     * Positions 0 to 3 are attribute names and position 4 is the extLst child's local name; the
     * case labels depend on this order.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("mapId", "xpath", "denormalized", "xmlDataType", "extLst");

    public RecordGroup(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        mapId = parseUnsignedLong(value);
                        return true;
                    }
                    case 1: {
                        xpath = value;
                        return true;
                    }
                    case 2: {
                        denormalized = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 3: {
                        xmlDataType = DataTypeCodes.parse(value);
                        return true;
                    }
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 4: {
                        // A repeated extLst replaces the earlier one.
                        extensions = new ExtensionList3(reader);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public RecordGroup() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.denormalized = false;
        this.xmlDataType = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elemName) {
        writer.writeStartElement(prefix, elemName, null);
        writer.writeAttribute("mapId", ValueConverter.formatLong(this.mapId));
        writer.writeAttribute("xpath", this.xpath);
        if (this.denormalized) {
            // Only reached when the flag is true, so the value written is always "1"; false is
            // expressed by leaving the attribute out.
            writer.writeAttribute("denormalized", this.denormalized ? "1" : "0");
        }
        // Written even when xmlDataType still holds the default 0, in whatever form
        // DataTypeCodes.format gives that code.
        writer.writeAttribute("xmlDataType", DataTypeCodes.format(this.xmlDataType));
        if (this.extensions != null) {
            this.extensions.writeElement("ssml", writer, "extLst");
        }
        writer.writeEndElement();
    }
}
