/*
 * Reads and writes an element with one val attribute. ListLevelKind.indexOf turns its text into a
 * number, and ListLevelKind.nameAt turns the number back into text. The number for "one" is the
 * default: it is set before parsing and suppresses the attribute on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class OneValue extends ElementBase {
    private int numericValue;
    /**
     * Computed once, at class initialisation, from ListLevelKind. The constructors and
     * writeElement compare against this value, so val="one" is never written out.
     */
    public static final int defaultValue = ListLevelKind.indexOf("one");
    private static final NameIndex attributeNames = new NameIndex("val");

    public OneValue(final XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String localName, final String value) {
                switch (OneValue.attributeNames.indexOf(localName)) {
                    case 0:
                        OneValue.this.numericValue = ListLevelKind.indexOf(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are ignored; only val is kept.
        this.skipChildren(reader);
    }

    public OneValue() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.numericValue = OneValue.defaultValue;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.numericValue != OneValue.defaultValue) {
            writer.writeAttributeString("val", ListLevelKind.nameAt(this.numericValue));
        }
        writer.writeEndElement();
    }

    /**
     * Returns the ListLevelKind number, not the text.
     */
    public final int getNumericValue() {
        return this.numericValue;
    }
}
