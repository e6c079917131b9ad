/*
 * Models a subscript structure: optional sSubPr properties, a base e and a subscript sub, each
 * read from a child element or built empty. The base and subscript are always present, because the
 * reading constructor first runs the default one, which creates both, and parsed children then
 * replace them. writeElement emits the children under prefix m in the order sSubPr, e, sub.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.engine.formats.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class MathFractionElement extends OdfElementBase {
    private ControlProperties4 subProperties;
    private OMathContainer baseElement;
    private OMathContainer subscriptElement;
    
    public MathFractionElement(XmlReader r)
    {
        // Running this() first means a missing e or sub child still leaves an empty container to
        // write, so writeElement needs no null check for them.
        this();
        parseChildren(r, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader)
            {
                // A repeated child replaces the earlier one, and unknown children are reported as
                // not handled.
                switch (childNames.indexOf(r.readLocalName()))
                {
                    case 0:
                        {
                            subProperties = new ControlProperties4(r);
                            break;
                        }

                    case 1:
                        {
                            baseElement = new OMathContainer(r);
                            break;
                        }

                    case 2:
                        {
                            subscriptElement = new OMathContainer(r);
                            break;
                        }

                    default:
                        return false;
                }

                return true;
            }
        });
    }
    
    public MathFractionElement()
    {
        baseElement = new OMathContainer();
        subscriptElement = new OMathContainer();
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter w, String name)
    {
        w.writeStartElement(prefix, name, null);

        // Properties are written only when they were parsed or created.
        if (subProperties != null)
            subProperties.writeElement("m", w, "sSubPr");

        baseElement.writeElement("m", w, "e");
        subscriptElement.writeElement("m", w, "sub");
        w.writeEndElement();
    }
    
    private static final NameIndex childNames = new NameIndex("sSubPr", "e", "sub");
    
    /**
     * Creates the properties at most once. A second call throws DuplicateElementException, whether
     * the first came from parsing or from an earlier call.
     */
    public final ControlProperties4 createSubProperties()
    {
        if (subProperties != null)
            throw new DuplicateElementException("Only one <sSubPr> element can be added.");

        return subProperties = new ControlProperties4();
    }
    
    public final ControlProperties4 getSubProperties() { return subProperties; }
    public final OMathContainer getBaseElement() { return baseElement; }
    public final OMathContainer getSubscriptElement() { return subscriptElement; }
}
