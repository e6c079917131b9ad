/*
 * Holds a math element with an optional phantPr formatting child and a required e container child.
 * Parsing fills either child from matching child elements, and writeElement emits phantPr only
 * when set, then e, both under the "m" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.office.shapes.system.array.format.XmlReader;

public class MathPhantom extends OdfElementBase {
    private MathFormatting phantPr;
    private OMathContainer element;
    private static final NameIndex PROPERTY_NAMES;

    public MathPhantom(XmlReader reader) {
        this();
        parseChildren(reader, new ElementHandler() {
            public boolean handleElement(XmlReader childReader) {
                boolean handled = true;
                // Index 0 is phantPr and index 1 is e; any other child name falls to default and
                // is reported as unhandled.
                switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        phantPr = new MathFormatting(reader);
                        break;
                    case 1:
                        element = new OMathContainer(reader);
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });
    }

    public MathPhantom() {
        // writeElement writes e without a null check, so this constructor creates it. The reader
        // constructor starts from it and replaces e when an e child is present.
        element = new OMathContainer();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        if (phantPr != null) phantPr.writeElement("m", writer, "phantPr");
        // There is no setter for element, so only parsing can replace the instance that the no-arg
        // constructor creates.
        element.writeElement("m", writer, "e");
        writer.endElement();
    }

    /**
     * phantPr may be set to null, which simply drops it from the output.
     */
    public final void setPhantPr(MathFormatting value) {
        phantPr = value;
    }

    public final MathFormatting getPhantPr() {
        return phantPr;
    }

    public final OMathContainer getElement() {
        return element;
    }

    static {
        PROPERTY_NAMES = new NameIndex("phantPr", "e");
    }
}
