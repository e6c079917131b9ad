/*
 * Reads and writes an anchored drawing object made of a from position, an extent, at most one
 * shape and client data. Parsing dispatches each child by its position in childNames. All five
 * shape kinds land in the single shape field, wrapped in a NamedObject tagged with the element
 * name, so writeTo can cast the value back to the right type. writeTo writes the parts in a fixed
 * order: from, ext, the shape if there is one, then clientData.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.doc.core.model.media.XmlOutputWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.doc.core.platform.runtime.xml.XmlInput;

public class DrawingAnchor extends OdfElementBase {
    private DrawingAnchor4 from;
    private Extent ext;
    private NamedObject shape;
    private SheetFlags clientData;
    /**
     * Positions 0, 1 and 7 are the fixed parts and positions 2 to 6 are the alternative shape
     * elements; writeTo relies on these same positions.
     */
    private static final NameIndex childNames = new NameIndex(new String[]{"from", "ext", "sp", "grpSp", "graphicFrame", "cxnSp", "pic", "clientData"});

    public DrawingAnchor(final XmlInput r) {
        parseChildren(r, new ElementHandler() {
            @Override
            public boolean handleElement(XmlInput reader) {
                switch (DrawingAnchor.childNames.indexOf(r.getLocalName())) {
                    case 0:
                        // A later child with the same name replaces an earlier one, and a second
                        // shape of any kind likewise overwrites the first.
                        DrawingAnchor.this.from = new DrawingAnchor4(r);
                        break;
                    case 1:
                        DrawingAnchor.this.ext = new Extent(r);
                        break;
                    case 2:
                        DrawingAnchor.this.shape = new NamedObject("sp", new ShapeElement2(r));
                        break;
                    case 3:
                        DrawingAnchor.this.shape = new NamedObject("grpSp", new ShapeGroup(r));
                        break;
                    case 4:
                        DrawingAnchor.this.shape = new NamedObject("graphicFrame", new GraphicFrame(r));
                        break;
                    case 5:
                        DrawingAnchor.this.shape = new NamedObject("cxnSp", new ConnectorShape3(r));
                        break;
                    case 6:
                        DrawingAnchor.this.shape = new NamedObject("pic", new PictureElement2(r));
                        break;
                    case 7:
                        DrawingAnchor.this.clientData = new SheetFlags(r);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Fills the three fixed parts with fresh defaults so writeTo can write them; shape stays null
     * and is then left out.
     */
    public DrawingAnchor() {
        this.from = new DrawingAnchor4();
        this.ext = new Extent();
        this.clientData = new SheetFlags();
    }

    @Override
    public void writeTo(String prefix, XmlOutputWriter writer, String childElementName) {
        writer.writeStartElement(prefix, childElementName, null);
        this.from.writeTo("xdr", writer, "from");
        this.ext.writeTo("xdr", writer, "ext");
        if (this.shape != null) {
            // The stored id is looked up again to pick the cast. For example, a grpSp shape gives
            // index 3 and is written as a ShapeGroup, while an id outside 2 to 6 writes nothing.
            switch (childNames.indexOf(this.shape.getId())) {
                case 2:
                    ((ShapeElement2)this.shape.getValue()).writeTo("xdr", writer, this.shape.getId());
                    break;
                case 3:
                    ((ShapeGroup)this.shape.getValue()).writeTo("xdr", writer, this.shape.getId());
                    break;
                case 4:
                    ((GraphicFrame)this.shape.getValue()).writeTo("xdr", writer, this.shape.getId());
                    break;
                case 5:
                    ((ConnectorShape3)this.shape.getValue()).writeTo("xdr", writer, this.shape.getId());
                    break;
                case 6:
                    ((PictureElement2)this.shape.getValue()).writeTo("xdr", writer, this.shape.getId());
            }
        }

        this.clientData.writeTo("xdr", writer, "clientData");
        writer.writeEndElement();
    }

    public final Extent getExt() {
        return this.ext;
    }

    public final NamedObject getShape() {
        return this.shape;
    }
}
