/*
 * Stores a shape id string and a color string taken from attributes, plus an optional sound child,
 * and writes them back through writeTo. The reader constructor parses the attributes first and
 * then the child; the no-argument constructor leaves all three fields null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.document.system.array.xml.XmlReader;

public class DrawShapeProperties extends OdfElementBase
{

    private String shapeId;
    private String color;
    private MediaPlaybackElement sound;
    /**
     * Entries 0 and 1 are matched against attribute names and entry 2 against child element names,
     * so the two switches below depend on this order.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("draw:shape-id",
            "draw:color", "sound");

    public DrawShapeProperties(final XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        // Both attribute values are stored as raw strings, with no parsing or
                        // validation.
                        shapeId = value;
                        return true;
                    case 1:
                        color = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Only the name at position 2, "sound", is accepted as a child; a later sound
                // element replaces an earlier one.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 2:
                        sound = new MediaPlaybackElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public DrawShapeProperties()
    {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name)
    {
        // Both attributes are written on every call, before the optional child, whatever values
        // they hold.
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("draw:shape-id", this.shapeId);
        writer.writeAttribute("draw:color", this.color);
        if (this.sound != null)
        {
            // The child is written under the "presentation" prefix regardless of the prefix passed
            // in.
            this.sound.writeElement("presentation", writer, "sound");
        }
        writer.writeEndElement();
    }

}
