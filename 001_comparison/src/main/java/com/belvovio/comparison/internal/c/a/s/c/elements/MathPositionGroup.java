/*
 * Holds two optional children, pos and ctrlPr, read from an XmlReader or filled in through setPos
 * and createCtrlPr. writeElement writes each one that is present under the "m" prefix, pos first.
 * Both fields start null in either constructor.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class MathPositionGroup extends OdfElementBase {

    private MathIntProperty pos;
    private ControlProperties ctrlPr;
    private static final NameIndex childNames = new NameIndex("pos", "ctrlPr");

    /**
     * Only pos and ctrlPr are taken, and any other child name returns false. A child that appears
     * twice keeps the last instance.
     */
    public MathPositionGroup(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (childNames.indexOf(reader.getLocalName())) {
                case 0:
                    pos = new MathIntProperty(reader);
                    break;
                case 1:
                    ctrlPr = new ControlProperties(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public MathPositionGroup() {
    }

    @Override
    public void writeElement(String namespacePrefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        if (pos != null)
            pos.writeElement("m", writer, "pos");
        if (ctrlPr != null)
            ctrlPr.writeElement("m", writer, "ctrlPr");
        writer.writeEndElement();
    }

    /**
     * Replaces pos with no duplicate check, and passing null drops it from the output.
     * createCtrlPr, by contrast, refuses a second instance.
     */
    public final void setPos(MathIntProperty pos) {
        this.pos = pos;
    }

    /**
     * Throws DuplicateElementException if ctrlPr was already parsed or created. Otherwise it
     * stores a new empty one and returns it for the caller to fill.
     */
    public final ControlProperties createCtrlPr() {
        if (ctrlPr != null)
            throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
        ctrlPr = new ControlProperties();
        return ctrlPr;
    }

    public final MathIntProperty getPos() {
        return pos;
    }

    public final ControlProperties getCtrlPr() {
        return ctrlPr;
    }
}
