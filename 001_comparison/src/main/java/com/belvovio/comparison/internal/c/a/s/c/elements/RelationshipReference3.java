/*
 * Carries a relationship id read from the r:id attribute plus an optional extension-list child.
 * writeElement declares the relationships namespace with the r prefix only when the writer has no
 * prefix bound to it yet. It then writes r:id and the extension list, the latter under the p
 * prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

/** 
 <para>Relationship reference: holds the r:id attribute value and an optional extension list.</para>
*/
public class RelationshipReference3 extends OdfElementBase
{
    private String relId;

    public final String getRelId()
    {
        return this.relId;
    }

    public final void setRelId(String value)
    {
        this.relId = value;
    }

    /**
     * Stored as ParagraphContainer but exposed as ChildContainerElement. setExtLst casts its
     * argument, so passing any other ChildContainerElement subtype throws ClassCastException.
     */
    private ParagraphContainer extLst;

    public final ChildContainerElement getExtLst()
    {
        return this.extLst;
    }

    public final void setExtLst(ChildContainerElement value)
    {
        this.extLst = (ParagraphContainer)value;
    }

    /**
     * Index 0 is matched only against attribute names and index 1 only against child element
     * names. r:id is therefore recognised only as an attribute and extLst only as a child.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("r:id", "extLst");
    public RelationshipReference3(final XmlReader reader)
    {
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (ATTRIBUTES.indexOf(name))
                {
                    case 0:
                        RelationshipReference3.this.relId = value;
                        return true;
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 1:
                        RelationshipReference3.this.extLst = new ParagraphContainer(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public RelationshipReference3()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        {
            // Checking lookupPrefix first avoids declaring the namespace again when an enclosing
            // element already bound it. When no ancestor bound it, the declaration here gives the
            // r:id attribute's prefix a binding.
            if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            {
                writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
        }
        // Unlike extLst, r:id is written on every call.
        writer.writeAttribute("r:id", this.relId);
        if (this.extLst != null)
        {
            this.extLst.writeElement("p", writer, "extLst");
        }
        writer.endElement();
    }
}
