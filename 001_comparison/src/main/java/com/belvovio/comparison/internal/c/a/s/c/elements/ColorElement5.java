/*
 * Reads a color element's four attributes into fields and writes them back out. The w:val
 * attribute is always emitted, and the other three only when set. The attribute handler maps each
 * name through attributeNames to a switch index, and unmatched names return false to
 * parseAttributes. Child elements are skipped unread.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.common.system.array.xml.XmlReader;

public class ColorElement5 extends OdfElementBase
{
    /**
     * Raw w:val text, kept unparsed.
     */
    private String value;
    /**
     * Parsed theme color; 0 means absent, so writeContent omits the attribute whenever it is 0.
     */
    private int themeColor;
    private String themeTint;
    private String themeShade;

    private static final NameIndex attributeNames = new NameIndex(
            "w:val",
            "w:themeColor",
            "w:themeTint",
            "w:themeShade");


    public ColorElement5(XmlReader reader)
    {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override public boolean handleAttribute(String name, String value)
            {
                switch (attributeNames.indexOf(name))
                {
                    case /* w:val */ 0:
                        // The handler's value parameter shadows the field, so the outer reference
                        // must be qualified; a bare value = value would assign the parameter to
                        // itself and leave the field null.
                        ColorElement5.this.value = value;
                        return true;
                    case /* w:themeColor */ 1:
                        themeColor = ThemeColorMap.parse(value);
                        return true;
                    case /* w:themeTint */ 2:
                        themeTint = value;
                        return true;
                    case /* w:themeShade */ 3:
                        themeShade = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public ColorElement5()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        themeColor = 0;
    }

    @Override public void writeContent(String ns, XmlWriter writer, String name)
    {
        writer.writeStartElement(ns, name, null);

        writer.writeAttribute("w:val", value);

        if (themeColor != 0)
            writer.writeAttribute("w:themeColor", ThemeColorMap.format(themeColor));

        if (themeTint != null)
            writer.writeAttribute("w:themeTint", themeTint);

        if (themeShade != null)
            writer.writeAttribute("w:themeShade", themeShade);

        writer.writeEndElement();
    }
}
