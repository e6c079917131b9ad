/*
 * Holds one optional unsigned count read from the text:c attribute and writes it back only when it
 * was set. The no-argument constructor and any element without the attribute both keep the
 * all-bits-set sentinel, so the attribute is left out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;

/**
 Element with an optional text:c count attribute.
*/
public class TextCount extends OdfElementBase {
    /**
     * 4294967295, the value with all 32 bits set, means "no text:c attribute".
     */
    private long textCount;

    public TextCount(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        textCount = parseUnsignedLong(value);
                        return true;
                    }
                    default:
                        return false;

                }
            }
        });
        // Child content is skipped and not stored.
        skipChildren(reader);

    }

    public TextCount() {
        initDefaults();
    }

    private void initDefaults() {
        textCount = 4294967295L;
    }

    /**
     * Returns the raw stored value, so callers see 4294967295 when no attribute was read and must
     * compare against it themselves.
     */
    public final long getTextCount() {
        return this.textCount;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        // Only the low 32 bits are compared to the sentinel. For example, text:c="2" is written
        // back as "2", while an unset count writes nothing.
        writer.writeStartElement(ns, localName, null);

        // <code>c</code> Attribute
        if ((textCount & 0xffffffffL) != 4294967295L)
            writer.writeAttributeString("text:c", ValueConverter.toUnsignedString(textCount));

        writer.writeEndElement();
    }

    private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("text:c");
}
