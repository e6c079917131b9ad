/*
 * Represents a pattern fill made of an integer pattern type, coded through PatternTypeValues, and
 * optional foreground and background colors. The reading constructor takes the patternType
 * attribute, then builds a ColorChoice from each fgColor or bgColor child. writeElement writes the
 * type only when it is non-zero and each color only when present, always in the order type,
 * foreground, background.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlReader;

public class PatternFill2 extends OdfElementBase
{
    // Fields
    private int patternType;
    private ColorChoice fgColor;
    private ColorChoice bgColor;

    /**
     * Positions are split between passes: the attribute handler matches only 0, and the child
     * handler only 1 and 2.
     */
    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "patternType",
        "fgColor",
        "bgColor");

    // Constructors
    public PatternFill2(final XmlReader reader)
    {
        initDefaults();
        parseAttributes(
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String key, String value)
                {
                    switch (ATTRIBUTE_KEYS.indexOf(key))
                    {
                        case 0:
                            patternType = PatternTypeValues.parse(value);
                            return true;
                        default:
                            return false;
                    }
                }
            });
        parseChildren(
            reader,
            new ElementHandler()
            {
                @Override
                public boolean handleElement(XmlReader current)
                {
                    switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
                    {
                        case 1:
                            // A repeated fgColor or bgColor child replaces the earlier one, so
                            // only the last one read is kept.
                            fgColor = new ColorChoice(
                                reader);
                            return true;
                        case 2:
                            bgColor = new ColorChoice(
                                reader);
                            return true;
                        default:
                            return false;
                    }
                }
            });
    }

    public PatternFill2()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // 0 is the not-set value, and writeElement leaves the attribute out for it.
        this.patternType = 0;
    }

    // Methods
    @Override
    public void writeElement(String name, XmlWriter writer, String uri)
    {
        writer.startElement(name, uri, null);
        if (patternType != 0)
        {
            writer.writeAttribute(
                "patternType",
                PatternTypeValues.format(patternType));
        }

        if (fgColor != null)
        {
            fgColor.writeElement("ssml", writer, "fgColor");
        }

        if (bgColor != null)
        {
            bgColor.writeElement("ssml", writer, "bgColor");
        }

        writer.endElement();
    }
}
