/*
 * Models an element that carries six optional naming attributes and an ordered list of drawing
 * shapes, each stored as a NamedObject pairing its element name with a typed shape object. One key
 * map, SHAPE_KEYS, serves every step: attribute parsing uses indexes 0 to 5, while child parsing
 * and createShape map indexes 6 to 22 to concrete shape classes. Write looks up each stored name
 * through the same indexes to pick the cast and prefix. Parsed shapes and shapes made by
 * createShape share one list, so write emits them in the order they were added.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.collections.generic.GenericList;
import com.belvovio.comparison.internal.core.base.shared.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.base.shared.document.io.XmlElementWriter;
import com.belvovio.comparison.internal.core.base.shared.document.util.Operators;
import com.belvovio.comparison.internal.core.base.shared.document.util.StringIndexMap;
import com.belvovio.comparison.internal.core.base.shared.platform.system.xml.XmlNodeReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.base.shared.platform.system.StringHelper;

import java.util.Iterator;

/**
 * Defines the shape context.
 */
public class ShapeContext extends OdfElementBase {
    /**
     * Each of these six holds the raw attribute value, or null when the attribute is absent; write
     * skips the null values for five of them, but writes style:page-layout-name as it stands.
     */
    private String headerName;
    private String footerName;
    private String dateTimeName;
    private String presentationPageLayoutName;
    private String pageLayoutName;
    private String drawStyleName;
    /**
     * Each entry's id is one of the 17 names at indexes 6 to 22, and its value is the class
     * created for that id; the casts in write depend on this pairing.
     */
    private GenericList<NamedObject> shapes;

    /**
     * Initializes a new instance of the {@link ShapeContext} class.
     */
    public ShapeContext() {
        initShapes();
    }

    private void initShapes() {
        shapes = new GenericList<NamedObject>();
    }

    /**
     * Indexes 0 to 5 are attribute names including their prefixes, and indexes 6 to 22 are child
     * local names. The case numbers in the constructor, in write and in createShape all follow
     * this order, so inserting or moving an entry shifts every case after it.
     */
    private static final StringIndexMap SHAPE_KEYS = new StringIndexMap("presentation:use-header-name", "presentation:use-footer-name",
            "presentation:use-date-time-name", "presentation:presentation-page-layout-name", "style:page-layout-name",
            "draw:style-name", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse",
            "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape");

