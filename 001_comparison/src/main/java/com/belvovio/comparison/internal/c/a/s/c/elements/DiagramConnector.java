/*
 * Holds a connector with a from position, a to position and at most one shape of five possible
 * kinds. The reader constructor fills these from child elements. The shape is wrapped in a
 * NamedObject whose id is its element name, and writeTo uses that id to cast the value back and
 * write it under the same name. createShape builds an empty shape on the no-argument path and
 * refuses a second one. One name table drives all three switches: 0 and 1 are the positions, and 2
 * to 6 are the shape kinds.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.XmlReader;

public class DiagramConnector extends OdfElementBase {
    private PointCoordinates fromNode;
    private PointCoordinates toNode;
    private NamedObject shape;
    /**
     * Indexes 2 to 6 must line up with the cases in the constructor, writeTo and createShape.
     */
    private static final NameIndex elementNames = new NameIndex("from", "to", "sp", "grpSp", "graphicFrame", "cxnSp", "pic");


    public DiagramConnector(XmlReader reader) {
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // A later shape child replaces an earlier one here; only createShape guards
                // against a second shape.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        fromNode = new PointCoordinates(reader);
                        break;

                    case 1:
                        toNode = new PointCoordinates(reader);
                        break;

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
     * This path starts both positions empty so writeTo can write them; the shape stays null until
     * createShape is called.
     */
    public DiagramConnector() {
        fromNode = new PointCoordinates();
        toNode = new PointCoordinates();
    }

    @Override
    public void writeTo(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // from and to are written before the shape, under the cdr prefix.
        fromNode.writeTo("cdr", xmlWriter, "from");
        toNode.writeTo("cdr", xmlWriter, "to");

        if (shape != null) {
            // The NamedObject id picks the cast; an id outside 2 to 6 matches no case and writes
            // no shape.
            switch (elementNames.indexOf(shape.getId())) {
                case 2:
                    ((ShapeElement3) shape.getValue()).writeTo("cdr", xmlWriter, shape.getId());
                    break;

                case 3:
                    ((GroupShapeElement) shape.getValue()).writeTo("cdr", xmlWriter, shape.getId());
                    break;

                case 4:
                    ((GraphicFrameElement2) shape.getValue()).writeTo("cdr", xmlWriter, shape.getId());
                    break;

                case 5:
                    ((ConnectorShapeElement) shape.getValue()).writeTo("cdr", xmlWriter, shape.getId());
                    break;

                case 6:
                    ((PictureShape3) shape.getValue()).writeTo("cdr", xmlWriter, shape.getId());
                    break;
            }
        }

        xmlWriter.writeEndElement();
    }

    public final NamedObject createShape(String id) {
        if (this.shape != null) {
            throw new DuplicateElementException("Shape already is initialized.");
        }

        // The ids "from" and "to" (indexes 0 and 1) and unknown names fall to the default and
        // throw; for example, createShape("to") fails with "Wrong element: to".
        switch (elementNames.indexOf(id)) {
            case 2:
                shape = new NamedObject("sp", new ShapeElement3());
                break;

            case 3:
                shape = new NamedObject("grpSp", new GroupShapeElement());
                break;

            case 4:
                shape = new NamedObject("graphicFrame", new GraphicFrameElement2());
                break;

            case 5:
                shape = new NamedObject("cxnSp", new ConnectorShapeElement());
                break;

            case 6:
                shape = new NamedObject("pic", new PictureShape3());
                break;

            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", id));
        }

        return shape;
    }

    public final PointCoordinates getFromNode() {
        return fromNode;
    }

    public final PointCoordinates getToNode() {
        return toNode;
    }

    public final NamedObject getShape() {
        return shape;
    }
}
