/*
 * Wraps one integer val attribute, converted with StyleKeywords.parseStyle on read and
 * StyleKeywords.formatStyle on write, starting at 0. The reading constructor parses the attribute
 * and then skips children. writeElement always writes val, including when it still holds 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlReader;

public class ValueElement25 extends OdfElementBase
{
    // Fields
    private int value;

    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex("val");

    // Constructors
    public ValueElement25(final XmlReader reader)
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
                            // The qualified field access is needed because the handler's value
                            // parameter shadows the field.
                            ValueElement25.this.value = StyleKeywords.parseStyle(value);
                            return true;
                        default:
                            return false;
                    }
                }
            });
        skipChildren(reader);
    }

    public ValueElement25()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        this.value = 0;
    }

    // Methods
    @Override
    public void writeElement(String name, XmlWriter writer, String uri)
    {
        writer.startElement(name, uri, null);
        // There is no default check here, unlike most elements in this package, so an element read
        // without val still gets one written, formatted from 0.
        writer.writeAttribute("val", StyleKeywords.formatStyle(value));
        writer.endElement();
    }

    // Properties
    public final int getValue()
    {
        return this.value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }
}
