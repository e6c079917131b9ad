/*
 * Models an element with an optional radPr part and two required container parts, deg and e. The
 * no-argument constructor creates empty containers, and the reader constructor calls it first, so
 * getDeg and getE return non-null containers until parsing replaces them with parsed ones.
 * writeElement emits radPr when present, then deg and e, all with the "m" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class RadicalElement extends OdfElementBase
{
    /**
     * Null unless a "radPr" child was parsed or setRadPr was called; writeElement skips it when
     * null.
     */
    private HideControlElement radPr;

    public final void setRadPr(HideControlElement value)
    {
        radPr = value;
    }

    public final HideControlElement getRadPr()
    {
        return radPr;
    }

    private OMathContainer deg;

    public final OMathContainer getDeg()
    {
        return deg;
    }

    private OMathContainer e;

    public final OMathContainer getE()
    {
        return e;
    }

    /**
     * Indexes 0–2 are the child-element case labels below.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(new String[] { "radPr", "deg", "e" });

    public RadicalElement()
    {
        deg = new OMathContainer();
        e = new OMathContainer();
    }

    public RadicalElement(final XmlReader reader)
    {
        // Runs the default constructor first, so a missing "deg" or "e" child still leaves an
        // empty container to write.
        this();
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                String name = reader.getLocalName();
                switch (ELEMENT_NAMES.indexOf(name))
                {
                    case 0:
                        setRadPr(new HideControlElement(reader));
                        break;
                    case 1:
                        // A parsed child replaces the empty container, and a repeated child keeps
                        // only the last one.
                        deg = new OMathContainer(reader);
                        break;
                    case 2:
                        e = new OMathContainer(reader);
                        break;
                    default:
                        // Other child names are reported as not handled.
                        return false;
                }
                return true;
            }
        });
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elName)
    {
        xmlWriter.writeStartElement( prefix, elName, null);
        if (getRadPr() != null)
            getRadPr().writeElement("m", xmlWriter, "radPr");
        // deg and e are always written, even when empty, in the order deg then e.
        getDeg().writeElement("m", xmlWriter, "deg");
        getE().writeElement("m", xmlWriter, "e");
        xmlWriter.writeEndElement();
    }

}
