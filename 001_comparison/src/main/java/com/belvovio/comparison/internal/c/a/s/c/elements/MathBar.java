/*
 * Models a math bar with an optional properties child and a base child, both read from nested
 * elements and written back under the m prefix. The XML constructor runs the no-argument
 * constructor first, which creates an empty base container. An e child in the input replaces that
 * container, so the base is never null and writeElement always emits it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.XmlReader;

/// <summary>
/// Represents a math bar element with its bar properties and base element.
/// </summary>
public class MathBar extends OdfElementBase {
    private MathPositionGroup barPr;
    private OMathContainer element;

    private static final NameIndex ATTRIBUTES = new NameIndex("barPr", "e");

    public MathBar(XmlReader node) {
        this();
        parseChildren(node, child ->
        {
            // Only barPr and e are recognised; for any other child the callback returns false.
            switch (ATTRIBUTES.lookup(node.getLocalName())) {
                case 0:
                    barPr = new MathPositionGroup(node);
                    break;
                case 1:
                    element = new OMathContainer(node);
                    break;
                default:
                    return false;
            }
            return true;
        });
    }

    public MathBar() {
        this.element = new OMathContainer();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if (barPr != null)
            barPr.writeElement("m", writer, "barPr");
        element.writeElement("m", writer, "e");
        writer.writeEndElement();
    }

    public final void setBarPr(MathPositionGroup value) {
        barPr = value;
    }

    public final MathPositionGroup getBarPr() {
        return barPr;
    }

    public final OMathContainer getElement() {
        return element;
    }
}
