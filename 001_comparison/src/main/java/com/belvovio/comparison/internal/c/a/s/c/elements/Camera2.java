/*
 * Holds a camera element made of an anchor point, a normal vector, an up vector and an optional
 * extension list, and converts it between XML and objects. The reading constructor fills the
 * fields from child elements by matching their local names against cameraNames. The no-argument
 * constructor creates default anchor, norm and up objects so that writeElement can emit all three
 * without null checks, while extLst stays null and is written only when it is set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class Camera2 extends ElementBase {
    private OffsetElement anchor;
    private Offset3D norm;
    private Offset3D up;
    private ExtensionList2 extLst;
    /**
     * The position of each name fixes the switch cases below: anchor is 0, norm 1, up 2 and extLst
     * 3.
     */
    private final static NameIndex cameraNames = new NameIndex("anchor", "norm", "up", "extLst");
    public Camera2(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch(cameraNames.indexOf(reader.getLocalName())) {
                    case 0:
                        anchor = new OffsetElement(reader);
                        break;

                    case 1:
                        norm = new Offset3D(reader);
                        break;

                    case 2:
                        up = new Offset3D(reader);
                        break;

                    case 3:
                        extLst = new ExtensionList2(reader);
                        break;

                    default:
                        // Any other child name returns false, so this handler claims only the four
                        // known children.
                        return false;
                }
                return true;
            }

        });
    }

    /**
     * Used when a camera is built in code rather than read from XML; extLst is left null.
     */
    public Camera2() {
        anchor = new OffsetElement();
        norm = new Offset3D();
        up = new Offset3D();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // Children are always written in the order anchor, norm, up, extLst, whatever order they
        // were read in.
        writer.writeStartElement(prefix, elementName, null);
        anchor.writeElement("a", writer, "anchor");
        norm.writeElement("a", writer, "norm");
        up.writeElement("a", writer, "up");
        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final OffsetElement getAnchor() {
        return anchor;
    }

    public final Offset3D getNorm() {
        return norm;
    }

    public final Offset3D getUp() {
        return up;
    }

}
