/*
 * Wraps one m:val attribute that VerticalAlignment2 converts to an int code and back. Unlike the
 * optional attributes elsewhere, m:val is always written, so an element read without it is written
 * with whatever formatAlignment gives for 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.engine.office.system.core.xml.XmlReader;

public class MathIntVal extends OdfElementBase {

    // Fields
    private int value;


    // ctors.
    public MathIntVal(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                        MathIntVal.this.value = VerticalAlignment2.parseAlignment(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public MathIntVal() {
        initDefaults();
    }

    private void initDefaults() {
        this.value = 0;
    }


    @Override
    public void writeElement(String tag, XmlWriter writer, String prefix) {
        writer.startElement(tag, prefix, null);
        // There is no default check: the attribute appears on every write, including when value is
        // still the 0 set by initDefaults.
        writer.writeAttribute("m:val", VerticalAlignment2.formatAlignment(this.value));
        writer.endElement();
    }

    // Properties

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }


    private static final NameIndex ATTR_KEYS = new NameIndex("m:val");

}
