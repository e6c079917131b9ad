/*
 * Round-trips a math element made of an optional naryPr property block and three OMathContainer
 * parts: sub, sup and e. The no-argument constructor creates all three parts empty, and the
 * reading constructor calls it first. As a result, parts missing from the input still exist and
 * are always written. write emits naryPr, sub, sup and e in that fixed order, whatever order the
 * input used, and gives the children prefix m.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.common.office.shapes.system.array.xml.XmlReader;

public class NaryElement extends OdfElementBase {
    private MathProperties properties;
    private OMathContainer subscript;
    private OMathContainer superscript;
    private OMathContainer body;

    private final static NameIndex names = new NameIndex("naryPr", "sub", "sup", "e");

    public NaryElement(final XmlReader reader) {
        this();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader xmlReader) {
                // A repeated child name replaces the earlier value. Unknown names are reported
                // unhandled by returning false.
                switch (names.indexOf(reader.getLocalName())) {
                    case 0:
                        properties = new MathProperties(reader);
                        break;

                    case 1:
                        subscript = new OMathContainer(reader);
                        break;

                    case 2:
                        superscript = new OMathContainer(reader);
                        break;

                    case 3:
                        body = new OMathContainer(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public NaryElement() {
        this.subscript = new OMathContainer();
        this.superscript = new OMathContainer();
        this.body = new OMathContainer();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // naryPr is the only optional part; it is omitted when none was read or set.
        if (this.properties != null)
            this.properties.write("m", writer, "naryPr");

        this.subscript.write("m", writer, "sub");
        this.superscript.write("m", writer, "sup");
        this.body.write("m", writer, "e");

        writer.writeEndElement();
    }

    public final void setProperties(MathProperties value) {
        this.properties = value;
    }

    public final MathProperties getProperties() {
        return this.properties;
    }

    public final OMathContainer getSubscript() {
        return this.subscript;
    }

    public final OMathContainer getSuperscript() {
        return this.superscript;
    }

    public final OMathContainer getBody() {
        return this.body;
    }
}