    /**
     * Initializes a new instance of the {@link ShapeContext} class.
     *
     * @param reader
     *     The XML reader.
     */
    public ShapeContext(XmlNodeReader reader) {
        // The list must exist before parseChildren starts adding shapes to it.
        initShapes();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only indexes 0 to 5 are handled here; a shape name used as an attribute falls
                // through and returns false, like any unknown attribute.
                switch (SHAPE_KEYS.indexOf(name)) {
                    case 0:
                        headerName = value;
                        return true;
                    case 1:
                        footerName = value;
                        return true;
                    case 2:
                        dateTimeName = value;
                        return true;
                    case 3:
                        presentationPageLayoutName = value;
                        return true;
                    case 4:
                        pageLayoutName = value;
                        return true;
                    case 5:
                        drawStyleName = value;
                        return true;
                }
                return false;
            }
        });
        // Attributes are parsed first, then the children, which matches the order that write
        // produces them in.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlNodeReader child) {
                // The match uses the child's local name, so its prefix does not select the class;
                // for example, a "circle" child becomes a DrawShape3 stored under the id "circle".
                switch (SHAPE_KEYS.indexOf(reader.getLocalName())) {
                    case 6: {
                        DrawShape4 el = new DrawShape4(reader);
                        shapes.addItem(new NamedObject("rect", el));
                        break;
                    }
                    case 7: {
                        LineShape2 el = new LineShape2(reader);
                        shapes.addItem(new NamedObject("line", el));
                        break;
                    }
                    case 8: {
                        DrawShapeElement el = new DrawShapeElement(reader);
                        shapes.addItem(new NamedObject("polyline", el));
                        break;
                    }
                    case 9: {
                        DrawShapeProps el = new DrawShapeProps(reader);
                        shapes.addItem(new NamedObject("polygon", el));
                        break;
                    }
                    case 10: {
                        ShapeElement el = new ShapeElement(reader);
                        shapes.addItem(new NamedObject("regular-polygon", el));
                        break;
                    }
                    case 11: {
                        DrawShape el = new DrawShape(reader);
                        shapes.addItem(new NamedObject("path", el));
                        break;
                    }
                    case 12: {
                        DrawShape3 el = new DrawShape3(reader);
                        shapes.addItem(new NamedObject("circle", el));
                        break;
                    }
                    case 13: {
                        DrawArc el = new DrawArc(reader);
                        shapes.addItem(new NamedObject("ellipse", el));
                        break;
                    }
                    case 14: {
                        GroupShape2 el = new GroupShape2(reader);
                        shapes.addItem(new NamedObject("g", el));
                        break;
                    }
                    case 15: {
                        DrawPage el = new DrawPage(reader);
                        shapes.addItem(new NamedObject("page-thumbnail", el));
                        break;
                    }
                    case 16: {
                        DrawFrame2 el = new DrawFrame2(reader);
                        shapes.addItem(new NamedObject("frame", el));
                        break;
                    }
                    case 17: {
                        DrawingShape el = new DrawingShape(reader);
                        shapes.addItem(new NamedObject("measure", el));
                        break;
                    }
                    case 18: {
                        CaptionShape el = new CaptionShape(reader);
                        shapes.addItem(new NamedObject("caption", el));
                        break;
                    }
                    case 19: {
                        ConnectorElement el = new ConnectorElement(reader);
                        shapes.addItem(new NamedObject("connector", el));
                        break;
                    }
                    case 20: {
                        DrawControlElement el = new DrawControlElement(reader);
                        shapes.addItem(new NamedObject("control", el));
                        break;
                    }
                    case 21: {
                        Scene3D2 el = new Scene3D2(reader);
                        shapes.addItem(new NamedObject("scene", el));
                        break;
                    }
                    case 22: {
                        DrawShapeElement3 el = new DrawShapeElement3(reader);
                        shapes.addItem(new NamedObject("custom-shape", el));
                        break;
                    }
                    // Any other local name, including the six attribute names, returns false to
                    // parseChildren and leaves the list unchanged.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(String prefix, XmlElementWriter writer, String name) {
        // All attributes are written before the first shape, since an attribute cannot follow a
        // child element in the output.
        writer.writeStartElement(prefix, name, null);
        if (headerName != null)
            writer.writeAttribute("presentation:use-header-name", headerName);
        if (footerName != null)
            writer.writeAttribute("presentation:use-footer-name", footerName);
        if (dateTimeName != null)
            writer.writeAttribute("presentation:use-date-time-name", dateTimeName);
        if (presentationPageLayoutName != null)
            writer.writeAttribute("presentation:presentation-page-layout-name", presentationPageLayoutName);
        writer.writeAttribute("style:page-layout-name", pageLayoutName);
        if (drawStyleName != null)
            writer.writeAttribute("draw:style-name", drawStyleName);
        // Shapes are written in list order, so parsed shapes come first, followed by those added
        // through createShape.
        Iterator<NamedObject> en = shapes.getEnumerator();
        try {
            while (en.hasNext()) {
                NamedObject ob = en.next();
                Object value = ob.getValue();
                // The stored id is looked up again to choose the cast. For example, the entry
                // ("ellipse", DrawArc) maps to 13 and is written as element "ellipse" with prefix
                // "draw". The value must be the class paired with its id, otherwise the cast
                // throws ClassCastException; an id outside 6 to 22 matches no case and writes
                // nothing.
                switch (SHAPE_KEYS.indexOf(ob.getId())) {
                    case 6:
                        ((DrawShape4) value).write("draw", writer, ob.getId());
                        break;

                    case 7:
                        ((LineShape2) value).write("draw", writer, ob.getId());
                        break;

                    case 8:
                        ((DrawShapeElement) value).write("draw", writer, ob.getId());
                        break;

                    case 9:
                        ((DrawShapeProps) value).write("draw", writer, ob.getId());
                        break;

                    case 10:
                        ((ShapeElement) value).write("draw", writer, ob.getId());
                        break;

                    case 11:
                        ((DrawShape) value).write("draw", writer, ob.getId());
                        break;

                    case 12:
                        ((DrawShape3) value).write("draw", writer, ob.getId());
                        break;

                    case 13:
                        ((DrawArc) value).write("draw", writer, ob.getId());
                        break;

                    case 14:
                        ((GroupShape2) value).write("draw", writer, ob.getId());
                        break;

                    case 15:
                        ((DrawPage) value).write("draw", writer, ob.getId());
                        break;

                    case 16:
                        ((DrawFrame2) value).write("draw", writer, ob.getId());
                        break;

                    case 17:
                        ((DrawingShape) value).write("draw", writer, ob.getId());
                        break;

                    case 18:
                        ((CaptionShape) value).write("draw", writer, ob.getId());
                        break;

                    case 19:
                        ((ConnectorElement) value).write("draw", writer, ob.getId());
                        break;

                    case 20:
                        ((DrawControlElement) value).write("draw", writer, ob.getId());
                        break;

                    // Only the scene entry is written with the "dr3d" prefix; every other shape
                    // uses "draw".
                    case 21:
                        ((Scene3D2) value).write("dr3d", writer, ob.getId());
                        break;

                    case 22:
                        ((DrawShapeElement3) value).write("draw", writer, ob.getId());
                        break;
                }
            }
        } finally {
            // The iterator is disposed if it implements Disposable, even when a shape write
            // throws.
            if (Operators.isInstance(en, Disposable.class)) {
                ((Disposable) en).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates the shape.
     *
     * @param id
     *     The shape identifier.
     * @return Returns the shape instance.
     */
    public final NamedObject createShape(String id) {
        NamedObject obj;
        // Worked example: createShape("g") maps to 14 and builds a NamedObject with id "g" holding
        // a new GroupShape2, then appends it and returns it to the caller; write later emits it as
        // draw:g.
        switch (SHAPE_KEYS.indexOf(id)) {
            case 6: {
                obj = new NamedObject("rect", new DrawShape4());
                break;
            }
            case 7: {
                obj = new NamedObject("line", new LineShape2());
                break;
            }
            case 8: {
                obj = new NamedObject("polyline", new DrawShapeElement());
                break;
            }
            case 9: {
                obj = new NamedObject("polygon", new DrawShapeProps());
                break;
            }
            case 10: {
                obj = new NamedObject("regular-polygon", new ShapeElement());
                break;
            }
            case 11: {
                obj = new NamedObject("path", new DrawShape());
                break;
            }
            case 12: {
                obj = new NamedObject("circle", new DrawShape3());
                break;
            }
            case 13: {
                obj = new NamedObject("ellipse", new DrawArc());
                break;
            }
            case 14: {
                obj = new NamedObject("g", new GroupShape2());
                break;
            }
            case 15: {
                obj = new NamedObject("page-thumbnail", new DrawPage());
                break;
            }
            case 16: {
                obj = new NamedObject("frame", new DrawFrame2());
                break;
            }
            case 17: {
                obj = new NamedObject("measure", new DrawingShape());
                break;
            }
            case 18: {
                obj = new NamedObject("caption", new CaptionShape());
                break;
            }
            case 19: {
                obj = new NamedObject("connector", new ConnectorElement());
                break;
            }
            case 20: {
                obj = new NamedObject("control", new DrawControlElement());
                break;
            }
            case 21: {
                obj = new NamedObject("scene", new Scene3D2());
                break;
            }
            case 22: {
                obj = new NamedObject("custom-shape", new DrawShapeElement3());
                break;
            }
            default:
                // Any id that does not map to 6 to 22, including the six attribute names, throws
                // before the list is changed.
                throw new InvalidOperationException(StringHelper.concat("Wrong element: ", id));
        }
        // The new shape goes to the end of the list, after all parsed shapes and any earlier
        // created ones.
        shapes.addItem(obj);
        return obj;
    }

    /**
     * Sets the {@code style:page-layout-name} attribute.
     *
     * @param value
     *     The name of the page layout.
     */
    public final void setPageLayoutName(String value) {
        // Replaces the value that write emits as style:page-layout-name; parsing sets the same
        // field from the attribute of that name.
        pageLayoutName = value;
    }

    /**
     * Gets the {@code draw:style-name} attribute.
     *
     * @return Returns the name of the drawing style.
     */
    public final String getDrawStyleName() {
        return drawStyleName;
    }

    /**
     * Sets the {@code draw:style-name} attribute.
     *
     * @param value
     *     The name of the drawing style.
     */
    public final void setDrawStyleName(String value) {
        // A null value removes the draw:style-name attribute from the output, because write checks
        // this field for null.
        drawStyleName = value;
    }

    /**
     * Gets the collection of shapes.
     *
     * @return Returns the shapes collection.
     */
    public final GenericList<NamedObject> getShapes() {
        // The field itself is returned, so entries added here directly must keep the id and class
        // pairing that write's casts expect.
        return shapes;
    }

}
