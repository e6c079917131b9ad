/*
 * Holds a transparency percentage and a shade count, read from the trans and numberOfShades
 * attributes. The defaults, 0 and 2, are set before parsing, and writeTo leaves out any value
 * still equal to its default. Transparency accepts and emits either a percent string or
 * thousandths, depending on the input text and on the writer's usePercentValues flag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class Transition3 extends OdfElementBase {

    private float transparency;
    private int numberOfShades;

    private final static NameIndex attributeNames = new NameIndex("trans", "numberOfShades");

    public Transition3(XmlReader reader) {

        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {

                        // "30%" gives 30.0 directly. "30000" is read as thousandths, so 30000 /
                        // 1000 gives 30.0.
                        transparency = attrValue.charAt(attrValue.length() - 1) == '%' ?
                                (float) XmlConvert.toDouble(StringUtil.substring(attrValue, 0, attrValue.length() - 1)) :
                                (float) XmlConvert.toInt32(attrValue) / 1000;
                        return true;
                    }
                    case 1: {

                        numberOfShades = XmlConvert.toUInt16(attrValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipChildren(reader);
    }

    public Transition3() {

        initDefaults();
    }

    private void initDefaults() {

        this.transparency = 0;
        this.numberOfShades = 2;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);

        // An exact float comparison, so any nonzero transparency, however small, is written.
        if (this.transparency != 0) {

            if (writer.usePercentValues) {
                writer.writeAttribute("trans", StringUtil.concat(XmlConvert.formatSingle(this.transparency), "%"));

            } else {
                // Converts back to thousandths: 30.0 * 1000 rounds to 30000 and is written as
                // "30000".
                writer.writeAttribute("trans", XmlConvert.formatInt32(TypeChecks.castToInt32(MathUtil.round(this.transparency * 1000), 14)));
            }
        }
        // Only the low 16 bits are compared with the default of 2. A parsed 5 is written as
        // numberOfShades="5", while a parsed 2 is omitted.
        if ((this.numberOfShades & 65535) != 2) {

            writer.writeAttribute("numberOfShades", XmlConvert.formatUInt16(this.numberOfShades));
        }

        writer.writeEndElement();

    }

}
