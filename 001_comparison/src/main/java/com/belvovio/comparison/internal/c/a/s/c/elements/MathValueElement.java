/*
 * Reads and writes an element with one "m:val" attribute, stored as an int code from
 * MathVariantLookup, where 0 stands for no value. Code 0 is the starting value, and writeContent
 * leaves the attribute out for it, so a missing attribute comes back out missing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class MathValueElement extends OdfElementBase {
    private int value;
    private static final NameIndex tag = new NameIndex("m:val");

    public MathValueElement(XmlReader reader)
    {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // The attribute is matched on its qualified name, including the "m:" prefix.
                switch (tag.indexOf(name))
                {
                    case 0:
                    {
                        // The qualified this is needed because the handler's parameter named value
                        // hides the field.
                        MathValueElement.this.value = MathVariantLookup.indexOf(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Any child content is skipped and not kept.
        skipChildren(reader);
    }

    public MathValueElement()
    {
        initFields();
    }

    private void initFields()
    {
        value = 0;
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        {
            if (value != 0)
            {
                writer.writeAttribute("m:val", MathVariantLookup.nameOf(value));
            }
        }
        writer.endElement();
    }

    public final int getValue()
    {
        return value;
    }

    /**
     * Setting 0 drops the attribute from the next write.
     */
    public final void setValue(int value)
    {
        this.value = value;
    }
}
