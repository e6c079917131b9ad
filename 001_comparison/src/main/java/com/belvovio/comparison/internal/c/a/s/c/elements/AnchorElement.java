/*
 * Reads an anchor element from XML into its from position, its extent and at most one shape, then
 * writes the same structure back. The reading constructor walks the child elements and builds a
 * typed object for each recognised tag. The shape is wrapped in a NamedObject whose id records
 * which of five kinds it is. writeTo uses that id to cast the shape back to its type, and every
 * child is written under the "cdr" prefix whatever prefix it was read with.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class AnchorElement extends OdfElementBase {
    private PointCoordinates from;
    private Extent ext;
    private NamedObject shape;

    /**
     * Indices 0 and 1 name the position children and indices 2 to 6 name the shape kinds; writeTo
     * relies on the same indices.
     */
    private static final NameIndex KEYS = new NameIndex("from", "ext", "sp", "grpSp", "graphicFrame", "cxnSp", "pic");

    public AnchorElement(final XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // The prefix is cut off before lookup, so "cdr:sp" becomes "sp" (index 2); a name
                // without ':' gives indexOf -1, and substring(0) looks it up whole.
                switch (KEYS.indexOf(reader.getName().substring(reader.getName().indexOf(':') + 1))) {
                    case 0:/*from*/
                        from = new PointCoordinates(reader);
                        break;
                    case 1:/*ext*/
                        ext = new Extent(reader);
                        break;
                    // Every shape case assigns the same field, so if several shapes appear only
                    // the last one is kept.
                    case 2:
                        shape = new NamedObject("sp", new ShapeElement3(reader));
                        break;
                    case 3:
                        shape = new NamedObject("grpSp", new GroupShapeElement(reader));
                        break;
                    case 4:
                        shape = new NamedObject("graphicFrame", new GraphicFrameElement2(reader));
                        break;
                    case 5:
                        shape = new NamedObject("cxnSp", new ConnectorShapeElement(reader));
                        break;
                    case 6:
                        shape = new NamedObject("pic", new PictureShape3(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates empty from and ext objects so that writeTo, which writes both without a null check,
     * has something to write; shape stays null.
     */
    public AnchorElement() {
        this.from = new PointCoordinates();
        this.ext = new Extent();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        from.writeTo("cdr", writer, "from");
        ext.writeTo("cdr", writer, "ext");
        if (shape != null) {
            switch (KEYS.indexOf(shape.getId())) {
                case 2:
                    ((ShapeElement3) shape.getValue()).writeTo("cdr", writer, shape.getId());
                    break;
                case 3:
                    ((GroupShapeElement) shape.getValue()).writeTo("cdr", writer, shape.getId());
                    break;
                case 4:
                    ((GraphicFrameElement2) shape.getValue()).writeTo("cdr", writer, shape.getId());
                    break;
                case 5:
                    ((ConnectorShapeElement) shape.getValue()).writeTo("cdr", writer, shape.getId());
                    break;
                case 6:
                    ((PictureShape3) shape.getValue()).writeTo("cdr", writer, shape.getId());
                    break;
            }
        }
        writer.writeEndElement();
    }

    public final PointCoordinates getFrom() {
        return this.from;
    }

    public final Extent getExt() {
        return this.ext;
    }

    public final NamedObject getShape() {
        return this.shape;
    }
}
