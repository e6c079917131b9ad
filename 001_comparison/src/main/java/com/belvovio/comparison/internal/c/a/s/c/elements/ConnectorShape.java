/*
 * Holds the two children of a connector shape, a non-visual drawing properties block and a
 * connector properties block, parsing them from a reader and writing them back. Both fields start
 * as empty default objects and parsing only replaces them, so writeElement always emits both
 * children and the two getters never return null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.XmlReader;

public class ConnectorShape extends ExtendedElement2 {
    private NonVisualDrawingProps nonVisualProps;
    private ConnectorShapeProperties connectorProps;
    private static final NameIndex attributes = new NameIndex("cNvPr", "cNvCxnSpPr");

    public ConnectorShape(XmlReader xmlReader) {
        this.nonVisualProps = new NonVisualDrawingProps();
        this.connectorProps = new ConnectorShapeProperties();
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // A repeated cNvPr or cNvCxnSpPr replaces the one read earlier; any other name
                // returns false as not handled.
                switch (attributes.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        nonVisualProps = new NonVisualDrawingProps(xmlReader);
                        break;
                    }
                    case 1: {
                        connectorProps = new ConnectorShapeProperties(xmlReader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public ConnectorShape() {
        this.nonVisualProps = new NonVisualDrawingProps();
        this.connectorProps = new ConnectorShapeProperties();
    }

    /**
     * Children are written in fixed order, cNvPr then cNvCxnSpPr, under the cdr prefix, whatever
     * order the input had.
     */
    @Override
    public void writeElement (String string, XmlWriter xmlWriter, String string2) {
        xmlWriter.writeStartElement(string, string2, null);
        this.nonVisualProps.writeElement("cdr", xmlWriter, "cNvPr");
        this.connectorProps.writeElement("cdr", xmlWriter, "cNvCxnSpPr");
        xmlWriter.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getCategoryData () {
        return this.nonVisualProps;
    }

    @Override
    public ConnectorShapeProperties getValueData () {
        return this.connectorProps;
    }
}
