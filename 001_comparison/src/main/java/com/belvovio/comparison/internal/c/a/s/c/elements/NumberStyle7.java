/*
 * Reads and writes an element carrying a number:style attribute, coded through LengthModeEnum, and
 * an optional number:calendar string. Both constructors start style at the code for "short". The
 * reading constructor then takes the two attributes and skips children, and writeElement omits
 * whichever attribute still holds its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlReader;

public class NumberStyle7 extends OdfElementBase
{
    // Fields
    private int style;
    private String calendar;

    /**
     * This code is both the default and the write test, so a style attribute of "short" read from
     * input is not written back.
     */
    public static final int SHORT_STYLE = LengthModeEnum.parse("short");

    // Fields
    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "number:style",
        "number:calendar");

    // Constructors
    public NumberStyle7(final XmlReader reader)
    {
        initDefaults();
        parseAttributes(
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String key, String value)
                {
                    // Keys include the number prefix, so only attributes written with exactly that
                    // prefix are taken.
                    switch (ATTRIBUTE_KEYS.indexOf(key))
                    {
                        case 0:
                            style = LengthModeEnum.parse(value);
                            return true;
                        case 1:
                            calendar = value;
                            return true;
                        default:
                            return false;
                    }
                }
            });
        skipChildren(reader);
    }

    public NumberStyle7()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        this.style = SHORT_STYLE;
    }

    // Methods
    @Override
    public void writeElement(String name, XmlWriter writer, String uri)
    {
        writer.startElement(name, uri, null);
        if (style != SHORT_STYLE)
        {
            writer.writeAttribute("number:style", LengthModeEnum.format(style));
        }

        if (calendar != null)
        {
            // Before number:calendar is written, the number prefix is declared with the
            // OpenDocument data style namespace unless the writer already has a prefix for it, so
            // the attribute's prefix resolves in the output.
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null)
            {
                writer.writeAttributeNs(
                    "xmlns",
                    "number",
                    null,
                    "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }

            writer.writeAttribute("number:calendar", calendar);
        }

        writer.endElement();
    }
}
