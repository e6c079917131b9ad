/*
 * Holds a transparency value and a pencil size for an effect element, reads them from attributes
 * and writes them back with defaults left out. Transparency uses the percent-or-thousandths
 * scheme: text ending in '%' is taken as is, and other text is divided by 1000. Pencil size is a
 * plain integer whose default is 27. Child content is skipped when reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.model.system.runtime.text.NumberUtil;
import com.belvovio.comparison.internal.core.base.model.system.runtime.text.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class PencilEffect extends OdfElementBase {
    private float transparency;
    private int pencilSize;
    private static final NameIndex attributeNames = new NameIndex("trans", "pencilSize");

    public PencilEffect(final XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        // Values ending in '%' are percentages; other values are read as thousandths
                        transparency = value.charAt(value.length() - 1) == '%' ? (float) NumberUtil.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumberUtil.parseFloat(value) / 1000.0f;
                        return true;
                    case 1:
                        // Parsed as a whole int with no range check here, although writing emits
                        // it as an unsigned short.
                        pencilSize = NumberUtil.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }

        });
        skipChildren(reader);
    }

    public PencilEffect() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.transparency = 0.0f;
        // 27 must match the comparison in writeElement so that a default size is not written.
        this.pencilSize = 27;
    }

    @Override
    public void writeElement(String str, XmlWriter xmlWriter, String str2) {
        xmlWriter.writeStartElement(str, str2, null);
        if (this.transparency != 0.0f) {
            if (xmlWriter.usePercentValues) {
                xmlWriter.writeAttribute("trans", StringUtil.concat(NumberUtil.formatFloat(this.transparency), "%"));
            } else {
                // Example: a transparency of 25.5 gives round(25500), which is written as the
                // integer form of 25500.
                xmlWriter.writeAttribute("trans", NumberUtil.formatInt(TypeChecks.convert(MathUtil.round(this.transparency * 1000.0f), 14)));
            }
        }
        // Only the low 16 bits are compared, so both 27 and 65563 (65536 + 27) count as the
        // default and are left out.
        if ((this.pencilSize & 65535) != 27) {
            xmlWriter.writeAttribute("pencilSize", NumberUtil.formatUShort(this.pencilSize));
        }
        xmlWriter.writeEndElement();
    }
}
