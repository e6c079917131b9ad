/*
 * Holds one integer alignment code taken from the "dir" attribute and writes it back. Both
 * constructors first reset the field to DEFAULT_ALIGNMENT. The reading constructor therefore
 * changes it only when "dir" is present, and writeElement leaves out "dir" whenever the value
 * still equals that default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.XmlReader;

/**
 * This class represents the Alignment as part of textual elements.
 */
public class Alignment extends OdfElementBase
{
    private int alignment;
    /**
     * Default value of the dir attribute.
     */
    public static final int DEFAULT_ALIGNMENT = AlignmentValues.parseIndex("center");

    private static final NameIndex ATTRIBUTES = new NameIndex("dir");

    public Alignment(XmlReader reader)
    {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attrName, String attrValue)
            {
                // ATTRIBUTES has only "dir", at index 0. Any other attribute name falls to default
                // and returns false, meaning this handler did not take it.
                switch (ATTRIBUTES.indexOf(attrName))
                {
                    case 0: // Alignment
                        alignment = AlignmentValues.parseIndex(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child elements are skipped, because only the attribute carries data.
        skipChildren(reader);
    }

    public Alignment()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        alignment = DEFAULT_ALIGNMENT;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Reading dir="center" yields DEFAULT_ALIGNMENT, since the default is parsed from
        // "center". Such a value is written back as an element with no attribute at all.
        if (this.alignment != DEFAULT_ALIGNMENT)
        {
            writer.writeAttribute("dir", AlignmentValues.toName(this.alignment));
        }

        writer.writeEndElement();
    }

    public final int getAlignment()
    {
        return alignment;
    }

    public final void setAlignment(int value)
    {
        this.alignment = value;
    }
}
