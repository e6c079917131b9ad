package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public class TextSectionStyle extends OdfElementBase {
    private String styleName;
    private long outlineLevel;
    private char separatorChar;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:name", "text:display-outline-level", "text:separation-character");

    public TextSectionStyle(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        styleName = value;
                        return true;
                    case 1:
                        outlineLevel = parseUnsignedLong(value);
                        return true;
                    case 2:
                        separatorChar = ValueConverter.toChar(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public TextSectionStyle() {
        resetDefaults();
    }

    private void resetDefaults() {
        separatorChar = '\u0000';
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("text:name", styleName);
        writer.writeAttribute("text:display-outline-level", ValueConverter.longToString(outlineLevel));
        if (separatorChar != '\u0000')
            writer.writeAttribute("text:separation-character", ValueConverter.charToString(separatorChar));
        writer.writeEndElement();
    }
}
