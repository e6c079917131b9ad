/*
 * Reads an animation element's anim:name and anim:value attributes from an XmlReader, skips its
 * children and writes the element back with both attributes. The parameterless constructor leaves
 * both fields null so the element can be built in code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class AnimationElement2 extends OdfElementBase
{
    private String name;
    private String value;

    public AnimationElement2(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attr, String value)
            {
                switch (ATTRIBUTES.indexOf(attr))
                {
                    case 0x00:
                        name = value;
                        return true;
                    case 0x01:
                        // The qualified reference is needed because the handler's parameter is
                        // also called value and would otherwise shadow the field.
                        AnimationElement2.this.value = value;
                        return true;
                }

                return false;
            }
        });

        skipChildren(reader);
    }

    public AnimationElement2()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // this.name picks the field, because the name parameter holds the element's tag name.
        writer.writeAttributeString("anim:name", this.name);
        writer.writeAttributeString("anim:value", value);

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTES = new NameIndex("anim:name",
        "anim:value");
}
