/*
 * Reads one integer from the w:val attribute, discards any child elements, and writes the value
 * back as w:val on an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class IntValueElement4 extends OdfElementBase {
    /**
     * Stays at 0 when w:val is absent or when the no-argument constructor is used.
     */
    private int value;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("w:val");

    public IntValueElement4(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String text) {
                switch (IntValueElement4.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        IntValueElement4.this.value = XmlConvert.toInt32(text);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Children are skipped after the attributes, so nested content is neither kept nor
        // written.
        this.skipChildren(reader);
    }

    public IntValueElement4() {
    }

    @Override
    public void write(final String defaultNamespace, final XmlWriter xmlWriter, final String tagName) {
        xmlWriter.writeStartElement(defaultNamespace, tagName, null);
        // w:val is written unconditionally, so an element read without the attribute is written
        // back as w:val="0".
        xmlWriter.writeAttribute("w:val", XmlConvert.toString(this.value));
        xmlWriter.writeEndElement();
    }
}
