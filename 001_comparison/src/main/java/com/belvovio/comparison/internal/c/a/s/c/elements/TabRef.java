/*
 * Reads and writes an element with one optional text:tab-ref number, kept as a long. The value
 * 4294967295, the largest unsigned 32-bit number, marks the number as unset, and writeElement
 * leaves the attribute out in that case.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TabRef extends OdfElementBase
{
    private long tabRef;

    public TabRef(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch ( ATTRIBUTES.indexOf(name) )
                {
                    case 0:
                        tabRef = parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });

        skipChildren(reader);
    }

    public TabRef()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // 4294967295 is 0xFFFFFFFF, the unset marker.
        tabRef = 4294967295L;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Masking compares only the low 32 bits, so any long whose low 32 bits are all ones counts
        // as unset. For example, tabRef 3 gives 3 != 4294967295 and is written as "3".
        if ((tabRef & 0xFFFFFFFFL) != 4294967295L)
            writer.writeAttribute("text:tab-ref", ValueConverter.formatLong(tabRef));
        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "text:tab-ref");

}
