/*
 * Stores one byte alignment value taken from the m:alnAt attribute and writes it back only when it
 * is not zero. Both constructors reset the value to 0, so an element read without the attribute
 * and a newly built one are both written as an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.xml.XmlValueConverter;
import com.belvovio.comparison.internal.holder.NameIndex;

/// <summary>
/// Math alignment
/// </summary>
public class MathAlignment extends OdfElementBase
{
    private byte alignment;

    public MathAlignment(XmlReader reader)
    {
        reset();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @SuppressWarnings("synthetic-access")
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (attributeNames.indexOf(name))
                {
                    case 0/*m:alnAt*/:
                        alignment = XmlValueConverter.parseByte(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child content is skipped, which leaves the reader after this element.
        skipChildren(reader);
    }

    public MathAlignment()
    {
        reset();
    }

    private void reset()
    {
        alignment = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // Masking with 0xFF reads the byte as unsigned, and the test holds for every nonzero byte:
        // a value such as -1 (0xFF) is written, while 0 counts as unset and is omitted.
        if ((alignment & 0xFF) != 0)
        {
            writer.writeAttribute("m:alnAt", XmlValueConverter.formatByte(alignment));
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// Get or set alignment
    /// </summary>
    public final byte getAlignment()
    {
        return alignment;
    }

    public final void setAlignment(byte value)
    {
        this.alignment = value;
    }

    ///#region Names
    private static final NameIndex attributeNames = new NameIndex(
        "m:alnAt");
	///#endregion
}
