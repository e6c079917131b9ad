/*
 * Reads an element's "trans" and "brushSize" attributes into two fields, skipping any child
 * elements, and writes them back. Each attribute is written only when it differs from its default.
 * Both constructors call initDefaults first, so an attribute missing from the input keeps its
 * default value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.ported.office.drawing.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.ported.office.drawing.runtime.system.xml.ValueConvert;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class ArtisticPaintBrush extends OdfElementBase {
    private float transparency;
    private int brushSize;

    public ArtisticPaintBrush(XmlReader reader) {
        // Defaults are set before parsing, so only attributes that are present overwrite them.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (NAME_INDEX.indexOf(name)) {
                    case 0: {
                        // A plain number is divided by 1000, so "50000" becomes 50.0, and
                        // writeElement multiplies it back to 50000. A value ending in '%' is
                        // passed to parsePercent without the sign. An empty value throws
                        // StringIndexOutOfBoundsException at charAt(-1).
                        transparency = value.charAt(value.length() - 1) == '%'
                                ? (float) ValueConvert.parsePercent(StringUtil.substring(value, 0, value.length() - 1))
                                : ValueConvert.parseFloat(value) / 1000.0F;
                        return true;
                    }
                    case 1: {
                        brushSize = ValueConvert.parseInt(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child elements are read past and not kept.
        skipChildren(reader);
    }

    public ArtisticPaintBrush() {
        initDefaults();
    }

    private void initDefaults() {
        transparency = 0;
        brushSize = 2;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // Zero is the default, so no "trans" attribute is written for it.
        if (transparency != 0) {
            if (writer.percentAsText) {
                writer.writeAttribute("trans", StringUtil.concat(ValueConvert.formatFloat(transparency), "%"));
            } else {
                // Reverses the division done when parsing: 50.0 times 1000 gives 50000 before
                // rounding and formatting.
                writer.writeAttribute("trans", ValueConvert.formatInt(TypeChecks.round(MathUtil.round(transparency * 1000.0F), 14)));
            }
        }
        // Only the low 16 bits are compared with the default 2, so brushSize 65538 (0x10002) also
        // counts as default and is not written.
        if ((brushSize & 0xFFFF) != 2) {
            writer.writeAttribute("brushSize", ValueConvert.formatInteger(brushSize));
        }
        writer.writeEndElement();
    }

    /**
     * The position of each name is its case number in the attribute switch: "trans" is 0 and
     * "brushSize" is 1.
     */
    private static final NameIndex NAME_INDEX = new NameIndex("trans",
		"brushSize"
    );
}
