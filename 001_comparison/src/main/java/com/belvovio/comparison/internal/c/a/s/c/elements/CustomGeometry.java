/*
 * Holds a custom shape geometry made of five optional parts (avLst, gdLst, ahLst, cxnLst, rect)
 * and a required pathLst. The reader constructor fills whichever children appear, matched by local
 * name. Instances built in code start with only pathLst and get the optional parts through add
 * methods that each allow one call. writeElement writes the children under the a prefix in a fixed
 * order and ends with pathLst.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shared.office.markup.runtime.system.xml.XmlReader;

public class CustomGeometry extends OdfElementBase
{
    /**
     * avLst and gdLst share the GuideList type and differ only in the element name they are read
     * from and written as.
     */
    private GuideList avLst;
    private GuideList gdLst;
    private AdjustHandleList ahLst;
    private ConnectionList cxnLst;
    private MarginsElement rect;
    private PathListElement pathLst;

    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "avLst",
        "gdLst",
        "ahLst",
        "cxnLst",
        "rect",
        "pathLst");

    public CustomGeometry(final XmlReader reader)
    {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current)
            {
                // A repeated child of the same name replaces the earlier one; unrecognised names
                // return false and are handed back to parseChildren.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        avLst = new GuideList(reader);
                        break;
                    case 1:
                        gdLst = new GuideList(reader);
                        break;
                    case 2:
                        ahLst = new AdjustHandleList(reader);
                        break;
                    case 3:
                        cxnLst = new ConnectionList(reader);
                        break;
                    case 4:
                        rect = new MarginsElement(reader);
                        break;
                    case 5:
                        pathLst = new PathListElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public CustomGeometry()
    {
        // pathLst is created here because writeElement writes it without a null check and there is
        // no add method for it.
        pathLst = new PathListElement();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName)
    {
        // Passes the DrawingML main namespace URI with the start element unless the writer already
        // maps the a prefix to it; every child below is written with the a prefix.
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
        {
            writer.writeStartElement(ns, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        else
        {
            writer.writeStartElement(ns, localName, null);
        }
        //avLst optional
        if (avLst != null)
        {
            avLst.writeElement("a", writer, "avLst");
        }
        //gdLst optional
        if (gdLst != null)
        {
            gdLst.writeElement("a", writer, "gdLst");
        }
        //ahLst optional
        if (ahLst != null)
        {
            ahLst.writeElement("a", writer, "ahLst");
        }
        //cxnLst optional
        if (cxnLst != null)
        {
            cxnLst.writeElement("a", writer, "cxnLst");
        }
        //rect optional
        if (rect != null)
        {
            rect.writeElement("a", writer, "rect");
        }
        //pathLst is required
        pathLst.writeElement("a", writer, "pathLst");
        writer.writeEndElement();
    }

    /**
     * Creates avLst on the first call and throws DuplicateElementException after that; the other
     * add methods follow the same rule for their own child.
     */
    public final GuideList addAvLst()
    {
        if (avLst != null)
        {
            throw new DuplicateElementException("Only one <avLst> element can be added.");
        }
        avLst = new GuideList();
        return avLst;
    }

    public final GuideList addGdLst()
    {
        if (gdLst != null)
        {
            throw new DuplicateElementException("Only one <gdLst> element can be added.");
        }
        gdLst = new GuideList();
        return gdLst;
    }

    public final AdjustHandleList addAhLst()
    {
        if (ahLst != null)
        {
            throw new DuplicateElementException("Only one <ahLst> element can be added.");
        }
        ahLst = new AdjustHandleList();
        return ahLst;
    }

    public final ConnectionList addCxnLst()
    {
        if (cxnLst != null)
        {
            throw new DuplicateElementException("Only one <cxnLst> element can be added.");
        }
        cxnLst = new ConnectionList();
        return cxnLst;
    }

    public final MarginsElement addRect()
    {
        if (rect != null)
        {
            throw new DuplicateElementException("Only one <rect> element can be added.");
        }
        rect = new MarginsElement();
        return rect;
    }

    /**
     * These getters return null for any optional part that was neither read nor added.
     */
    public final GuideList getAvLst()
    {
        return this.avLst;
    }

    public final GuideList getGdLst()
    {
        return this.gdLst;
    }

    public final AdjustHandleList getAhLst()
    {
        return this.ahLst;
    }

    public final ConnectionList getCxnLst()
    {
        return this.cxnLst;
    }

    public final MarginsElement getRect()
    {
        return this.rect;
    }

    /**
     * Never null for instances from the no-arg constructor.
     */
    public final PathListElement getPathLst()
    {
        return this.pathLst;
    }
}
