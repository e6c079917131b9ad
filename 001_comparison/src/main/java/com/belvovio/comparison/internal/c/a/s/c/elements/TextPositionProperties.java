/*
 * Holds up to four optional children of a properties element, chr, pos, vertJc and ctrlPr, which
 * are read by local name and written back under the "m" prefix. writeTo writes the children that
 * are present in that fixed order, whatever order the input had, and skips absent ones. chr, pos
 * and vertJc are replaced through setters, while ctrlPr is created once through createCtrlPr.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.engine.office.system.lang.util.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TextPositionProperties extends OdfElementBase {
    private CharValue chr;
    /**
     * pos and vertJc share the MathIntProperty class. They are told apart only by the element name
     * they were read from and are written to.
     */
    private MathIntProperty pos;
    private MathIntProperty vertJc;
    private ControlProperties ctrlPr;

    private static final NameIndex CHILD_NAMES = new NameIndex("chr", "pos", "vertJc", "ctrlPr");

    public TextPositionProperties(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader child) {
                // A repeated child replaces the earlier one, since each case just assigns its
                // field.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        chr = new CharValue(reader);
                        break;

                    case 1:
                        pos = new MathIntProperty(reader);
                        break;

                    case 2:
                        vertJc = new MathIntProperty(reader);
                        break;

                    case 3:
                        ctrlPr = new ControlProperties(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public TextPositionProperties() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (chr != null) {
            // Example: input with ctrlPr before chr is written with chr first and ctrlPr last.
            chr.writeTo("m", writer, "chr");
        }

        if (pos != null) {
            pos.writeTo("m", writer, "pos");
        }

        if (vertJc != null) {
            vertJc.writeTo("m", writer, "vertJc");
        }

        if (ctrlPr != null) {
            ctrlPr.writeTo("m", writer, "ctrlPr");
        }

        writer.writeEndElement();
    }

    /**
     * Passing null removes that child from the output, because writeTo checks each field for null.
     */
    public final void setChr(CharValue chr) {
        this.chr = chr;
    }

    public final void setPos(MathIntProperty pos) {
        this.pos = pos;
    }

    public final void setVertJc(MathIntProperty vertJc) {
        this.vertJc = vertJc;
    }

    public final ControlProperties createCtrlPr() {
        // Throws when ctrlPr already exists, whether it was parsed or created before. No setter
        // replaces it.
        if (ctrlPr != null) {
            throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
        } else {
            ctrlPr = new ControlProperties();
            return ctrlPr;
        }
    }

    public final CharValue getChr() {
        return this.chr;
    }

    public final MathIntProperty getPos() {
        return this.pos;
    }

    public final MathIntProperty getVertJc() {
        return this.vertJc;
    }

    public final ControlProperties getCtrlPr() {
        return this.ctrlPr;
    }
}
