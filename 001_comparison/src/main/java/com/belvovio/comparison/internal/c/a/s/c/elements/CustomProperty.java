/*
 * Represents an element that carries a name, a value and optional units as attributes. The reader
 * constructor copies the three recognised attributes into fields and skips any child content.
 * writeTo writes them back under whatever element name the caller passes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class CustomProperty extends OdfElementBase
{
    private String name;
    private String value;
    private String units;

    /**
     * Positions 0 to 2 pick the field in the attribute switch below, so the order here must match
     * the case numbers.
     */
    private static final com.belvovio.comparison.internal.holder.NameIndex ATTR_NAMES = new com.belvovio.comparison.internal.holder.NameIndex(
            "name", "value", "units"
    );

    public CustomProperty(com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attrName, String attrValue)
            {
                switch (ATTR_NAMES.indexOf(attrName))
                {
                    case 0:
                        name = attrValue;
                        return true;
                    case 1:
                        value = attrValue;
                        return true;
                    case 2:
                        units = attrValue;
                        return true;
                }
                // Other attributes are reported to parseAttributes as unhandled and are not
                // stored.
                return false;
            }
        });
        // Children are skipped rather than stored, so writeTo never emits any.
        skipChildren(reader);
    }


    public CustomProperty()
    {
    }

    @Override
    public void writeTo(String nsPrefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        writer.writeStartElement(nsPrefix, name, null);
        // this.name is needed here because the parameter name, which is the element name, hides
        // the field.
        writer.writeAttributeString("name", this.name);
        writer.writeAttributeString("value", value);

        if (units != null)
            writer.writeAttributeString("units", units);
        writer.writeEndElement();
    }


    public final String getName()
    {
        return name;
    }


    public final void setName(String value)
    {
        name = value;
    }


    public final String getValue()
    {
        return value;
    }


    public final void setValue(String value)
    {
        this.value = value;
    }


    public final String getUnits()
    {
        return units;
    }


    public final void setUnits(String value)
    {
        units = value;
    }

}
