/*
 * Holds a transparency value and a pressure number read from the trans and pressure attributes,
 * ignoring any child content. It writes them back, leaving out values that equal the defaults. The
 * trans attribute is accepted either as a percentage or as a plain number scaled by 1000, and both
 * forms land on the same scale in the transparency field.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class ColorTransparency extends OdfElementBase {
    private float transparency;
    private int pressure;

    private static final NameIndex NAMES = new NameIndex(
            "trans",
            "pressure"
    );

    public ColorTransparency(XmlReader xmlReader) {
        this.setDefaults();
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String text, String value) {
                switch (NAMES.indexOf(text)) {
                    case 0:
                        // A trailing '%' selects percent parsing, so "50%" and "50000" both give
                        // 50.0.
                        transparency = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.toDouble(
                                StringUtil.substring(value, 0, value.length() - 1)) : XmlConvert.toFloat(value) / 1000.0f;
                        break;
                    case 1:
                        pressure = XmlConvert.toUInt16(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        this.skipChildren(xmlReader);
    }

    public ColorTransparency() {
        this.setDefaults();
    }

    private void setDefaults() {
        this.transparency = 0.0f;
        this.pressure = 22;
    }

    @Override
    public void serialize(String str, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(str, name, null);
        // Zero is the default and is never written, so an explicit trans="0" that was read in is
        // dropped on output.
        if (transparency != 0.0f) {
            // The writer's usePercentages flag chooses the form: 50.0 is written either as "50%"
            // or, scaled and rounded, as "50000".
            if (xmlWriter.usePercentages) {
                xmlWriter.writeAttributeString("trans", StringUtil.concat(XmlConvert.floatToString(transparency), "%"));
            } else {
                xmlWriter.writeAttributeString("trans", XmlConvert.int32ToString(TypeChecks.castToInt32(MathUtil.round(transparency * 1000), 14)));
            }
        }
        // Only the low 16 bits are compared, matching the unsigned 16-bit range that toUInt16
        // parses; a pressure of 22 is omitted.
        if ((this.pressure & 65535) != 22) {
            xmlWriter.writeAttributeString("pressure", XmlConvert.uint16ToString(pressure));
        }
        xmlWriter.writeEndElement();
    }
}
