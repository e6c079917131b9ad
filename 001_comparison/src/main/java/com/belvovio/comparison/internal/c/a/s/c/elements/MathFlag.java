/*
 * Wraps a single byte that is read from and written to the m:val attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.XmlReader;

/// <summary>
/// Holds the byte value written as the m:val attribute.
/// </summary>
public class MathFlag extends OdfElementBase {
    /**
     * Starts at the byte default of 0 and has no unset sentinel, because writeElement always
     * writes m:val, even for 0.
     */
    private byte value;

    private static final NameIndex ATTRIBUTES = new NameIndex("m:val");

    public MathFlag(XmlReader node) {
        super();
        parseAttributes(node, (name, value) ->
        {
            switch (ATTRIBUTES.lookup(name)) {
                case 0:
                    // The lambda parameter named value shadows this field, so the assignment must
                    // go through this.value.
                    this.value = ValueConverter.toByte(value);

                    return true;
            }
            return false;
        });
        // Child content is skipped; only the attribute is kept.
        skipChildren(node);
    }

    public MathFlag() {
        super();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("m:val", ValueConverter.fromByte(this.value));
        writer.writeEndElement();
    }

    public final byte getValue() {
        return value;
    }

    public final void setValue(byte value) {
        this.value = value;
    }
}
