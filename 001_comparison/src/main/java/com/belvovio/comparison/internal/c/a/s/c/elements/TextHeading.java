/*
 * Reads and writes an element with a text:id attribute and an optional unsigned outline level.
 * Unset outline levels keep the all-bits-set sentinel and are left out on write, and child content
 * is skipped when reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;

/**
 Element with a <code>text:id</code> and an optional <code>text:outline-level</code> attribute.
*/
public class TextHeading extends OdfElementBase {
    private String textId;
    /**
     * 4294967295, the value with all 32 bits set, means "no outline level".
     */
    private long outlineLevel;

    public TextHeading(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        textId = value;
                        return true;
                    }
                    case 1: {
                        // For example, text:outline-level="2" stores 2, which is written back
                        // because it differs from the sentinel.
                        outlineLevel = parseUnsignedLong(value);
                        return true;
                    }
                    default:
                        return false;

                }
            }
        });
        // Any child elements are discarded, so only the two attributes survive a round trip.
        skipChildren(reader);
    }

    public TextHeading() {
        initDefaults();
    }

    private void initDefaults() {
        outlineLevel = 4294967295L;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        // text:id is always written, even when none was read. text:outline-level is written only
        // when its low 32 bits differ from the sentinel.
        writer.writeStartElement(ns, localName, null);

        // Attribute <code>id</code>
        writer.writeAttributeString("text:id", this.textId);

        // Attribute <code>outline-level</code>
        if ((outlineLevel & 0xffffffffL) != 4294967295L)
            writer.writeAttributeString("text:outline-level", ValueConverter.toUnsignedString(outlineLevel));

        writer.writeEndElement();
    }

    private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("text:id",
            "text:outline-level");
}
