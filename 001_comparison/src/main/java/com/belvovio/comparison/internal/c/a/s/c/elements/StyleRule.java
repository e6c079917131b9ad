/*
 * Holds the type and pri attributes of a rule element. type is kept as text, and
 * ElementBase.parseUnsignedLong parses pri into a long. Children are skipped, and writeElement
 * always writes both attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class StyleRule extends ElementBase {
    private String typeName;
    /**
     * Parsed as unsigned and stored in a signed long; it is 0 when no pri attribute was read.
     */
    private long priority;
    private static final NameIndex attributeNames = new NameIndex("type", "pri");

    public StyleRule(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String localName, final String value) {
                switch (StyleRule.attributeNames.indexOf(localName)) {
                    case 0:
                        StyleRule.this.typeName = value;
                        return true;
                    case 1:
                        StyleRule.this.priority = ElementBase.parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    /**
     * Leaves typeName null and priority 0. writeElement passes both to the writer as they are.
     */
    public StyleRule() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttributeString("type", this.typeName);
        writer.writeAttributeString("pri", ValueConverter.longToString(this.priority));
        writer.writeEndElement();
    }
}
