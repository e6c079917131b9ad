/*
 * Reads a single double from a val attribute, ignoring any nested content, and writes it back as
 * an element with that one attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DoubleValueElement extends OdfElementBase {
    /**
     * Holds NaN until a val attribute is parsed, so NaN marks a missing value.
     */
    private double value;
    
    private static final NameIndex VALUE_ATTRS = new NameIndex("val");
    
    public DoubleValueElement(final XmlReader reader) {
        initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String val) {
                switch (DoubleValueElement.VALUE_ATTRS.indexOf(name)) {
                    case 0: {
                        DoubleValueElement.this.value = parseDouble(val);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child content is discarded rather than parsed.
        this.skipChildren(reader);
    }
    
    public DoubleValueElement() {
        this.initFields();
    }
    
    private void initFields() {
        this.value = Double.NaN;
    }
    
    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // val is written on every call, including when the value is still NaN. How the value is
        // formatted is left to ValueConverter.
        writer.writeAttribute("val", ValueConverter.formatDouble(this.value));
        writer.writeEndElement();
    }
}
