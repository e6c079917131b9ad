/*
 * Holds up to four style-name references, two with the table prefix and two with the text prefix,
 * each kept as a raw string. Reading fills only the attributes present and skips child content,
 * and writing emits them in a fixed order. Only the two style names have getters, not the
 * paragraph style names, and there are no setters, so the paragraph style names are only carried
 * from input to output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public class StyleReference2 extends OdfElementBase {
    private String tableStyleName;
    private String tableParagraphStyleName;
    private String textStyleName;
    private String textParagraphStyleName;
    /**
     * Names include their prefixes, so an attribute is recognised only under that exact prefixed
     * text.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");

    public StyleReference2(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        tableStyleName = value;
                        return true;
                    case 1:
                        tableParagraphStyleName = value;
                        return true;
                    case 2:
                        textStyleName = value;
                        return true;
                    case 3:
                        textParagraphStyleName = value;
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public StyleReference2() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Only attributes that were set are written; absent ones are omitted.
        if (tableStyleName != null)
            writer.writeAttribute("table:style-name", tableStyleName);
        if (tableParagraphStyleName != null)
            writer.writeAttribute("table:paragraph-style-name", tableParagraphStyleName);
        if (textStyleName != null)
            writer.writeAttribute("text:style-name", textStyleName);
        if (textParagraphStyleName != null)
            writer.writeAttribute("text:paragraph-style-name", textParagraphStyleName);
        writer.writeEndElement();
    }

    /**
     * Returns null when the attribute was absent from the input or the object was built without a
     * reader.
     */
    public final String getTableStyleName() {
        return this.tableStyleName;
    }

    public final String getTextStyleName() {
        return this.textStyleName;
    }
}
