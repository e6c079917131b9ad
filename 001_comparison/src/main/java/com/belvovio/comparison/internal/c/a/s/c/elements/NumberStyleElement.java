/*
 * Reads and writes a single number:style attribute as a LengthModeEnum code, writing it only when
 * it differs from the short default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.XmlReader;

public class NumberStyleElement extends OdfElementBase {
    private int numberStyle;

    /**
     * The code for short, used both as the starting value and as the test for leaving the
     * attribute out.
     */
    public static final int defaultStyle = LengthModeEnum.parse("short");

    private static final NameIndex styleKey = new NameIndex("number:style");

    public NumberStyleElement(XmlReader reader) {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (styleKey.indexOf(name)) {
                    case 0:
                        // Attributes other than number:style return false, which leaves them to
                        // parseAttributes.
                        numberStyle = LengthModeEnum.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public NumberStyleElement() {
        resetDefaults();
    }

    private void resetDefaults() {
        numberStyle = defaultStyle;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);

        // Leaving the attribute out when it equals the default still rereads to the same value,
        // because the constructor starts from defaultStyle.
        if (numberStyle != defaultStyle)
            writer.writeAttribute("number:style", LengthModeEnum.format(numberStyle));

        writer.endElement();
    }
}
