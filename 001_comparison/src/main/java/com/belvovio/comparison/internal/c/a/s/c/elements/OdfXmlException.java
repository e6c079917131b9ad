/*
 * Represents a text time field: the fixed flag, data style name and time value attributes, plus
 * its text content. The reader constructor sets the defaults, parses the three attributes, then
 * walks the element body collecting text and skipping nested elements. writeElement emits only the
 * attributes that differ from their defaults, followed by the text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.kb.FontStyleFlags;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.a.ValueConverter;
import com.belvovio.comparison.internal.system.array.a.XmlReader;

public class OdfXmlException
        extends OdfElementBase {
    /**
     * Three-state flag: -1 is unset, 1 is written as "true", and any other value is written as
     * "false".
     */
    private byte fixed;
    private String dataStyleName;
    /**
     * A private instance of its own; initDefaults and parsing copy values into it instead of
     * replacing it, so it never points at DEFAULT_TIME.
     */
    private DateFormats timeValue = new DateFormats();
    private String text;
    /**
     * Copy of DateFormats.MIN_VALUE that serves as the unset marker; a time equal to it is not
     * written.
     */
    public static final DateFormats DEFAULT_TIME = DateFormats.MIN_VALUE.copy();
    private static final NameIndex ATTRIBUTES = new NameIndex("text:fixed", "style:data-style-name", "text:time-value");

    public OdfXmlException(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        fixed = parseBoolean(value);
                        return true;
                    }
                    case 1: {
                        dataStyleName = value;
                        return true;
                    }
                    case 2: {
                        // The parsed result is copied into the existing timeValue instance.
                        DateFormats.parse(value, FontStyleFlags.defaultFlags(), 16).copyTo(timeValue);
                        return true;
                    }
                }
                return false;
            }
        });
        // An empty element has no body, so text stays null and nothing follows the attributes when
        // writing.
        if (reader.isEmpty()) {
            return;
        }
        // Collect the text content up to the matching end tag, skipping child elements.
        String startName = reader.getName();
        boolean skipReading = false;
        // After a skip, the short-circuit re-examines the current node without calling moveNext,
        // as long as the reader is not at EOF. Otherwise each pass advances one node until
        // moveNext returns false or event type 15 arrives with the starting name.
        while (skipReading && !reader.isEof() || reader.moveNext()) {
            skipReading = false;
            if (reader.getEventType() == 15 && StringUtil.equals(reader.getName(), startName)) {
                break;
            }
            // Nodes of event type 1 are skipped whole; the switch has only a default branch, so no
            // nested element is kept.
            if (reader.getEventType() == 1) {
                switch (ATTRIBUTES.indexOf(reader.getName())) {
                    default: {
                        skipReading = true;
                        reader.skipElement();
                        break;
                    }
                }
                continue;
            }
            if (reader.getEventType() != 3 && reader.getEventType() != 13 && reader.getEventType() != 14) continue;
            // Only values from event types 3, 13 and 14 are appended, joined in reading order.
            this.text = StringUtil.concat(this.text, reader.getValue());
        }
    }

    public OdfXmlException() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.fixed = -1;
        DEFAULT_TIME.copyTo(this.timeValue);
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elemName) {
        writer.writeStartElement(prefix, elemName, null);
        if (this.fixed != -1) {
            writer.writeAttribute("text:fixed", this.fixed == 1 ? "true" : "false");
        }
        if (this.dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", this.dataStyleName);
        }
        if (DateFormats.differs(this.timeValue, DEFAULT_TIME)) {
            writer.writeAttribute("text:time-value", ValueConverter.formatDate(this.timeValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (this.text != null) {
            writer.writeCharacters(this.text);
        }
        writer.writeEndElement();
    }
}
