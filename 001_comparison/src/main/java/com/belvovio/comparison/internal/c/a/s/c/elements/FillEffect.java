/*
 * Stores the attributes of a fill element and writes them back. Most attributes are kept as the
 * raw text read. BooleanFlagCodec turns on and obscured into flag codes, and TextEffectMap turns
 * type into a code; the matching format calls turn each back into text. Child elements are
 * skipped, and writeElement emits only attributes that hold a value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class FillEffect extends ElementBase {
    private String identifier;
    /**
     * onOff and obscured hold flag codes from BooleanFlagCodec. Code 0 is their default and means
     * the attribute is left out on output.
     */
    private int onOff;
    /**
     * Code from TextEffectMap.toCode. 0 is the default and suppresses the type attribute.
     */
    private int shapeType;
    private int obscured;
    /**
     * The string fields, from color to matrix, keep the attribute text unchanged. Null means
     * absent and suppresses the attribute, while an empty string is still written.
     */
    private String color;
    private String opacity;
    private String offset;
    private String secondaryColor;
    private String secondaryOffset;
    private String origin;
    private String matrix;
    private static final NameIndex attributeNames = new NameIndex("id", "on", "type", "obscured", "color", "opacity", "offset", "color2", "offset2", "origin", "matrix");

    public FillEffect(final XmlReader reader) {
        // Defaults are applied before parsing, so absent attributes keep code 0 and the string
        // fields stay null.
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String localName, final String value) {
                switch (FillEffect.attributeNames.indexOf(localName)) {
                    case 0:
                        FillEffect.this.identifier = value;
                        return true;
                    case 1:
                        FillEffect.this.onOff = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 2:
                        FillEffect.this.shapeType = TextEffectMap.toCode(value);
                        return true;
                    case 3:
                        FillEffect.this.obscured = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 4:
                        FillEffect.this.color = value;
                        return true;
                    case 5:
                        FillEffect.this.opacity = value;
                        return true;
                    case 6:
                        FillEffect.this.offset = value;
                        return true;
                    case 7:
                        FillEffect.this.secondaryColor = value;
                        return true;
                    case 8:
                        FillEffect.this.secondaryOffset = value;
                        return true;
                    case 9:
                        FillEffect.this.origin = value;
                        return true;
                    case 10:
                        FillEffect.this.matrix = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Any child elements are discarded, so they do not survive a read/write round trip.
        this.skipChildren(reader);
    }

    public FillEffect() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.onOff = 0;
        this.shapeType = 0;
        this.obscured = 0;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Attributes are written in table order (id, on, type and so on), whatever order the input
        // used.
        if (this.identifier != null) {
            writer.writeAttributeString("id", this.identifier);
        }
        // A parsed value whose code is 0 is treated like a missing attribute. If BooleanFlagCodec
        // or TextEffectMap returns 0 for the text read, that attribute is dropped on output.
        if (this.onOff != 0) {
            writer.writeAttributeString("on", BooleanFlagCodec.formatBooleanFlag(this.onOff));
        }
        if (this.shapeType != 0) {
            writer.writeAttributeString("type", TextEffectMap.toName(this.shapeType));
        }
        if (this.obscured != 0) {
            writer.writeAttributeString("obscured", BooleanFlagCodec.formatBooleanFlag(this.obscured));
        }
        if (this.color != null) {
            writer.writeAttributeString("color", this.color);
        }
        if (this.opacity != null) {
            writer.writeAttributeString("opacity", this.opacity);
        }
        if (this.offset != null) {
            writer.writeAttributeString("offset", this.offset);
        }
        if (this.secondaryColor != null) {
            writer.writeAttributeString("color2", this.secondaryColor);
        }
        if (this.secondaryOffset != null) {
            writer.writeAttributeString("offset2", this.secondaryOffset);
        }
        if (this.origin != null) {
            writer.writeAttributeString("origin", this.origin);
        }
        if (this.matrix != null) {
            writer.writeAttributeString("matrix", this.matrix);
        }
        writer.writeEndElement();
    }
}
