/*
 * Holds a single unsigned id attribute, parsed from XML with its children skipped, and written
 * back as the only attribute of an otherwise empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.XmlReader;

public class IdElement extends OdfElementBase
{
    private long id;

    public IdElement(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (IdElement.ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        // An absent attribute leaves id at 0. Unlike CountedItemListElement and
                        // RelationIdElement, there is no unset marker, so that 0 is later written
                        // as is.
                        IdElement.this.id = OdfElementBase.parseUnsignedLong(value);
                        return true;
                }

                return false;
            }
        });
        skipChildren(reader);
    }

    public IdElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Always written, so a default-constructed element outputs id 0.
        writer.writeAttribute("id", ValueConverter.formatUnsignedLong(this.id));
        writer.writeEndElement();
    }

    public final long getId()
    {
        return this.id; } 
    /**
     * Takes any long; the value is passed to formatUnsignedLong on output.
     */
    public final void setId(long value) { this.id = value; }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("id");
}
