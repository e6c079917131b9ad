/*
 * Holds one direction code read from a "dir" attribute, with DirectionMapper's index for "l" as
 * the default. The reader constructor resets to that default, reads the attributes, then skips any
 * children. writeElement writes "dir" only when the code differs from the default, so a default
 * element is written back without the attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.office.system.types.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class DirectionElement extends OdfElementBase
{
    private int direction;

    public static final int DEFAULT_DIRECTION = DirectionMapper.toIndex("l");

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("dir");

    public DirectionElement(final XmlReader reader)
    {
        // Resetting before parsing means an element with no "dir" attribute keeps the "l" index.
        this.resetDefaults();
        this.parseAttributes(reader,
                new AttributeValueHandler()
                {
                    @Override
                    public boolean handleAttribute(String name, String value)
                    {
                        switch (ATTRIBUTE_NAMES.indexOf(name))
                        {
                            case 0:
                                // The attribute text is stored as whatever index DirectionMapper
                                // returns for it, with no range check here.
                                DirectionElement.this.direction = DirectionMapper.toIndex(value);
                                return true;
                        }

                        return false;
                    }

                });

        // Consumes the element's remaining content so that the reader ends up past this element.
        this.skipChildren(reader);
    }

    public DirectionElement()
    {
        this.resetDefaults();
    }

    private void resetDefaults()
    {
        this.direction = DEFAULT_DIRECTION;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (this.direction != DEFAULT_DIRECTION)
        {
            writer.writeAttributeString("dir", DirectionMapper.toName(this.direction));
        }

        writer.writeEndElement();
    }

    public final int getDirection()
    {
        return direction;
    }

    public final void setDirection(int value)
    {
        direction = value;
    }
}
