/*
 * Models a text date field: an optional fixed flag, data style name and date value, plus the text
 * gathered from inside the element. The reader constructor resets defaults, reads attributes, then
 * walks the element body up to its matching end tag, and write emits only the attributes that
 * differ from their defaults. The shared DEFAULT_DATE serves both as the reset value and as the
 * comparison that decides whether the date is written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FixedDateField extends OdfElementBase {
    private byte fixed;
    private String dataStyleName;
    private DateFormats dateValue = new DateFormats();
    private String content;
    public final static DateFormats DEFAULT_DATE;
    private final static NameIndex ATTR_TABLE;

    static {
        DEFAULT_DATE = DateFormats.MIN_VALUE.copy();
        ATTR_TABLE = new NameIndex("text:fixed", "style:data-style-name", "text:date-value");
    }

    public FixedDateField(final XmlReader reader) {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTR_TABLE.indexOf(name)) {
                    case 0:
                        fixed = parseBoolean(value);
                        return true;
                    case 1:
                        dataStyleName = value;
                        return true;
                    case 2:
                        // The parsed date is copied into the existing dateValue object rather than
                        // replacing it.
                        DateFormats.parse(value, FontStyleFlags.getInvariant(), 16).copyTo(dateValue);
                        return true;
                }
                return false;
            }
        });

        // An empty element has no end tag, so returning here keeps the loop from reading past the
        // element.
        if (reader.isEmptyElement()) {
            return;
        }

        String startName = reader.getName();

        // After a skipped child the reader already stands on the next node, so it is not read again.
        boolean extensionBlock = false;
        // The loop stops at end of input or at a node of type 15 whose name equals the start name;
        // an end node with any other name does not stop it.
        while ((extensionBlock && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName))) {
            extensionBlock = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped whole
                // and adds nothing to content.
                switch (ATTR_TABLE.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        extensionBlock = true;
                }
            } else if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            } else {
                // Only node types 3, 13 and 14 get here, and their values are joined in document
                // order.
                content = StringUtil.append(content, reader.getValue());
            }
        }
    }

    public FixedDateField() {
        resetDefaults();
    }

    private void resetDefaults() {
        fixed = -1;
        DEFAULT_DATE.copyTo(dateValue);
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        if (fixed != -1) {
            // Unlike the flags in CellStyleEntry, text:fixed is written as "true" or "false"
            // rather than "1" or "0".
            writer.writeAttributeString("text:fixed", fixed == 1 ? "true" : "false");
        }

        if (dataStyleName != null) {
            writer.writeAttributeString("style:data-style-name", dataStyleName);
        }

        if (DateFormats.notEquals(dateValue, DEFAULT_DATE)) {
            writer.writeAttributeString("text:date-value", XmlConvert.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        if (content != null) {
            writer.writeString(content);
        }
        writer.writeEndElement();
    }
}
