/*
 * Reads and writes a math element built from an optional properties holder ("sPrePr") and three
 * math containers: "sub", "sup" and "e". The no-argument constructor creates the three containers,
 * and the reading constructor calls it before parsing, so each container exists even when the
 * input omits it. writeElement emits the children in a fixed order. The accessors expose the same
 * objects that writeElement later writes. addSPrePr is the only path that creates the properties
 * holder outside parsing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.vendor.shapes.system.array.xml.XmlReader;

public class MathSubSup extends OdfElementBase
{
    /**
     * Stays null until an sPrePr child is read or addSPrePr is called. writeElement skips it while
     * it is null.
     */
    private ControlPropertiesHolder properties;
    private OMathContainer subscript;
    private OMathContainer superscript;
    private OMathContainer base;
    private static final NameIndex childNames = new NameIndex("sPrePr", "sub", "sup", "e");

    public MathSubSup(XmlReader reader)
    {
        // Runs the no-argument constructor first, so sub, sup and e exist before parseChildren can
        // replace them.
        this();
        // A child missing from the input leaves its container empty. A repeated child replaces the
        // earlier one.
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                switch (childNames.parseSimple(reader.getLocalName()))
                {
                    case 0:
                        properties = new ControlPropertiesHolder(reader);
                        break;
                    case 1:
                        subscript = new OMathContainer(reader);
                        break;
                    case 2:
                        superscript = new OMathContainer(reader);
                        break;
                    case 3:
                        base = new OMathContainer(reader);
                        break;
                    default:
                        // Unknown children return false and leave every field as it is.
                        return false;
                }
                return true;
            }
        });
    }

    public MathSubSup()
    {
        subscript = new OMathContainer();
        superscript = new OMathContainer();
        base = new OMathContainer();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        if (properties != null)
        {
            properties.writeElement("m", writer, "sPrePr");
        }
        // sub, sup and e have no null check here; both constructors create all three. Output
        // order is always sPrePr, sub, sup, e, whatever the input order.
        subscript.writeElement("m", writer, "sub");
        superscript.writeElement("m", writer, "sup");
        base.writeElement("m", writer, "e");
        writer.writeEndElement();
    }

    /**
     * Creates the properties holder on the first call and returns it for the caller to fill. A
     * second call, or a call after one was read from input, throws DuplicateElementException.
     */
    public final ControlPropertiesHolder addSPrePr()
    {
        if (properties != null)
        {
            throw new DuplicateElementException("Only one <sPrePr> element can be added.");
        }
        properties = new ControlPropertiesHolder();
        return properties;
    }

    /**
     * Returns null when no sPrePr was read or added.
     */
    public final ControlPropertiesHolder getSPrePr()
    {
        return properties;
    }

    /**
     * The sub, sup and e getters return the held container objects, not copies, so changes made
     * through them appear in the next writeElement output.
     */
    public final OMathContainer getSub()
    {
        return subscript;
    }

    public final OMathContainer getSup()
    {
        return superscript;
    }

    public final OMathContainer getE()
    {
        return base;
    }
}
