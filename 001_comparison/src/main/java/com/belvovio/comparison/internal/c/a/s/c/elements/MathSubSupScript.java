/*
 * Models an element with a base, a subscript and a superscript, each an OMathContainer, plus
 * optional run properties. The no-argument constructor creates all three containers, and the
 * reader constructor calls it first. So even when a child is missing from the input its container
 * still exists, and writeElement can write e, sub and sup without null checks.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.model.platform.system.xml.XmlReader;

public class MathSubSupScript extends OdfElementBase {

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // The properties are optional. Null, whether never read or set through setSubSupPr, leaves
        // sSubSupPr out.
        if (this.subSupPr != null) {
            this.subSupPr.writeElement("m", writer, "sSubSupPr");
        }
        // Output order is fixed as sSubSupPr, e, sub, sup, whatever order the children were read
        // in.
        this.baseElement.writeElement("m", writer, "e");
        this.subElement.writeElement("m", writer, "sub");
        this.supElement.writeElement("m", writer, "sup");
        writer.writeEndElement();
    }

    public final void setSubSupPr(final TextRunProperties subSupPr) {
        this.subSupPr = subSupPr;
    }

    public final TextRunProperties getSubSupPr() {
        return this.subSupPr;
    }

    public final OMathContainer getBaseElement() {
        return this.baseElement;
    }

    public final OMathContainer getSubElement() {
        return this.subElement;
    }

    public final OMathContainer getSupElement() {
        return this.supElement;
    }

    public MathSubSupScript(final XmlReader reader) {
        // Runs the default constructor so the three containers exist before parsing replaces the
        // ones that appear.
        this();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                switch (NAME_INDEX.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated child of the same name replaces the earlier one, so only the
                        // last is kept.
                        subSupPr = new TextRunProperties(reader);
                        break;
                    case 1:
                        baseElement = new OMathContainer(reader);
                        break;
                    case 2:
                        subElement = new OMathContainer(reader);
                        break;
                    case 3:
                        supElement = new OMathContainer(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public MathSubSupScript() {
        this.baseElement = new OMathContainer();
        this.subElement = new OMathContainer();
        this.supElement = new OMathContainer();
    }

    private TextRunProperties subSupPr;
    private OMathContainer baseElement;
    private OMathContainer subElement;
    private OMathContainer supElement;

    private static final NameIndex NAME_INDEX = new NameIndex("sSubSupPr", "e", "sub", "sup");
}
