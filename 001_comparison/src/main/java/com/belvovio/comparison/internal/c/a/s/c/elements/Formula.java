/*
 * Reads two optional children, "f" as a DirectionElement3 and "v" as text, and writes them back
 * under the "cx" prefix. For "v", text is gathered across reader nodes until the end of the
 * element, so content spread over several text nodes comes back as one string. Each field stays
 * null when its child is absent, and writeElement skips null fields.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.XmlReader;

/**
 * This class represents the formula element which contains a part of definition of formula.
 */
public class Formula extends OdfElementBase
{
    private DirectionElement3 formula;
    private String value;

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "f",
        "v");

    public Formula(XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Both names are child elements, because this class reads no attributes.
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        formula = new DirectionElement3(reader);
                        break;
                    case 1:
                        value = reader.readText();
                        // An empty "v" element has no end tag to wait for, so the gathering loop
                        // is skipped.
                        if (reader.isEmpty())
                        {
                            break;
                        }

                        // 15 is the end-element node type
                        while (reader.getNodeType() != 15)
                        {
                            reader.next();
                            // The text of each further node is appended to what was read so far.
                            value = StringUtil.concat(value, reader.readText());
                        }
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public Formula()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (formula != null)
        {
            // The "cx" prefix is fixed here, regardless of the prefix passed in for this element.
            formula.writeElement("cx", writer, "f");
        }

        if (value != null)
        {
            // writeText emits "v" as a child element holding the string.
            writeText("cx", writer, "v", value, false);
        }

        writer.writeEndElement();
    }

    public final void setFormula(DirectionElement3 value)
    {
        this.formula = value;
    }

    public final DirectionElement3 getFormula()
    {
        return formula;
    }

    public final String getValue()
    {
        return value;
    }

    public final void setValue(String value)
    {
        this.value = value;
    }
}
