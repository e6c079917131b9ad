/*
 * Reads and writes a number format element with a style, held as an int from LengthModeEnum, and
 * an optional calendar name. The default style is short, which is omitted on write, and the
 * calendar is written only when set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class NumberFormatElement extends OdfElementBase {
    private int style;
    private String calendar;
    
    public NumberFormatElement(XmlReader r)
    {
        resetDefaults();
         
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Names are matched in their prefixed form, number:style and number:calendar.
                switch (attributeNames.indexOf(name))
                {
                    case 0:
                        {
                            style = LengthModeEnum.parse(value);
                            return true;
                        }

                    case 1:
                        {
                            calendar = value;
                            return true;
                        }

                    default:
                        return false;
                }
            }
        });
         
        skipChildren(r);
    }
    
    public NumberFormatElement()
    {
        resetDefaults();
    }
    
    private void resetDefaults()
    {
        style = defaultStyle;
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter w, String name)
    {
        w.writeStartElement(prefix, name, null);

        if (style != defaultStyle)
            w.writeAttribute("number:style", LengthModeEnum.format(style));

        if (calendar != null)
        {
            // The calendar attribute carries the number prefix. When no prefix is in scope for the
            // data style namespace, the writer declares number for it before writing the
            // attribute.
            if (w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null)
                w.writeNamespace("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");

            w.writeAttribute("number:calendar", calendar);
        }

        w.writeEndElement();
    }

    /**
     * Computed from LengthModeEnum.parse at class load, so writeElement compares against the
     * parsed int for short.
     */
    public static final int defaultStyle = LengthModeEnum.parse("short");
    private static final NameIndex attributeNames = new NameIndex("number:style", "number:calendar");
}
