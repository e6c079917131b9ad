/*
 * Holds two required child elements, reads them from an XmlReader by local name and writes both
 * back under the xdr prefix. Both are created before parsing starts, so a child missing from the
 * input still has an empty default object to write, and a child that is present replaces that
 * default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class NonVisualShapeProps extends OdfElementBase {
    private NonVisualDrawingProps cNvPr;
    private GroupShapeLocks cNvGrpSpPr;

    /**
     * Order here gives the handler's case numbers: 0 for cNvPr and 1 for cNvGrpSpPr.
     */
    private static final NameIndex attrNames = new NameIndex("cNvPr", "cNvGrpSpPr");

    public NonVisualShapeProps(XmlReader reader) {
        // Defaults are set before parseChildren so that writeElement never meets a null child,
        // even when the input lacks one.
        cNvPr = new NonVisualDrawingProps();
        cNvGrpSpPr = new GroupShapeLocks();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attrNames.indexOf(reader.getLocalName())) {
                    case 0:
                        cNvPr = new NonVisualDrawingProps(reader);
                        return true;
                    case 1:
                        cNvGrpSpPr = new GroupShapeLocks(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public NonVisualShapeProps() {
        cNvPr = new NonVisualDrawingProps();
        cNvGrpSpPr = new GroupShapeLocks();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Children always use the xdr prefix, whatever prefix the caller passes for this element.
        cNvPr.writeElement("xdr", writer, "cNvPr");
        cNvGrpSpPr.writeElement("xdr", writer, "cNvGrpSpPr");
        writer.writeEndElement();
    }
}
