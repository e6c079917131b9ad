/*
 * Holds a relationship id read from the r:id attribute and writes it back, declaring the
 * relationships namespace with prefix r when the writer has no prefix for it yet. Child content is
 * skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class RelationshipReference2 extends OdfElementBase
{
    /// <summary>
    /// Relationship id
    /// </summary>
    private String relId;

    public RelationshipReference2(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
                        {
                            @SuppressWarnings("synthetic-access")
            @Override
                            public boolean handleAttribute(String name, String value)
                            {
                                switch (attributeNames.indexOf(name))
                                {
                                    case 0/*r:id*/:
                                        RelationshipReference2.this.relId = value;
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });

        skipChildren(reader);
    }

    public RelationshipReference2()
    {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // The declaration comes after writeStartElement and before r:id, so the r prefix that the
        // attribute uses is bound on this element; when some prefix is already bound to the URI,
        // nothing is declared.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // relId is written even when null, as it is after the empty constructor.
        writer.writeAttribute("r:id", relId);

        writer.writeEndElement();
    }

    ///#region Names
    private static final NameIndex attributeNames = new NameIndex(
        "r:id"); // 0
	///#endregion
}
