/*
 * Holds three table settings, a status code, a step count and a maximum difference, read from
 * attributes and written back. Both constructors apply defaults first. writeElement leaves out
 * each value equal to its default, so an element holding only defaults writes an empty tag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberText;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TableDiffSettings extends OdfElementBase
{
    private int status;
    private long steps;
    private double maximumDifference;

    /**
     * This is the code for the disable token, looked up once at class load; it is both the default
     * status and the value compared against when writing.
     */
    public static final int DISABLED = EnableDisableTokens.indexOf("disable");

    private static final NameIndex ATTRIBUTES = new NameIndex(
            "table:status",
            "table:steps",
            "table:maximum-difference");

    public TableDiffSettings(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attr, String value)
            {
                switch (ATTRIBUTES.indexOf(attr))
                {
                    case 0:
                        status = EnableDisableTokens.indexOf(value);
                        return true;
                    case 1:
                        steps = parseUnsignedLong(value);
                        return true;
                    case 2:
                        maximumDifference = parseDouble(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public TableDiffSettings()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        status = DISABLED;
        steps = 100;
        maximumDifference = 0.001;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (status != DISABLED)
            writer.writeAttribute("table:status", EnableDisableTokens.toToken(status));
        // Only the low 32 bits are compared with 100; for example, 4294967396 (2^32 + 100) masks
        // to 100 and is not written.
        if ((steps&0xffffffffl) != 100l)
            writer.writeAttribute("table:steps", NumberText.formatLong(steps));
        // The double comparison is exact: a parsed 0.001 equals the default and is dropped, while
        // any other value is written.
        if (maximumDifference != 0.001)
            writer.writeAttribute("table:maximum-difference", NumberText.formatDouble(maximumDifference));

        writer.writeEndElement();
    }
}
