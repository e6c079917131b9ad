/*
 * Reads and writes an element carrying a direction and a pattern attribute, both stored as integer
 * codes. The defaults are derived once at class load by parsing fixed keywords through
 * ArrowDirectionEnum and MarkerSymbols2. resetFields seeds both fields with these defaults before
 * any attribute is read. On write, a field that still equals its default is left out, so a parsed
 * attribute naming the default keyword is not written back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.base.system.array.xml.XmlReader;

public class DirectionPatternAttributes extends ElementBase {
    private int direction;
    private int pattern;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("dir", "pattern");
    /**
     * Computed from the keyword rather than written as a number, so it equals the code that parse
     * gives that keyword.
     */
    public static final int DEFAULT_DIRECTION = ArrowDirectionEnum.parse("l");
    public static final int DEFAULT_PATTERN = MarkerSymbols2.parseSymbol("diamond");

    public DirectionPatternAttributes(XmlReader reader) {
        resetFields();
        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0:
                        DirectionPatternAttributes.this.direction = ArrowDirectionEnum.parse(attributeValue);
                        return true;
                    case 1:
                        DirectionPatternAttributes.this.pattern = MarkerSymbols2.parseSymbol(attributeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is not kept; the reader goes to skipChildren after the attributes.
        skipChildren(reader);
    }

    public DirectionPatternAttributes() {
        resetFields();
    }

    private void resetFields() {
        this.direction = DEFAULT_DIRECTION;
        this.pattern = DEFAULT_PATTERN;
    }

    @Override // com.belvovio.comparison.internal.core.formats.base.markup.elements.ElementBase
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The comparison is against the derived default, not 0, because the default code here
        // comes from parsing and need not be 0.
        if (this.direction != DEFAULT_DIRECTION) {
            writer.writeAttribute("dir", ArrowDirectionEnum.toName(this.direction));
        }
        if (this.pattern != DEFAULT_PATTERN) {
            writer.writeAttribute("pattern", MarkerSymbols2.formatSymbol(this.pattern));
        }
        writer.writeEndElement();
    }

    public final int getDirection() {
        return this.direction;
    }

    public final void setDirection(int value) {
        this.direction = value;
    }

    public final int getPattern() {
        return this.pattern;
    }

    public final void setPattern(int value) {
        this.pattern = value;
    }
}
