/*
 * Wraps an optional shape-properties child and an optional extension list, read from child
 * elements and written back under the cx prefix whatever prefix the container itself gets. Only
 * spPr has a getter and a create method. extLst can be set only by parsing, so a container built
 * with the no-argument constructor never writes one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

/** 
 <para>Container with optional spPr and extLst children, written in the cx namespace.</para>
*/
public class ChartShapeContainer extends OdfElementBase
{
    private ShapeProperties5 spPr;

    public final ShapeProperties5 getSpPr()
    {
        return this.spPr;
    }

    private ExtensionListElement2 extLst;

    private static final NameIndex ATTRIBUTES = new NameIndex("spPr", "extLst");
    public ChartShapeContainer(final XmlReader reader)
    {
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // A repeated spPr or extLst child replaces the earlier one; any other child
                // returns false.
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        ChartShapeContainer.this.spPr = new ShapeProperties5(reader);
                        break;
                    case 1:
                        ChartShapeContainer.this.extLst = new ExtensionListElement2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ChartShapeContainer()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        if (this.spPr != null)
        {
            this.spPr.writeElement("cx", writer, "spPr");
        }
        if (this.extLst != null)
        {
            this.extLst.writeElement("cx", writer, "extLst");
        }
        writer.endElement();
    }

    /**
     * Throws DuplicateElementException when spPr is already present, whether it was parsed or
     * created earlier. Otherwise it creates an empty ShapeProperties5 and returns it for the
     * caller to fill in.
     */
    public final ShapeProperties5 createSpPr()
    {
        if (this.spPr != null)
        {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }
        this.spPr = new ShapeProperties5();
        return this.spPr;
    }
}
