/*
 * Holds one relationship id read from the r:id attribute and writes it back as r:id. Child content
 * is skipped on read. On write, the relationships namespace is declared under the r prefix only
 * when the writer has no prefix bound for it, so that the r:id attribute can resolve. This class
 * overrides writeElement rather than writeTo.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class RelationshipRef2 extends OdfElementBase
{
    private String relationshipId;

    /**
     * The lookup key includes the r: prefix, so only an attribute whose name is literally "r:id"
     * is matched.
     */
    private static final NameIndex idAttribute = new NameIndex("r:id");

    public RelationshipRef2(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (idAttribute.indexOf(name))
                {
                    case 0:
                        // The value is stored as given, with no parsing or checking.
                        relationshipId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Nested elements are discarded.
        skipChildren(reader);
    }

    public RelationshipRef2()
    {
    }

    @Override
    public void writeElement(String tagPrefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(tagPrefix, tagName, null);

        // Checking first avoids declaring the r prefix twice when an ancestor already bound it.
        if(writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        // r:id is written whether or not an id was ever set.
        writer.writeAttribute("r:id", relationshipId);

        writer.writeEndElement();
    }

    public final String getRelationshipId()
    {
        return relationshipId;
    }

    public final void setRelationshipId(String value)
    {
        this.relationshipId = value;
    }
}
