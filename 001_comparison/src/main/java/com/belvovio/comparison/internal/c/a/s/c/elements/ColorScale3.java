/*
 * Models a color scale with a count attribute and optional min, mid and max children, reading them
 * from XML and writing them back under the cx prefix. Both constructors set count to 2 through
 * resetColorScale. The writer omits count while it still equals 2, so a count of 2 read from input
 * is not written back. Children are always written in min, mid, max order, whatever order they
 * were read in.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ColorScale3 extends OdfElementBase {
    private int count;
    private ValueChoice min;
    private NumberOrPercent mid;
    private ValueChoice max;
    /**
     * Index 0 is matched as an attribute name, and indexes 1 to 3 as child element names.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("count", "min", "mid", "max");

    public ColorScale3(final XmlReader reader) {
        resetColorScale();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                case 0:
                    // XmlConvert.toInt parses the attribute text; for example "3" gives count 3,
                    // which is then written back because it differs from 2.
                    ColorScale3.this.count = XmlConvert.toInt(value);
                    return true;
                default:
                    return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // A repeated child of the same name replaces the earlier one, and any other child
                // is reported as unhandled by returning false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 1:
                    min = new ValueChoice(reader);
                    return true;
                case 2:
                    mid = new NumberOrPercent(reader);
                    return true;
                case 3:
                    max = new ValueChoice(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public ColorScale3() {
        resetColorScale();
    }

    private void resetColorScale() {
        count = 2;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (count != 2) {
            writer.writeAttribute("count", XmlConvert.formatInt(count));
        }
        if (min != null) {
            min.writeElement("cx", writer, "min");
        }
        if (mid != null) {
            mid.writeElement("cx", writer, "mid");
        }
        if (max != null) {
            max.writeElement("cx", writer, "max");
        }
        writer.writeEndElement();
    }
}
