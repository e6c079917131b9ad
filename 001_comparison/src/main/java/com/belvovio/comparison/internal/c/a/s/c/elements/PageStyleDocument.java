/*
 * Models a page-style element: five name attributes, optional header, header-left, footer,
 * footer-left and forms children, a list of style children, an ordered list of drawing shapes, and
 * an optional notes page. A single name table drives the reader constructor, writeTo and
 * createDrawElement, which all switch on positions in it. Shapes are stored as NamedObject pairs
 * whose id is the element's local name, which lets writeTo recover each shape's concrete type by
 * looking that id up again. Output follows a fixed order of attributes, header and footer
 * children, forms, styles, shapes and then notes, whatever the input order was.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.formats.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.formats.runtime.system.StringExtensions;
import com.belvovio.comparison.internal.core.engine.formats.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class PageStyleDocument extends OdfElementBase {
    /**
     * Five attribute values; null means the attribute was absent from the input or never set.
     */
    private String styleName;
    private String displayName;
    private String pageLayoutName;
    private String drawStyleName;
    private String nextStyleName;
    /**
     * Header, footer and forms slots hold one object each; when the input repeats a slot, the
     * later child replaces the earlier one.
     */
    private UrlRequest headerStyle;
    private TextBlockContainer headerLeftStyle;
    private ContentWriter footerStyle;
    private TextBodyContent footerLeftStyle;
    private FormControls formsStyle;
    /**
     * Style children are kept in input order and written back in that order.
     */
    private ItemList<StyleElement> styleElements;
    /**
     * Shapes of all kinds share one list so their relative order survives a round trip; each
     * entry's id is the shape's local name, such as rect or custom-shape.
     */
    private ItemList<NamedObject> drawElements;
    /**
     * Null unless a notes child was read; neither constructor creates one.
     */
    private DrawPage2 notesElement;

    /**
     * Entries 0 to 4 are qualified attribute names, 5 to 10 the header, footer, forms and style
     * children, 11 to 27 shape elements and 28 notes. Case numbers in three switches depend on
     * these positions, so an entry must not be inserted or moved without renumbering all of them.
     */
    private static final NameIndex elementNames = new NameIndex(
            "style:name",
            "style:display-name",
            "style:page-layout-name",
            "draw:style-name",
            "style:next-style-name",
            "header",
            "header-left",
            "footer",
            "footer-left",
            "forms",
            "style",
            "rect",
            "line",
            "polyline",
            "polygon",
            "regular-polygon",
            "path",
            "circle",
            "ellipse",
            "g",
            "page-thumbnail",
            "frame",
            "measure",
            "caption",
            "connector",
            "control",
            "scene",
            "custom-shape",
            "notes");

    public PageStyleDocument(XmlReader reader) {
        initCollections();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
        // Indices past 4 fall to the default branch and return false, so a table entry meant for a
        // child is never taken as an attribute.
        switch (elementNames.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;
                    case 1:
                        displayName = value;
                        return true;
                    case 2:
                        pageLayoutName = value;
                        return true;
                    case 3:
                        drawStyleName = value;
                        return true;
                    case 4:
                        nextStyleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Children are matched by local name, so a namespace prefix on the input does not matter;
        // indices below 5 reach the default branch and are rejected.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // One local per case keeps each parsed object typed as its own class before it is
                // wrapped.
                StyleElement style;
                DrawShape4 rectangle;
                LineShape2 line;
                DrawShapeElement polyline;
                DrawShapeProps polygon;
                ShapeElement regularPolygon;
                DrawShape path;
                DrawShape3 circle;
                DrawArc ellipse;
                GroupShape2 group;
                DrawPage pageThumbnail;
                DrawFrame2 frame;
                DrawingShape measure;
                CaptionShape caption;
                ConnectorElement connector;
                DrawControlElement control;
                Scene3D2 scene;
                DrawShapeElement3 customShape;

                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 5:
                        headerStyle = new UrlRequest(reader);
                        break;
                    case 6:
                        headerLeftStyle = new TextBlockContainer(reader);
                        break;
                    case 7:
                        footerStyle = new ContentWriter(reader);
                        break;
                    case 8:
                        footerLeftStyle = new TextBodyContent(reader);
                        break;
                    case 9:
                        formsStyle = new FormControls(reader);
                        break;
                    case 10:
                        // Each style child is appended, so repeated styles are all kept.
                        style = new StyleElement(reader);
                        styleElements.addItem(style);
                        break;
                    case 11:
                        // Each shape is parsed into its own type, then wrapped with the same
                        // literal name the table holds at that index; index 17, for example,
                        // becomes NamedObject("circle", DrawShape3).
                        rectangle = new DrawShape4(reader);
                        drawElements.addItem(new NamedObject("rect", rectangle));
                        break;
                    case 12:
                        line = new LineShape2(reader);
                        drawElements.addItem(new NamedObject("line", line));
                        break;
                    case 13:
                        polyline = new DrawShapeElement(reader);
                        drawElements.addItem(new NamedObject("polyline", polyline));
                        break;
                    case 14:
                        polygon = new DrawShapeProps(reader);
                        drawElements.addItem(new NamedObject("polygon", polygon));
                        break;
                    case 15:
                        regularPolygon = new ShapeElement(reader);
                        drawElements.addItem(new NamedObject("regular-polygon", regularPolygon));
                        break;
                    case 16:
                        path = new DrawShape(reader);
                        drawElements.addItem(new NamedObject("path", path));
                        break;
                    case 17:
                        circle = new DrawShape3(reader);
                        drawElements.addItem(new NamedObject("circle", circle));
                        break;
                    case 18:
                        ellipse = new DrawArc(reader);
                        drawElements.addItem(new NamedObject("ellipse", ellipse));
                        break;
                    case 19:
                        group = new GroupShape2(reader);
                        drawElements.addItem(new NamedObject("g", group));
                        break;
                    case 20:
                        pageThumbnail = new DrawPage(reader);
                        drawElements.addItem(new NamedObject("page-thumbnail", pageThumbnail));
                        break;
                    case 21:
                        frame = new DrawFrame2(reader);
                        drawElements.addItem(new NamedObject("frame", frame));
                        break;
                    case 22:
                        measure = new DrawingShape(reader);
                        drawElements.addItem(new NamedObject("measure", measure));
                        break;
                    case 23:
                        caption = new CaptionShape(reader);
                        drawElements.addItem(new NamedObject("caption", caption));
                        break;
                    case 24:
                        connector = new ConnectorElement(reader);
                        drawElements.addItem(new NamedObject("connector", connector));
                        break;
                    case 25:
                        control = new DrawControlElement(reader);
                        drawElements.addItem(new NamedObject("control", control));
                        break;
                    case 26:
                        scene = new Scene3D2(reader);
                        drawElements.addItem(new NamedObject("scene", scene));
                        break;
                    case 27:
                        customShape = new DrawShapeElement3(reader);
                        drawElements.addItem(new NamedObject("custom-shape", customShape));
                        break;
                    case 28:
                        // notes stays outside the shape list and replaces any earlier notes child.
                        notesElement = new DrawPage2(reader);
                        break;
                    // An unlisted child makes the handler return false, leaving its treatment to
                    // parseChildren.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Unlike the reader constructor, this one creates header and footer objects, so a new document
     * writes header and footer elements even when nothing else has been set.
     */
    public PageStyleDocument() {
        initCollections();
        headerStyle = new UrlRequest();
        footerStyle = new ContentWriter();
    }

    /**
     * Both lists must exist before parsing starts, since the child handler appends to them.
     */
    private void initCollections() {
        styleElements = new ItemList<StyleElement>();
        drawElements = new ItemList<NamedObject>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        // The start element goes out first so the attributes written next attach to it.
        writer.writeStartElement(prefix, localName, null);

        // style:name and style:page-layout-name are written without a null check; the other three
        // attributes only when set.
        writer.writeAttributeString("style:name", styleName);

        if (displayName != null) {
            writer.writeAttributeString("style:display-name", displayName);
        }

        writer.writeAttributeString("style:page-layout-name", pageLayoutName);

        if (drawStyleName != null) {
            writer.writeAttributeString("draw:style-name", drawStyleName);
        }

        if (nextStyleName != null) {
            writer.writeAttributeString("style:next-style-name", nextStyleName);
        }

        // The four header and footer slots are written under the style prefix and forms under
        // office, each only when present.
        if (headerStyle != null) {
            headerStyle.writeTo("style", writer, "header");
        }

        if (headerLeftStyle != null) {
            headerLeftStyle.writeTo("style", writer, "header-left");
        }

        if (footerStyle != null) {
            footerStyle.writeTo("style", writer, "footer");
        }

        if (footerLeftStyle != null) {
            footerLeftStyle.writeTo("style", writer, "footer-left");
        }

        if (formsStyle != null) {
            formsStyle.writeTo("office", writer, "forms");
        }

        // Iteration sits in try/finally so a Disposable iterator is released even if a child's
        // writeTo throws.
        Iterator<StyleElement> iterator = styleElements.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeTo("style", writer, "style");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        // Shapes are written in list order: input order, followed by shapes added through
        // createDrawElement or through the list returned by getDrawElements.
        Iterator<NamedObject> iterator2 = drawElements.iterator();
        try {
            while (iterator2.hasNext()) {
                NamedObject entry = iterator2.next();
        // The stored id is looked up in the same table to choose the cast; an id outside 11 to 27
        // matches no case and that entry produces no output.
        switch (elementNames.indexOf(entry.getId())) {
                    case 11:
                        ((DrawShape4)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 12:
                        ((LineShape2)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 13:
                        ((DrawShapeElement)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 14:
                        ((DrawShapeProps)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 15:
                        ((ShapeElement)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 16:
                        ((DrawShape)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 17:
                        ((DrawShape3)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 18:
                        ((DrawArc)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 19:
                        ((GroupShape2)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 20:
                        ((DrawPage)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 21:
                        ((DrawFrame2)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 22:
                        ((DrawingShape)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 23:
                        ((CaptionShape)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 24:
                        ((ConnectorElement)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    case 25:
                        ((DrawControlElement)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                    // scene is the only shape written under the dr3d prefix; every other shape
                    // uses draw.
                    case 26:
                        ((Scene3D2)entry.getValue()).writeTo("dr3d", writer, entry.getId());
                        break;
                    case 27:
                        ((DrawShapeElement3)entry.getValue()).writeTo("draw", writer, entry.getId());
                        break;
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }

        // Notes come last, after all shapes, under the presentation prefix.
        if (notesElement != null) {
            notesElement.writeTo("presentation", writer, "notes");
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty shape for a shape local name, appends it to the shape list and returns the
     * wrapper so the caller can fill it in. For example, createDrawElement("circle") finds index
     * 17 and appends NamedObject("circle", new DrawShape3()). Attribute names, header and footer
     * children, style, notes, or any name outside the table throw DuplicateElementException with
     * the message Wrong element: followed by the name.
     */
    public final NamedObject createDrawElement(String name) {
        NamedObject result;
        switch (elementNames.indexOf(name)) {
            // These case numbers must match those in writeTo; if the table shifted, writeTo would
            // cast a stored shape to the wrong type.
            case 11:
                result = new NamedObject("rect", new DrawShape4());
                break;
            case 12:
                result = new NamedObject("line", new LineShape2());
                break;
            case 13:
                result = new NamedObject("polyline", new DrawShapeElement());
                break;
            case 14:
                result = new NamedObject("polygon", new DrawShapeProps());
                break;
            case 15:
                result = new NamedObject("regular-polygon", new ShapeElement());
                break;
            case 16:
                result = new NamedObject("path", new DrawShape());
                break;
            case 17:
                result = new NamedObject("circle", new DrawShape3());
                break;
            case 18:
                result = new NamedObject("ellipse", new DrawArc());
                break;
            case 19:
                result = new NamedObject("g", new GroupShape2());
                break;
            case 20:
                result = new NamedObject("page-thumbnail", new DrawPage());
                break;
            case 21:
                result = new NamedObject("frame", new DrawFrame2());
                break;
            case 22:
                result = new NamedObject("measure", new DrawingShape());
                break;
            case 23:
                result = new NamedObject("caption", new CaptionShape());
                break;
            case 24:
                result = new NamedObject("connector", new ConnectorElement());
                break;
            case 25:
                result = new NamedObject("control", new DrawControlElement());
                break;
            case 26:
                result = new NamedObject("scene", new Scene3D2());
                break;
            case 27:
                result = new NamedObject("custom-shape", new DrawShapeElement3());
                break;
            default:
                throw new DuplicateElementException(StringExtensions.concat("Wrong element: ", name));
        }

        // Appending means the new shape is written after every shape already in the list.
        drawElements.addItem(result);
        return result;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    public final String getPageLayoutName() {
        return pageLayoutName;
    }

    public final void setPageLayoutName(String value) {
        pageLayoutName = value;
    }

    public final String getDrawStyleName() {
        return drawStyleName;
    }

    public final void setDrawStyleName(String value) {
        drawStyleName = value;
    }

    /**
     * Returns the field itself, so entries added or removed through it change what writeTo emits.
     */
    public final ItemList<NamedObject> getDrawElements() {
        return drawElements;
    }

    /**
     * Null unless the document was read from XML that contained a notes child.
     */
    public final DrawPage2 getNotesElement() {
        return notesElement;
    }
}
