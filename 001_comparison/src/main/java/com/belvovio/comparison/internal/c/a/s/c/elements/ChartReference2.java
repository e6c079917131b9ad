/*
 * Holds two optional math-namespace children, count and mcJc, read from child elements and written
 * back in a fixed order. Each child has its own field, and setters and getters give direct access
 * to it. A null field is simply not written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.runtime.system.text.XmlReader;

public class ChartReference2 extends OdfElementBase {

    // {http://schemas.openxmlformats.org/officeDocument/2006/math}count
    private MathValueElement2 count;

    // {http://schemas.openxmlformats.org/officeDocument/2006/math}mcJc
    private MathValue mcJc;

    public ChartReference2(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader child) {
                // Each case assigns its field, so a second child with the same name replaces the
                // first. Unknown names return false.
                switch (referenceKinds.indexOf(reader.getLocalName())) {
                    case 0: {
                        ChartReference2.this.count = new MathValueElement2(reader);
                    }
                    break;
                    case 1: {
                        ChartReference2.this.mcJc = new MathValue(reader);
                    }
                    break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ChartReference2() {
    }

    /**
     * Write attributes and elements to xml
     *
     * @param prefix     The namespace prefix of this element.
     * @param writer     The XML writer that is used to write the element, attributes and child elements
     * @param localName  The element local name.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);

        // Children are always written with the m prefix, count before mcJc, whatever order they
        // were read in.
        if (this.count != null) {
            this.count.writeElement("m", writer, "count");
        }

        if (this.mcJc != null) {
            this.mcJc.writeElement("m", writer, "mcJc");
        }

        writer.writeEndElement();
    }

    private static final NameIndex referenceKinds = new NameIndex("count", "mcJc");

    /**
     * Passing null removes the child from the output; the same holds for setMcJc.
     */
    public final void setCount(MathValueElement2 value) {
        count = value;
    }

    public final void setMcJc(MathValue value) {
        mcJc = value;
    }

    public final MathValueElement2 getCount() {
        return count;
    }

    public final MathValue getMcJc() {
        return mcJc;
    }
}
