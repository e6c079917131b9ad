/*
 * Holds one val attribute whose text CrossBetweenStyles converts in both directions: it is parsed
 * on read and formatted on write. The reading constructor skips any child elements. val starts at
 * -1 through resetDefaults in both constructors.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.system.array.runtime.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Element with a single "val" attribute.
 */
public class IntegerValue2 extends OdfElementBase {

    private int val;
    private static final NameIndex ELEMENT_NAMES = new NameIndex("val");

    public IntegerValue2(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ELEMENT_NAMES.indexOf(name)) {
                    case 0:
                        // The text is decoded by CrossBetweenStyles.parseCrossBetween rather than
                        // read as a plain decimal integer.
                        val = CrossBetweenStyles.parseCrossBetween(value);
                        return true;
                }
                return false;
            }
        });

        skipChildren(reader);
    }

    public IntegerValue2() {
        resetDefaults();
    }

    private void resetDefaults() {
        val = -1;
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(nsPrefix, localName, null);
        // val is written on every call, including the default -1, as whatever formatCrossBetween
        // produces for it.
        writer.writeAttribute("val", CrossBetweenStyles.formatCrossBetween(val));
        writer.writeEndElement();
    }

    public final int getVal() {
        return val;
    }

    public final void setVal(int value) {
        val = value;
    }
}
