/*
 * Holds a tab stop element with a style name, leader character, tab type and position, read from
 * attributes with children skipped, and written back under the text and style prefixes. The leader
 * character uses '\0' as "not set" and is omitted then, while style:type and style:position are
 * always written; type goes through TabTypeCodec in both directions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.office.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.format.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TabStop extends OdfElementBase {
    private String styleName;
    private char leaderChar;
    private int type;
    private String position;
    private static final NameIndex attributeNames;

    public TabStop(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (TabStop.attributeNames.indexOf(name)) {
                    case 0: {
                        TabStop.this.styleName = value;
                        return true;
                    }
                    case 1: {
                        // XmlConvert.parseChar yields a single char; an attribute that decodes to
                        // '\0' cannot be told from an absent one and is not written back.
                        TabStop.this.leaderChar = XmlConvert.parseChar(value);
                        return true;
                    }
                    case 2: {
                        TabStop.this.type = TabTypeCodec.parseType(value);
                        return true;
                    }
                    case 3: {
                        TabStop.this.position = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Any child elements are discarded.
        this.skipChildren(reader);
    }

    public TabStop() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.leaderChar = '\0';
        // 0 is the starting type code, and formatType(0) is what gets written when no style:type
        // attribute was read.
        this.type = 0;
    }

    @Override
    public void writeTo(final String ns, final XmlWriter writer, final String name) {
        writer.writeStartElement(ns, name, null);
        if (this.styleName != null) {
            writer.writeAttribute("text:style-name", this.styleName);
        }
        if (this.leaderChar != '\0') {
            writer.writeAttribute("style:leader-char", XmlConvert.formatChar(this.leaderChar));
        }
        // type and position have no guard, so every written tab stop carries both, even when
        // position was never set.
        writer.writeAttribute("style:type", TabTypeCodec.formatType(this.type));
        writer.writeAttribute("style:position", this.position);
        writer.writeEndElement();
    }

    static {
        attributeNames = new NameIndex("text:style-name", "style:leader-char", "style:type", "style:position");
    }
}
