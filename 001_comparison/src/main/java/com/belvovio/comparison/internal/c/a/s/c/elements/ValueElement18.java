/*
 * Reads and writes an element whose single val attribute is an axis kind, held as an int code and
 * converted through AxisKind.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ValueElement18 extends OdfElementBase {
    private int value;
    private static final NameIndex VAL_ATTRIBUTES;

    public ValueElement18(final XmlReader xmlReader) {
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String localName, final String value) {
                switch (ValueElement18.VAL_ATTRIBUTES.indexOf(localName)) {
                    case 0: {
                        ValueElement18.this.value = AxisKind.parseAxis(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(xmlReader);
    }
    
    public ValueElement18() {
        this.initDefaults();
    }
    
    /**
     * 0 is the code kept when no val attribute is read.
     */
    private void initDefaults() {
        this.value = 0;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // val is written on every call, including when it still holds the default 0, so the output
        // always carries the attribute.
        writer.writeAttribute("val", AxisKind.formatAxis(this.value));
        writer.writeEndElement();
    }
    
    public final int getValue() {
        return this.value;
    }
    
    /**
     * Any int is stored without a check, and writeElement hands it to AxisKind.formatAxis.
     */
    public final void setValue(final int value) {
        this.value = value;
    }
    
    static {
        VAL_ATTRIBUTES = new NameIndex(new String[] { "val" });
    }
}
