/*
 * Holds a color reference built from optional auto, indexed, rgb, theme and tint attributes.
 * resetDefaults gives each field an unset marker, and the reader constructor overwrites the
 * markers for the attributes that appear. writeElement compares against the same markers to decide
 * which attributes to emit.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.ShapeIdUtils;

public class ColorChoice extends ElementBase {
    /**
     * Tri-state flag: -1 means unset, 1 is written as "1", and any other value is written as "0".
     */
    private byte auto;
    private long indexed;
    private long rgb;
    private long theme;
    private double tint;
    private static final NameIndex KEYS;

    public ColorChoice(XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (KEYS.indexOf(name)) {
                    case 0:
                        ColorChoice.this.auto = ElementBase.parseBoolean(value);
                        return true;
                    case 1:
                        ColorChoice.this.indexed = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 2:
                        ColorChoice.this.rgb = ShapeIdUtils.parse(value, 515);
                        return true;
                    case 3:
                        ColorChoice.this.theme = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 4:
                        ColorChoice.this.tint = ElementBase.parseDouble(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // After the attributes are read, child content is skipped and never stored.
        this.skipChildren(reader);
    }

    public ColorChoice() {
        this.resetDefaults();
    }

    // 4294967295L marks an unset unsigned value
    private void resetDefaults() {
        this.auto = -1;
        this.indexed = 4294967295L;
        this.rgb = 4294967295L;
        this.theme = 4294967295L;
        // A tint of 0.0 doubles as unset, so an explicit tint="0" on input is not written back
        // out.
        this.tint = 0.0D;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.auto != -1) {
            writer.writeAttributeString("auto", this.auto == 1 ? "1" : "0");
        }

        // Only the masked low 32 bits are compared, so any value whose low 32 bits are all ones
        // counts as unset; for example, both 4294967295L and -1L skip the attribute.
        if ((this.indexed & 4294967295L) != 4294967295L) {
            writer.writeAttributeString("indexed", XmlConvert.formatLong(this.indexed));
        }

        if ((this.rgb & 4294967295L) != 4294967295L) {
            // The value is masked to its low 32 bits before ShapeIdUtils formats it with the X8
            // format string.
            writer.writeAttributeString("rgb", ShapeIdUtils.format(this.rgb & 4294967295L & 4294967295L, "X8"));
        }

        if ((this.theme & 4294967295L) != 4294967295L) {
            writer.writeAttributeString("theme", XmlConvert.formatLong(this.theme));
        }

        if (this.tint != 0.0D) {
            writer.writeAttributeString("tint", XmlConvert.formatDouble(this.tint));
        }

        writer.writeEndElement();
    }

    static {
        KEYS = new NameIndex("auto", "indexed", "rgb", "theme", "tint");
    }
}
