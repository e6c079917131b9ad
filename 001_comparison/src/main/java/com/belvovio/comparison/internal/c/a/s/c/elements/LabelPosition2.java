/*
 * Holds a label position code in a single val attribute, converted through LabelPositionValues.
 * The default is the code for "nextTo". It is applied before parsing and left out on writing, so
 * an element with no val reads back as nextTo and writes back without the attribute. Child content
 * is skipped when reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class LabelPosition2 extends OdfElementBase
{
    private int position; // default is nextTo

    private static final NameIndex valAttribute = new NameIndex("val");
    /**
     * Computed once from the name table; both the default and the write check compare against it.
     */
    public static final int NEXT_TO = LabelPositionValues.toIndex("nextTo");

    public LabelPosition2(XmlReader reader)
    {
        // Sets NEXT_TO first so that a missing val attribute leaves that default in place.
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (valAttribute.indexOf(name))
                {
                    case 0:
                        // Stores whatever index LabelPositionValues maps the text to.
                        position = LabelPositionValues.toIndex(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child elements are discarded.
        skipChildren(reader);
    }

    public LabelPosition2()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        position = NEXT_TO;
    }

    @Override
    public void writeTo(String tagPrefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(tagPrefix, tagName, null);
        // The default is left implicit: an element read without val is written without it.
        if (position != NEXT_TO) writer.writeAttribute("val", LabelPositionValues.toName(position));
        writer.writeEndElement();
    }

    public final int getPosition()
    {
        return position;
    }

    public final void setPosition(int value)
    {
        position = value;
    }
}
