/*
 * Holds a name and an optional value read from the draw:name and draw:value attributes, with child
 * elements skipped. writeElement always writes draw:name and adds draw:value only when it is
 * non-null. A property read without a value is therefore written back without one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

/** 
 <para>Name/value pair stored in the draw:name and optional draw:value attributes.</para>
*/
public class UserDefinedProperty extends OdfElementBase
{
    private String name;

    public final String getName()
    {
        return this.name;
    }

    public final void setName(String value)
    {
        this.name = value;
    }

    private String value;

    public final String getValue()
    {
        return this.value;
    }

    public final void setValue(String value)
    {
        this.value = value;
    }

    private static final NameIndex ATTRIBUTES = new NameIndex("draw:name", "draw:value");
    /**
     * Any attribute other than the two in the table returns false. Child elements are skipped, so
     * nested content does not survive a read-then-write.
     */
    public UserDefinedProperty(XmlReader reader)
    {
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (ATTRIBUTES.indexOf(name))
                {
                    case 0:
                        UserDefinedProperty.this.name = value;
                        return true;
                    case 1:
                        UserDefinedProperty.this.value = value;
                        return true;
                }
                return false;
            }
        });
        this.skipChildren(reader);
    }

    public UserDefinedProperty()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        // draw:name is written on every call, unlike draw:value, which is guarded by a null check.
        writer.writeAttribute("draw:name", this.name);
        if (this.value != null)
        {
            writer.writeAttribute("draw:value", this.value);
        }
        writer.endElement();
    }
}
