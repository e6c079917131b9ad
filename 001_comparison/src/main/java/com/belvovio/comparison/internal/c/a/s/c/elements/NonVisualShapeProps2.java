/*
 * Holds the two fixed children, cNvPr and cNvCxnSpPr, of a non-visual properties element. Both
 * constructors start with empty children, and the reader constructor replaces each one it finds in
 * the input. writeElement always writes both under the xdr prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class NonVisualShapeProps2 extends OdfElementBase {
    private NonVisualDrawingProps nonVisualProps;
    private ConnectorShapeProperties connectionProps;
    private static final NameIndex TAG_INDEX = new NameIndex("cNvPr", "cNvCxnSpPr");

    /**
     * A child missing from the input stays empty, because writeElement writes both children
     * without checks.
     */
    public NonVisualShapeProps2(XmlReader xmlReader) {
        this.nonVisualProps = new NonVisualDrawingProps();
        this.connectionProps = new ConnectorShapeProperties();
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {

                // Names outside TAG_INDEX return false. A repeated child replaces the earlier one,
                // so the last occurrence is kept.
                switch (TAG_INDEX.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        nonVisualProps = new NonVisualDrawingProps(xmlReader);
                        break;
                    case 1:
                        connectionProps = new ConnectorShapeProperties(xmlReader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public NonVisualShapeProps2(){
        this.nonVisualProps = new NonVisualDrawingProps();
        this.connectionProps = new ConnectorShapeProperties();
    }

    @Override
    public void writeElement(String xmlNamespace, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(xmlNamespace, name, null);
        // Both children are written unconditionally in this order with the xdr prefix, whatever
        // namespace was passed for the outer element.
        this.nonVisualProps.writeElement("xdr", xmlWriter, "cNvPr");
        this.connectionProps.writeElement("xdr", xmlWriter, "cNvCxnSpPr");
        xmlWriter.writeEndElement();
    }
}
