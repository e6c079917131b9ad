/*
 * Pairs two child parts, cNvPr and cNvGraphicFramePr, for one element. Both constructors start
 * each part as an empty instance, and the reading constructor replaces a part only when its child
 * name is found. As a result writeTo can always write both, in the fixed order cNvPr then
 * cNvGraphicFramePr under the xdr prefix, even when the input lacked them or listed them in the
 * other order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

public class NonVisualProps extends OdfElementBase {
    private NonVisualDrawingProps nonVisualProps;
    private GraphicFrameElement3 nonVisualGraphicFrameProps;
    private static final NameIndex ATTRIBUTES = new NameIndex("cNvPr", "cNvGraphicFramePr");

    public NonVisualProps(XmlReader reader) {
        // Set before parsing so that a missing child still leaves a non-null part for writeTo.
        this.nonVisualProps = new NonVisualDrawingProps();
        this.nonVisualGraphicFrameProps = new GraphicFrameElement3();
        this.parseChildren(reader, new OdfElementBase.ChildHandler() {
            @Override
            public boolean handleChild(XmlReader childReader) {
                switch (NonVisualProps.ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // If the same child name occurs twice, the later element replaces the
                        // earlier one.
                        NonVisualProps.this.nonVisualProps = new NonVisualDrawingProps(reader);
                        break;
                    }
                    case 1: {
                        NonVisualProps.this.nonVisualGraphicFrameProps = new GraphicFrameElement3(reader);
                        break;
                    }
                    default:
                        // Any other child name is refused and nothing is stored for it.
                        return false;
                }
                return true;
            }
        });
    }

    public NonVisualProps() {
        this.nonVisualProps = new NonVisualDrawingProps();
        this.nonVisualGraphicFrameProps = new GraphicFrameElement3();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        this.nonVisualProps.writeTo("xdr", writer, "cNvPr");
        this.nonVisualGraphicFrameProps.writeTo("xdr", writer, "cNvGraphicFramePr");
        writer.writeEndElement();
    }
}
