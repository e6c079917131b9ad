/*
 * Reads and writes an element with a single "value" attribute kept as a string, skipping any
 * nested content on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ValueElement12 extends OdfElementBase {
    private String value;
    private static final NameIndex valueTag = new NameIndex("value");

    /**
     * There is no initFields here, so value stays null unless the attribute is present.
     */
    public ValueElement12(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (valueTag.indexOf(name))
                {
                    case 0:
                    {
                        // The qualified this is needed because the handler's parameter named value
                        // hides the field.
                        ValueElement12.this.value = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public ValueElement12()
    {
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        // Written on every call with no null check, so a null value goes straight to the writer.
        writer.writeAttribute("value", value);
        writer.endElement();
    }

    public final String getValue()
    {
        return value;
    }

    public final void setValue(String value)
    {
        this.value = value;
    }
}
