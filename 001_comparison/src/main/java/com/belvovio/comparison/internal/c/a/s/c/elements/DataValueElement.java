/*
 * Holds a typed value with an optional value and an optional upper value. The type is parsed
 * through DateRangeType and both numbers are read as doubles. NaN marks a number that was not
 * given, so writeElement always writes type but writes val and maxVal only when they were set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.array.Doubles;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlReader;

public class DataValueElement extends OdfElementBase {

    private int type;
    private double val;
    private double maxVal;

    public DataValueElement(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Attribute names are matched by their position in AXIS_LOOKUP, so type, val and
                // maxVal map to cases 0, 1 and 2.
                switch (AXIS_LOOKUP.indexOf(name)) {
                    case 0:
                        type = DateRangeType.parse(value);
                        return true;
                    case 1:
                        val = parseDouble(value);
                        return true;
                    case 2:
                        maxVal = parseDouble(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Only attributes carry data here, so any nested content is skipped.
        skipChildren(reader);

    }

    public DataValueElement() {
        initDefaults();
    }

    /**
     * Both constructors call this before anything is read. That way an attribute missing from the
     * input leaves NaN, which writeElement treats as absent, rather than 0.0, which would be
     * written.
     */
    private void initDefaults() {
        type = 0;
        val = Double.NaN;
        maxVal = Double.NaN;
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        // type is written even when no type attribute was read; it then holds the default 0 from
        // initDefaults.
        writer.writeAttributeString("type", DateRangeType.format(type));

        if (!Doubles.isNaN(val)) {
            writer.writeAttributeString("val", XmlConvert.formatDouble(val));
        }

        if (!Doubles.isNaN(maxVal)) {
            writer.writeAttributeString("maxVal", XmlConvert.formatDouble(maxVal));
        }

        writer.writeEndElement();
    }


    private static final NameIndex AXIS_LOOKUP = new NameIndex(
            "type",
            "val",
            "maxVal"
    );
}
