/*
 * Represents a border with a style value, colour data, size, spacing and two on/off flags, read
 * from w:-prefixed attributes and written back. Parsing resets the markers and maps the style,
 * theme colour and flags to integer codes through their lookup helpers. It keeps the colour, tint
 * and shade strings unchanged and reads size and space as unsigned numbers. On write, the style is
 * always emitted, while every other attribute appears only when it differs from its unset marker.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.base.system.array.xml.Convert;
import com.belvovio.comparison.internal.core.formats.base.system.array.xml.XmlReader;

public class TextBorder extends ElementBase {
    private int art;
    private String color;
    private int themeColor;
    private String themeTint;
    private String themeShade;
    /**
     * 4294967295, the largest unsigned 32-bit value, marks size as absent; space uses the same
     * marker.
     */
    private long size;
    private long space;
    private int shadow;
    private int frame;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("w:val", "w:color", "w:themeColor", "w:themeTint", "w:themeShade", "w:sz", "w:space", "w:shadow", "w:frame");

    public TextBorder(XmlReader reader) {
        resetFields();
        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0:
                        // The style keyword becomes an integer code through BorderArtNames, and
                        // the same class turns the code back into a name on write.
                        TextBorder.this.art = BorderArtNames.indexOf(attributeValue);
                        return true;
                    case 1:
                        TextBorder.this.color = attributeValue;
                        return true;
                    case 2:
                        TextBorder.this.themeColor = ThemeColorMap.parse(attributeValue);
                        return true;
                    case 3:
                        TextBorder.this.themeTint = attributeValue;
                        return true;
                    case 4:
                        TextBorder.this.themeShade = attributeValue;
                        return true;
                    case 5:
                        TextBorder.this.size = ElementBase.parseUnsignedLong(attributeValue);
                        return true;
                    case 6:
                        TextBorder.this.space = ElementBase.parseUnsignedLong(attributeValue);
                        return true;
                    case 7:
                        TextBorder.this.shadow = OnOffValues.parse(attributeValue);
                        return true;
                    case 8:
                        TextBorder.this.frame = OnOffValues.parse(attributeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is not kept; the reader is handed to skipChildren after the attributes.
        skipChildren(reader);
    }

    public TextBorder() {
        resetFields();
    }

    /**
     * The string fields are not reset here: they start null, which writeElement treats as absent.
     */
    private void resetFields() {
        this.art = 0;
        this.themeColor = 0;
        this.size = 4294967295L;
        this.space = 4294967295L;
        this.shadow = 0;
        this.frame = 0;
    }

    @Override // com.belvovio.comparison.internal.core.formats.base.markup.elements.ElementBase
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Emitted even when art still holds the reset code 0, so every written border carries
        // w:val.
        writer.writeAttribute("w:val", BorderArtNames.name(this.art));
        if (this.color != null) {
            writer.writeAttribute("w:color", this.color);
        }
        if (this.themeColor != 0) {
            writer.writeAttribute("w:themeColor", ThemeColorMap.format(this.themeColor));
        }
        if (this.themeTint != null) {
            writer.writeAttribute("w:themeTint", this.themeTint);
        }
        if (this.themeShade != null) {
            writer.writeAttribute("w:themeShade", this.themeShade);
        }
        // Masking to 32 bits means a size of 4 writes "4", while any value whose low 32 bits are
        // all ones is omitted.
        if ((this.size & 4294967295L) != 4294967295L) {
            writer.writeAttribute("w:sz", Convert.longToString(this.size));
        }
        if ((this.space & 4294967295L) != 4294967295L) {
            writer.writeAttribute("w:space", Convert.longToString(this.space));
        }
        // 0 stands for an unset flag, so a parsed value that OnOffValues maps to 0 is not written
        // back.
        if (this.shadow != 0) {
            writer.writeAttribute("w:shadow", OnOffValues.format(this.shadow));
        }
        if (this.frame != 0) {
            writer.writeAttribute("w:frame", OnOffValues.format(this.frame));
        }
        writer.writeEndElement();
    }
}
