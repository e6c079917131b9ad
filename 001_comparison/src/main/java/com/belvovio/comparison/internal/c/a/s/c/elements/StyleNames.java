/*
 * Holds up to four style-name references, two under the table: prefix and two under the text:
 * prefix, each read from an attribute or left null. The constructor parses attributes and then
 * skips any children, and writeElement writes back only the names that are non-null. Only the
 * table and text style names have getters.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.lang.xml.XmlReader;

public class StyleNames extends OdfElementBase {

    private String tableStyleName;
    private String tableParagraphStyleName;
    private String textStyleName;
    private String textParagraphStyleName;
    /**
     * Names are listed with their prefixes, so an attribute matches only when parseAttributes
     * passes its name in exactly this prefixed form; positions 0 to 3 are the switch cases.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");

    public StyleNames(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                // An unmatched name returns false, leaving the attribute unstored and therefore
                // absent from any later write.
                switch (StyleNames.ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0:
                        StyleNames.this.tableStyleName = attributeValue;
                        return true;
                    case 1:
                        StyleNames.this.tableParagraphStyleName = attributeValue;
                        return true;
                    case 2:
                        StyleNames.this.textStyleName = attributeValue;
                        return true;
                    case 3:
                        StyleNames.this.textParagraphStyleName = attributeValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is passed over; it is neither kept nor written back.
        this.skipChildren(reader);
    }

    public StyleNames() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Only attributes that were set are written; absent ones are omitted.
        writer.writeStartElement(prefix, localName, null);
        // Attributes go out in a fixed order (table, table paragraph, text, text paragraph),
        // independent of their order in the input.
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

    /**
     * Returns null when the attribute was absent on read and no value was ever given.
     */
    public final String getTableStyleName() {
        return this.tableStyleName;
    }

    public final String getTextStyleName() {
        return this.textStyleName;
    }
}
