/*
 * Reads and writes a table of contents mark element with a string value and an optional outline
 * level. The reading constructor sets the level's not-set sentinel, fills fields from the two
 * attributes and skips children. writeElement always writes the string value and adds the level
 * only when it is not the sentinel.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.XmlReader;

public class TocMarkElement extends ElementBase
{
    private long outlineLevel;
    private String stringValue;
    private static final NameIndex attributeNames;

    public TocMarkElement(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (TocMarkElement.attributeNames.indexOf(name)) {
                    case 0: {
                        TocMarkElement.this.stringValue = value;
                        return true;
                    }
                    case 1: {
                        // A parsed result equal to the sentinel cannot be told apart from not set,
                        // and is dropped on write.
                        TocMarkElement.this.outlineLevel = ElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(reader);
    }

    public TocMarkElement() {
        this.initFields();
    }

    private void initFields() {
        // 0xFFFFFFFF marks the outline level as not set
        this.outlineLevel = 4294967295L;
    }

    @Override
    public void writeElement(final String namespacePrefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        writer.writeAttribute("text:string-value", this.stringValue);
        // Masking to the low 32 bits means a level of 3 is written as "3", while 0xFFFFFFFF, or
        // any value ending in those 32 one bits, is left out.
        if ((this.outlineLevel & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("text:outline-level", ValueConverter.formatLong(this.outlineLevel));
        }
        writer.writeEndElement();
    }

    static {
        // Position 0 is the string value and 1 the outline level, matching the handler's cases.
        attributeNames = new NameIndex("text:string-value", "text:outline-level");
    }
}
