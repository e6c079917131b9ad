/*
 * Carries up to four style-name references, two with the table: prefix and two with text:, which
 * are read from attributes and written back unchanged. There are no defaults. A reference that was
 * never read or set stays null and is left out of the output. Child content is skipped when
 * reading. Only the table style name and the text style name have getters.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.model.system.runtime.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class StyleReference3 extends OdfElementBase {
    private String styleName;
    private String paragraphStyleName;
    private String textStyleName;
    private String textParagraphStyleName;

    /**
     * Attribute names are matched with their prefixes, so the switch recognises them only in this
     * qualified form. The order sets the case numbers.
     */
    private static final NameIndex attributeNames = new NameIndex("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");

    public StyleReference3(final XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;
                    case 1:
                        paragraphStyleName = value;
                        return true;
                    case 2:
                        textStyleName = value;
                        return true;
                    case 3:
                        textParagraphStyleName = value;
                        return true;
                    default:
                        return false;
                }
            }

        });
        // Runs after attribute parsing and discards any content inside the element.
        skipChildren(reader);
    }

    /**
     * Leaves all four references null, so writing produces an element with no attributes.
     */
    public StyleReference3() {
    }

    @Override
    public void writeElement(String str, XmlWriter xmlWriter, String str2) {
        xmlWriter.writeStartElement(str, str2, null);
        // Only attributes that were set are written; absent ones are omitted.
        if (this.styleName != null)
            xmlWriter.writeAttribute("table:style-name", this.styleName);
        if (this.paragraphStyleName != null)
            xmlWriter.writeAttribute("table:paragraph-style-name", this.paragraphStyleName);
        if (this.textStyleName != null)
            xmlWriter.writeAttribute("text:style-name", this.textStyleName);
        if (this.textParagraphStyleName != null)
            xmlWriter.writeAttribute("text:paragraph-style-name", this.textParagraphStyleName);
        xmlWriter.writeEndElement();
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final String getTextStyleName() {
        return this.textStyleName;
    }
}
