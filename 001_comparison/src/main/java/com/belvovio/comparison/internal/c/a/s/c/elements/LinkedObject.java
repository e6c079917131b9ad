/*
 * Reads an element with an "r:id" relationship attribute and an optional "autoUpdate" child held
 * as a BooleanValue5, and writes both back. Before writing "r:id", it declares the relationships
 * namespace as "r" on this element if the writer has no prefix for that namespace yet. A child can
 * also be created in code, once only, through createAutoUpdate.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.XmlReader;

public class LinkedObject extends OdfElementBase
{
    private String rId;
    private BooleanValue5 autoUpdate;

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "r:id",
        "autoUpdate"
    );

    public LinkedObject(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attrName, String attrValue)
            {
                // Only "r:id" is taken as an attribute. "autoUpdate" at index 1 is matched only
                // among the children.
                switch (ATTRIBUTES.indexOf(attrName))
                {
                    case 0:
                        rId = attrValue;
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
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 1:
                        autoUpdate = new BooleanValue5(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public LinkedObject()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // The declaration is written right after the start element, so the "r:id" attribute below
        // has a bound prefix.
        if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        // Written even when rId is null.
        writer.writeAttribute("r:id", this.rId);
        if (this.autoUpdate != null)
        {
            // The child is written with the "c" prefix.
            this.autoUpdate.writeElement("c", writer, "autoUpdate");
        }

        writer.writeEndElement();
    }

    public final BooleanValue5 createAutoUpdate()
    {
        if (this.autoUpdate != null)
        {
            // A child read from the source also counts, so calling this after parsing an
            // "autoUpdate" element throws.
            throw new DuplicateElementException("Only one <autoUpdate> element can be added.");
        }

        // Returns the new instance so the caller can fill it in.
        this.autoUpdate = new BooleanValue5();
        return autoUpdate;
    }

    public final String getRId()
    {
        return this.rId;
    }

    public final void setRId(String value)
    {
        this.rId = value;
    }

    public final BooleanValue5 getAutoUpdate()
    {
        return autoUpdate;
    }
}
