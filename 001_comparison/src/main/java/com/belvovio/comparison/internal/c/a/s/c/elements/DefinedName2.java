/*
 * Holds a name and a formula read from the "name" and "fmla" attributes, skips any child content,
 * and writes both attributes back unconditionally.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DefinedName2 extends OdfElementBase
{
    public DefinedName2(XmlReader reader)
    {
        parseAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handleAttribute(String name, String attributeValue)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // The qualified DefinedName2.this is needed because the handler's own
                        // parameter is also called name; without it the value would be assigned to
                        // the parameter and the field would stay null.
                        DefinedName2.this.name = attributeValue;
                        return true;
                    case 1:
                        DefinedName2.this.formula = attributeValue;
                        return true;
                }

                return false;
            }
        });

        // Nested content is discarded, so only the two attributes survive a read-then-write pass.
        skipChildren(reader);
    }

    public DefinedName2()
    {
    }

    private String name;
    private String formula;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("name", "fmla");

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Unlike the other elements here, both attributes are written with no null check, even
        // when the constructor found neither one.
        writer.writeAttribute("name", name);
        writer.writeAttribute("fmla", formula);
        writer.writeEndElement();
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getFormula()
    {
        return formula;
    }

    public final void setFormula(String formula)
    {
        this.formula = formula;
    }
}
