/*
 * Holds a single w:val attribute as an integer code through TextDateTypeMap and skips any child
 * content of the source element. The value is written back only when it is non-zero.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class WordValue extends OdfElementBase {
    private int value;
    private static final NameIndex attributeNames;

    public WordValue(final XmlReader xmlReader) {
        this.resetDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attributeName, final String attributeValue) {
                switch (WordValue.attributeNames.indexOf(attributeName)) {
                    case 0: {
                        // TextDateTypeMap.parse turns the name into an integer; any attribute
                        // other than w:val is left unclaimed.
                        WordValue.this.value = TextDateTypeMap.parse(attributeValue);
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

    public WordValue() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.value = 0;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // 0 is the reset value and is never written, so a parsed value whose code is 0 is dropped
        // on output just like a missing one.
        if (this.value != 0) {
            xmlWriter.writeAttribute("w:val", TextDateTypeMap.format(this.value));
        }
        xmlWriter.writeEndElement();
    }

    static {
        attributeNames = new NameIndex("w:val");
    }
}
