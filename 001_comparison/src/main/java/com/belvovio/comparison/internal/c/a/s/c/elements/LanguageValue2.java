/*
 * Reads an element's lang and val attributes into strings and writes them back. lang defaults to
 * empty and is omitted from the output while empty; val has no default and is passed to
 * writeAttribute unconditionally.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

// Element with an optional lang attribute and a val attribute.
public class LanguageValue2 extends OdfElementBase {
    private String lang;
    private String value;

    /**
     * Position in this index is the case number in the attribute handler: 0 sets lang and 1 sets
     * val.
     */
    private static final NameIndex attrNames = new NameIndex("lang", "val");

    public LanguageValue2(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attrNames.indexOf(attrName)) {
                    case 0:
                        lang = attrValue;
                        return true;
                    case 1:
                        value = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is not kept; the reader goes to skipChildren.
        skipChildren(reader);
    }

    public LanguageValue2() {
        resetDefaults();
    }

    /**
     * Only lang gets a default; value stays null unless a val attribute is read.
     */
    private void resetDefaults() {
        lang = "";
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // An empty lang, including an explicit lang="" from the input, is dropped on output.
        if (!"".equals(lang)) writer.writeAttribute("lang", lang);
        writer.writeAttribute("val", this.value);
        writer.writeEndElement();
    }
}
