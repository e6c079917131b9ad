/*
 * Holds one label-alignment code read from a val attribute and writes it back, using the code for
 * none as both the default and the omission marker. Both constructors start at that default; the
 * reading constructor parses val through the label-alignment converter and skips children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Represents a simple value container element.
 */
public class ValueElement7 extends OdfElementBase
{
    private int value;

    /**
     * Computed once from the name none; the field default and the write check both compare against
     * it.
     */
    public static final int NONE = LabelAlignment.parseLabelAlignment("none");

    private static final NameIndex VAL_ATTR = new NameIndex("val");

    public ValueElement7(XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (VAL_ATTR.indexOf(name))
                {
                    // The qualified field name is needed because the handler's parameter named
                    // value hides the field.
                    case 0: ValueElement7.this.value = LabelAlignment.parseLabelAlignment(value); return true;
                    default: return false;
                }
            }
        });

        skipChildren(reader);
    }

    public ValueElement7()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        value = NONE;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.startElement(prefix, localName, null);
        // An explicit val of none is read but not written back, since it equals the default.
        if (value != NONE) writer.writeAttribute("val", LabelAlignment.formatLabelAlignment(value));
        writer.endElement();
    }

    public final int getValue()
    {
        return value;
    }
}
