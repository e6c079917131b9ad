/*
 * Reads a date field element: a fixed flag, a data style name and a date value from attributes,
 * plus the element's text. Nested elements are skipped while the text is gathered. The text loop
 * runs until the end tag with the same local name, joining text and whitespace nodes in order. On
 * output, each attribute is written only when it differs from its unset marker, and the collected
 * text follows.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class TextDate extends OdfElementBase {
    /**
     * Three states: -1 means not given, and a value from parseBoolean is written as "true" when 1
     * and "false" otherwise.
     */
    private byte fixed;
    private String dataStyleName;
    private DateFormats dateValue;
    private String contentText;
    /**
     * A copy of DateFormats.EMPTY_VALUE made once. It serves as the reset value and as the
     * comparison that decides whether a date is written.
     */
    public static final DateFormats emptyDate;
    private static final NameIndex attributeNames;

    public TextDate(final XmlReader xmlReader) {
        // Created before resetDefaults, which copies into it and so needs it non-null.
        this.dateValue = new DateFormats();
        this.resetDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attributeName, final String attributeValue) {
                switch (TextDate.attributeNames.indexOf(attributeName)) {
                    case 0: {
                        TextDate.this.fixed = OdfElementBase.parseBoolean(attributeValue);
                        return true;
                    }
                    case 1: {
                        TextDate.this.dataStyleName = attributeValue;
                        return true;
                    }
                    case 2: {
                        DateFormats.parse(attributeValue, FontStyleFlags.getDefault(), 16).copyTo(TextDate.this.dateValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // A self-closing element has no text and no end tag, so the loop, which stops only on an
        // end tag, must not run.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // Kept so the loop stops on this element's own end tag. Nested elements are consumed whole
        // by skip, so their end tags never end the loop.
        final String elementName = xmlReader.getLocalName();
        boolean skipped = false;
        // Node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element.
        // After a skip the reader already stands on the next node, so it is not read again.
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), elementName))) {
            skipped = false;
            if (xmlReader.getNodeType() == 1) {
                // No child element is recognised here, so every one falls to the default and is
                // skipped with its content.
                switch (TextDate.attributeNames.indexOf(xmlReader.getLocalName())) {
                    default: {
                        xmlReader.skip();
                        skipped = true;
                        continue;
                    }
                }
            }
            if (xmlReader.getNodeType() != 3 && xmlReader.getNodeType() != 13 && xmlReader.getNodeType() != 14) {
                continue;
            }
            // Text from separate nodes is joined in order; text "Mon", whitespace " " and text "3"
            // give "Mon 3".
            this.contentText = StringUtil.concat(this.contentText, xmlReader.getValue());
        }
    }

    public TextDate() {
        this.dateValue = new DateFormats();
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.fixed = -1;
        TextDate.emptyDate.copyTo(this.dateValue);
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.fixed != -1) {
            xmlWriter.writeAttribute("text:fixed", (this.fixed == 1) ? "true" : "false");
        }
        if (this.dataStyleName != null) {
            xmlWriter.writeAttribute("style:data-style-name", this.dataStyleName);
        }
        // The date attribute is left off while the stored value still equals the empty date.
        if (DateFormats.notEquals(this.dateValue, TextDate.emptyDate)) {
            xmlWriter.writeAttribute("text:date-value", ValueConverter.formatDate(this.dateValue.cloneValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        // Stays null when no text or whitespace node was read, and then no text is written.
        if (this.contentText != null) {
            xmlWriter.writeText(this.contentText);
        }
        xmlWriter.writeEndElement();
    }

    static {
        emptyDate = DateFormats.EMPTY_VALUE.cloneValue();
        attributeNames = new NameIndex("text:fixed", "style:data-style-name", "text:date-value");
    }
}
