/*
 * Holds one integer colorTemp attribute read from an XML element and writes it back. The reading
 * constructor sets the 6500 default first, lets the attribute handler overwrite it, then skips any
 * child elements. writeElement emits an element whose attribute appears only when it differs from
 * that default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlValues;

public class ColorTempEffect extends OdfElementBase
{
    // Fields
    private int colorTemp;

    private static final NameIndex COLOR_TEMP_KEYS = new NameIndex(
        "colorTemp");

    // Constructors
    public ColorTempEffect(final XmlReader reader)
    {
        initDefaults();
        parseAttributes(
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String key, String value)
                {
                    switch (COLOR_TEMP_KEYS.indexOf(key))
                    {
                        case 0:
                            colorTemp = XmlValues.parseInt(value);
                            return true;
                        default:
                            return false;
                    }
                }
            });
        skipChildren(reader);
    }

    public ColorTempEffect()
    {
        initDefaults();
    }

    // Internal Methods
    private void initDefaults()
    {
        // Both constructors use this value, and writeElement tests against its own 6500 literal,
        // so the two literals must change together.
        this.colorTemp = 6500;
    }

    // Methods
    @Override
    public void writeElement(String name, XmlWriter writer, String uri)
    {
        writer.startElement(name, uri, null);
        // Example: colorTemp="5000" is read as 5000 and written back, while colorTemp="6500" or no
        // attribute at all produces an element with no attributes.
        if (colorTemp != 6500)
        {
            writer.writeAttribute("colorTemp", XmlValues.formatInt(colorTemp));
        }

        writer.endElement();
    }
}
