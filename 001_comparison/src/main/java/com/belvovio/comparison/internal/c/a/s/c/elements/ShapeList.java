/*
 * Holds an ordered collection of drawing shapes read from child elements and writes them back out.
 * The constructor maps each child's local name through SHAPE_NAMES to one of seventeen shape
 * classes. It wraps the parsed object in a NamedObject tagged with that name and appends it to
 * shapes. writeTo walks the same list, looks each tag up in SHAPE_NAMES again and casts the value
 * back to the class chosen when parsing. The name table, the parse switch and the write switch
 * must therefore stay aligned position by position.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ShapeList extends OdfElementBase
{
    /**
     * Each entry pairs the element's local name with its parsed shape object. The name is later
     * both the element name written out and the key that selects the cast in writeTo.
     */
    private com.belvovio.comparison.internal.core.lib.shared.collections.generic.ItemList<NamedObject> shapes;

    /**
     * Positions in this table are the case numbers used by both switches below; for example,
     * "circle" is position 6. Inserting or reordering a name shifts every later case and would
     * pair names with the wrong classes.
     */
    private static final com.belvovio.comparison.internal.core.lib.shared.document.holder.NameIndex SHAPE_NAMES = new com
            .belvovio.comparison.internal.core.lib.shared.document.holder.NameIndex(
            "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g",
            "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape"
    )
            ;

    public ShapeList(final com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader reader)
    {
        // The list must exist before parseChildren runs, because the handler appends to it for
        // every recognised child.
        initShapes();
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader e)
            {
                // The local name comes from the constructor's reader, not from the handler
                // parameter e. For a circle child, indexOf gives 6, so a DrawShape3 is built from
                // the reader and stored under "circle".
                switch (SHAPE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        DrawShape4 rect = new DrawShape4(reader);
                        shapes.addItem(new NamedObject("rect", rect));
                        break;
                    case 1:
                        LineShape2 line = new LineShape2(reader);
                        shapes.addItem(new NamedObject("line", line));
                        break;
                    case 2:
                        DrawShapeElement polyline = new DrawShapeElement(reader);
                        shapes.addItem(new NamedObject("polyline", polyline));
                        break;
                    case 3:
                        DrawShapeProps polygon = new DrawShapeProps(reader);
                        shapes.addItem(new NamedObject("polygon", polygon));
                        break;
                    case 4:
                        ShapeElement regularPolygon = new ShapeElement(reader);
                        shapes.addItem(new NamedObject("regular-polygon", regularPolygon));
                        break;
                    case 5:
                        DrawShape path = new DrawShape(reader);
                        shapes.addItem(new NamedObject("path", path));
                        break;
                    case 6:
                        DrawShape3 circle = new DrawShape3(reader);
                        shapes.addItem(new NamedObject("circle", circle));
                        break;
                    case 7:
                        DrawArc ellipse = new DrawArc(reader);
                        shapes.addItem(new NamedObject("ellipse", ellipse));
                        break;
                    case 8:
                        GroupShape2 group = new GroupShape2(reader);
                        shapes.addItem(new NamedObject("g", group));
                        break;
                    case 9:
                        DrawPage pageThumbnail = new DrawPage(reader);
                        shapes.addItem(new NamedObject("page-thumbnail", pageThumbnail));
                        break;
                    case 10:
                        DrawFrame2 frame = new DrawFrame2(reader);
                        shapes.addItem(new NamedObject("frame", frame));
                        break;
                    case 11:
                        DrawingShape measure = new DrawingShape(reader);
                        shapes.addItem(new NamedObject("measure", measure));
                        break;
                    case 12:
                        CaptionShape caption = new CaptionShape(reader);
                        shapes.addItem(new NamedObject("caption", caption));
                        break;
                    case 13:
                        ConnectorElement connector = new ConnectorElement(reader);
                        shapes.addItem(new NamedObject("connector", connector));
                        break;
                    case 14:
                        DrawControlElement control = new DrawControlElement(reader);
                        shapes.addItem(new NamedObject("control", control));
                        break;
                    case 15:
                        Scene3D2 scene = new Scene3D2(reader);
                        shapes.addItem(new NamedObject("scene", scene));
                        break;
                    case 16:
                        DrawShapeElement3 customShape = new DrawShapeElement3(reader);
                        shapes.addItem(new NamedObject("custom-shape", customShape));
                        break;
                    // Unlisted names return false, which reports the child to parseChildren as
                    // unhandled; no entry is added for it.
                    default:
                        return false;
                }
                return true;
            }
        });
    }


    private void initShapes()
    {
        shapes = new com.belvovio.comparison.internal.core.lib.shared.collections.generic.ItemList<NamedObject>();
    }

    /**
     * Starts with an empty list, for which writeTo emits just the empty wrapper element.
     */
    public ShapeList()
    {
        initShapes();
    }

    @Override
    public void writeTo(String ns, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        // Only the wrapper uses the ns argument. The children below are written with fixed
        // prefixes: draw for all of them, except dr3d for scene.
        writer.writeStartElement(ns, name, null);

        Iterator iterator = shapes.getIterator();
        // The try/finally disposes a Disposable iterator even when writing a shape throws.
        try
        {
            while (iterator.hasNext())
            {
                NamedObject shape = (NamedObject) iterator.next();
                // Each cast must name the class the constructor stored for that id, or it throws
                // ClassCastException. An id with no matching case is passed over without any
                // output.
                switch (SHAPE_NAMES.indexOf(shape.getId()))
                {
                    case 0:
                        ((DrawShape4) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    case 1:
                        ((LineShape2) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    case 2:
                        ((DrawShapeElement) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    case 3:
                        ((DrawShapeProps) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    case 4:
                        ((ShapeElement) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    // path is written through writeAttributes, control through writeElement and
                    // custom-shape through write, while every other shape kind uses writeTo.
                    case 5:
                        ((DrawShape) shape.getValue()).writeAttributes("draw", writer, shape.getId());
                        break;
                    case 6:
                        ((DrawShape3) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    case 7:
                        ((DrawArc) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    case 8:
                        ((GroupShape2) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    case 9:
                        ((DrawPage) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    case 10:
                        ((DrawFrame2) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    case 11:
                        ((DrawingShape) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    case 12:
                        ((CaptionShape) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    case 13:
                        ((ConnectorElement) shape.getValue()).writeTo("draw", writer, shape.getId());
                        break;
                    case 14:
                        ((DrawControlElement) shape.getValue()).writeElement("draw", writer, shape.getId());
                        break;
                    // Scenes are the one kind written under the dr3d prefix.
                    case 15:
                        ((Scene3D2) shape.getValue()).writeTo("dr3d", writer, shape.getId());
                        break;
                    case 16:
                        ((DrawShapeElement3) shape.getValue()).write("draw", writer, shape.getId());
                        break;
                }
            }
        }
        finally
        {
            // TypeCheck decides whether the iterator implements Disposable, and dispose is called
            // only in that case.
            if (com.belvovio.comparison.internal.core.lib.shared.document.holder.TypeCheck.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Closes the wrapper opened at the start, after every listed shape has been emitted.
        writer.writeEndElement();
    }
}
