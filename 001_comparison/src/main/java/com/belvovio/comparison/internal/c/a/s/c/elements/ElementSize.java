/*
 * Keeps the "size", "height", "width" and "units" attributes as raw strings, without parsing or
 * checking them, and writes back only those that are non-null. Child content is skipped when
 * reading, so nothing inside the element survives a round trip.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public class ElementSize extends OdfElementBase {
    private String size;
    private String height;
    private String width;
    private String units;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("size", "height", "width", "units");

    /**
     * Attributes are matched through the index table. An unmatched attribute is handed back to
     * parseAttributes by returning false.
     */
    public ElementSize(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        size = value;
                        return true;
                    case 1:
                        height = value;
                        return true;
                    case 2:
                        width = value;
                        return true;
                    case 3:
                        units = value;
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    /**
     * Leaves all four values null, so an instance written before any setter runs produces an empty
     * element.
     */
    public ElementSize() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Attributes are written in the fixed order size, height, width, units, whatever order
        // they had in the input.
        writer.writeStartElement(prefix, name, null);
        if (size != null)
            writer.writeAttribute("size", size);
        if (height != null)
            writer.writeAttribute("height", height);
        if (width != null)
            writer.writeAttribute("width", width);
        if (units != null)
            writer.writeAttribute("units", units);
        writer.writeEndElement();
    }

    public final String getSize() {
        return this.size;
    }

    /**
     * Setting any of the four values to null drops that attribute from the next write.
     */
    public final void setSize(String value) {
        this.size = value;
    }

    public final String getHeight() {
        return this.height;
    }

    public final void setHeight(String value) {
        this.height = value;
    }

    public final String getWidth() {
        return this.width;
    }

    public final void setWidth(String value) {
        this.width = value;
    }

    public final String getUnits() {
        return this.units;
    }

    public final void setUnits(String value) {
        this.units = value;
    }
}
