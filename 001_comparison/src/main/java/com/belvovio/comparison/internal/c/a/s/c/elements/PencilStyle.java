/*
 * Holds a transparency value and a pencil size, read from the trans and pencilSize attributes and
 * written back only when they differ from their defaults. Transparency is kept as one float
 * whichever of its two input forms is used. The writer's usePercentFormat flag picks the form used
 * on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.api.shared.runtime.system.text.ConvertUtil;
import com.belvovio.comparison.internal.core.api.shared.runtime.system.text.XmlReader;

public class PencilStyle extends OdfElementBase {

    private float transparency;
    private int pencilSize;

    private static final NameIndex pencilKinds = new NameIndex("trans", "pencilSize");

    public PencilStyle(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (pencilKinds.indexOf(name)) {
                    // Both forms give the same scale: "2.5%" parses to 2.5f, and "2500" gives 2500
                    // / 1000f = 2.5f. The value must not be empty, since its last character is
                    // read.
                    case 0: {
                        // either a percentage or a value in thousandths
                        if (value.charAt(value.length() - 1) == '%')
                            PencilStyle.this.transparency = (float) ConvertUtil.parseDouble(StringUtil.substring(value, 0, value.length() - 1));
                        else
                            PencilStyle.this.transparency = ConvertUtil.parseInteger(value) / 1000f;
                    }
                    return true;
                    case 1: {
                        // Parsed as an unsigned 16-bit number and stored in an int.
                        PencilStyle.this.pencilSize = ConvertUtil.parseUInt16(value);
                    }
                    return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public PencilStyle() {
        initDefaults();
    }

    private void initDefaults() {
        // 0.025f is both the starting value and the value that suppresses trans on write.
        transparency = 0.025f;
        pencilSize = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // This is an exact float comparison, so only a value equal to 0.025f is skipped.
        if (this.transparency != 0.025f) {
            if (writer.usePercentFormat) {
                writer.writeAttribute("trans", StringUtil.concat(ConvertUtil.formatFloat(this.transparency), "%"));
            } else {
                // Scales back to thousandths and rounds; for example, 2.5f becomes 2500.
                writer.writeAttribute("trans", ConvertUtil.formatInteger(TypeChecks.castNumber(MathUtil.round(this.transparency * 1000f), 14)));
            }
        }
        // pencil size is an unsigned 16-bit value
        if ((this.pencilSize & 0xffff) != 0) {
            // Because of the mask, a value such as 0x10000 tests as 0 and is omitted.
            writer.writeAttribute("pencilSize", ConvertUtil.formatUInt16(this.pencilSize));
        }
        writer.writeEndElement();
    }
}
