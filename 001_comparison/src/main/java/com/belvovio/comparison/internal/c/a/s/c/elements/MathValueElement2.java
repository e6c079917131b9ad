/*
 * Models an element with a single byte-valued m:val attribute: the reader constructor parses it
 * and skips any children, and writeElement always writes it back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shared.platform.system.base.XmlConvert;
import com.belvovio.comparison.internal.core.engine.shared.platform.system.base.XmlReader;

/**
 * Child element that parses and writes single-value (m:val) element.
 */
public class MathValueElement2 extends OdfElementBase {
    /**
     * Stays 0 when the object is built with the no-argument constructor or when the attribute is
     * absent from the input.
     */
    private byte val;

    public MathValueElement2(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // The attribute is matched by its full qualified name m:val, prefix included.
                switch (VAL_NAME.indexOf(name)) {
                    case 0:
                        val = XmlConvert.parseByte(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public MathValueElement2() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Written even when val is 0, so an element that had no attribute on input gains m:val
        // with value 0 on output.
        writer.writeAttribute("m:val", XmlConvert.formatByte(val));
        writer.writeEndElement();
    }

    public final byte getVal() {
        return val;
    }

    public final void setVal(byte value) {
        val = value;
    }

    private static final NameIndex VAL_NAME = new NameIndex("m:val");
}
