/*
 * Holds up to four style-name references read from an element's attributes, two in the table
 * namespace and two in the text namespace. The reading constructor stores each recognised
 * attribute as its raw string and ignores any child content; a field stays null when its attribute
 * is absent, and the no-argument constructor leaves all four fields null. writeElement rebuilds
 * the element from the stored strings. Getters expose only the table and text style names; the two
 * paragraph style names are kept solely for writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class StyleReference4 extends OdfElementBase {
    private String tableStyleName;
    private String tableParagraphStyleName;
    private String textStyleName;
    private String textParagraphStyleName;
    /**
     * Positions 0 to 3 match the case numbers in the attribute switch, so the list and the switch
     * must be changed together.
     */
    private static final NameIndex attributeNames = new NameIndex("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");

    public StyleReference4(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public final boolean handleAttribute(String s, String s1) {
                // Each attribute value is stored as given, with no parsing or checking.
                switch (StyleReference4.attributeNames.indexOf(s)) {
                    case 0: {
                        StyleReference4.this.tableStyleName = s1;
                        return true;
                    }
                    case 1: {
                        StyleReference4.this.tableParagraphStyleName = s1;
                        return true;
                    }
                    case 2: {
                        StyleReference4.this.textStyleName = s1;
                        return true;
                    }
                    case 3: {
                        StyleReference4.this.textParagraphStyleName = s1;
                        return true;
                    }
                    default: {
                        // Unrecognised attributes return false and are not stored.
                        return false;
                    }
                }
            }
        });

        // Children are not modelled here, so any nested content is not kept and is not written
        // back.
        this.skipChildren(reader);
    }

    public StyleReference4() {
    }

    @Override
    public void writeElement(String s, XmlWriter writer, String s1) {
        // Only attributes that were set are written; absent ones are omitted.
        writer.writeStartElement(s, s1, null);
        if (this.tableStyleName != null)
            writer.writeAttribute("table:style-name", this.tableStyleName);
        if (this.tableParagraphStyleName != null)
            writer.writeAttribute("table:paragraph-style-name", this.tableParagraphStyleName);
        if (this.textStyleName != null)
            writer.writeAttribute("text:style-name", this.textStyleName);
        if (this.textParagraphStyleName != null)
            writer.writeAttribute("text:paragraph-style-name", this.textParagraphStyleName);
        writer.writeEndElement();
    }

    public final String getTableStyleName() {
        return this.tableStyleName;
    }

    public final String getTextStyleName() {
        return this.textStyleName;
    }
}
