package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.slides.system.array.io.Convert;
import com.belvovio.comparison.internal.core.lib.slides.system.array.io.XmlReader;

/**
 * An element carrying an id attribute.
 */
public class IdAttribute extends OdfElementBase
{
    /**
     * Stays 0 when the attribute is absent or the element is created empty.
     */
    private long idValue;
    
    private static final NameIndex childNames = new NameIndex("id");
    
    public IdAttribute(final XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (childNames.indexOf(name))
                {
                    case 0: idValue = parseUnsignedLong(value); return true;
                }
                return false;
            }
        });
        // Child elements are skipped; only the id attribute is kept.
        skipChildren(reader);
    }
    
    public IdAttribute()
    {
    }
    
    /**
     * Writes this element as XML.
     * 
     * @param prefix The namespace prefix to use.
     * @param writer The XML writer to receive the content.
     * @param name   The local name of the element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // The id is always written, even when 0, unlike the elements here that omit a default
        // value.
        writer.writeAttributeString("id", Convert.formatUnsigned(idValue));
        writer.writeEndElement();
    }
}
