/*
 * Reads the n and d attributes of an element as unsigned integers into long fields and writes them
 * back. The reading constructor skips child elements. writeTo always emits both attributes, with
 * no default or absence check.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.model.dotnet.system.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.model.dotnet.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class TextRun3 extends OdfElementBase {
    private long numerator;
    private long denominator;

    public TextRun3(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (TextRun3.ATTR_NAMES.indexOf(name)) {
                    case 0:
                        // A long field can hold values above the signed int range, which an int
                        // field could not.
                        TextRun3.this.numerator = XmlConvert.parseUnsignedInt(value);
                        return true;
                    case 1:
                        TextRun3.this.denominator = XmlConvert.parseUnsignedInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Any child elements are read past and dropped.
        this.skipChildren(reader);
    }

    /**
     * The fields stay 0 and there are no setters, so this instance always writes n and d as 0.
     */
    public TextRun3() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, (String) null);
        writer.writeAttributeString("n", XmlConvert.formatLong(this.numerator));
        writer.writeAttributeString("d", XmlConvert.formatLong(this.denominator));
        writer.writeEndElement();
    }

    private static final NameIndex ATTR_NAMES = new NameIndex(new String[]{"n", "d"});
}
