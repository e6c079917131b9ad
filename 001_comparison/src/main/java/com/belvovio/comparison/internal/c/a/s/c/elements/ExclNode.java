/*
 * Wraps a single TimeNode that is read from and written as a "cTn" child. The reading constructor
 * keeps the last cTn child it meets and reports any other child as not handled.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ExclNode extends OdfElementBase {
    private TimeNode timeNode;
    private static final NameIndex NAMES = new NameIndex("cTn");

    /**
     * The default constructor starts with an empty TimeNode so that writeElement has a child to
     * emit.
     */
    public ExclNode() {
        this.timeNode = new TimeNode();
    }

    public ExclNode(final XmlReader reader) {
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(final XmlReader current) {
                switch (ExclNode.NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        ExclNode.this.timeNode = new TimeNode(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The child is always written with prefix "p" and name "cTn", whatever prefix this element
        // itself uses.
        this.timeNode.writeElement("p", writer, "cTn");
        writer.writeEndElement();
    }

    public final TimeNode getTimeNode() {
        return this.timeNode;
    }
}
