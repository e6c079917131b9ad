/*
 * Reads and writes a number format element with an optional num-format attribute, an optional
 * three-state letter-sync flag and the element's text. Attributes are parsed through the base
 * class callback. A hand-written child loop skips every child element and appends the values of
 * text nodes to text. writeElement emits only the parts that were set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class NumberingFormat extends OdfElementBase
{
    private String numFormat;
    /**
     * -1 means unset; any other value holds the result of OdfElementBase.parseBoolean, and only 1
     * is written as true.
     */
    private byte letterSync;
    /**
     * Null until a text node is read; the pieces are appended in document order.
     */
    private String text;
    
    private static final NameIndex numberingKeys;
    
    public NumberingFormat(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (NumberingFormat.numberingKeys.indexOf(name)) {
                    case 0: {
                        NumberingFormat.this.numFormat = value;
                        return true;
                    }
                    case 1: {
                        NumberingFormat.this.letterSync = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // An empty element has no content, so text stays null.
        if (reader.isEmptyElement()) {
            return;
        }
        final String startName = reader.getName();
        boolean more = false;
        // When more is set, skip has already moved the reader, so the next pass checks the current
        // node instead of reading a new one.
        while ((more && !reader.isEof()) || reader.read()) {
            if (reader.nodeType() == 15 && StringUtil.equals(reader.getName(), startName)) {
                break;
            }
            more = false;
            if (reader.nodeType() == 1) {
                // The key table lists only attribute names and the switch has only a default
                // branch, so every child element is skipped whole, including any text inside it.
                switch (NumberingFormat.numberingKeys.indexOf(reader.getName())) {
                    default: {
                        reader.skip();
                        more = true;
                        continue;
                    }
                }
            }
            else {
                // collect text content only
                if (reader.nodeType() != 3 && reader.nodeType() != 13 && reader.nodeType() != 14) {
                    continue;
                }
                this.text = StringUtil.concat(this.text, reader.getValue());
            }
        }
    }
    
    public NumberingFormat() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        // Starts unset, so an instance built in code writes no letter-sync attribute.
        this.letterSync = -1;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.numFormat != null) {
            writer.writeAttribute("style:num-format", this.numFormat);
        }
        if (this.letterSync != -1) {
            // Any stored value other than 1, such as 0, is written as false.
            writer.writeAttribute("style:num-letter-sync", (this.letterSync == 1) ? "true" : "false");
        }
        if (this.text != null) {
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }
    
    static {
        numberingKeys = new NameIndex("style:num-format", "style:num-letter-sync");
    }
}
