/*
 * Models a drawing page element with its attributes, an ordered list of shapes, at most one
 * animation, one notes page and any number of annotations, and converts it between XML and
 * objects. A single NameIndex, elementNames, maps both the attribute names and the child tag names
 * to numbers. The reading constructor, writeElement and createElement all switch on those same
 * numbers. Each shape is stored as a NamedObject pairing its tag name with the parsed object, and
 * writeElement uses that tag name later to choose the cast and the element name. Both constructors
 * call initFields, so the two lists exist before parsing or any create method adds to them.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class RecordList2 extends ElementBase {
    private String headerName;
    private String footerName;
    private String dateTimeName;
    private String name;
    private String styleName;
    private String masterPageName;
    private String pageLayoutName;
    private String id;
    private String navOrder;
    private FormControls forms;
    /**
     * Shapes kept in document order, each wrapped with its tag name. The tag string must match an
     * elementNames entry between indexes 10 and 26, or writeElement will not write the item.
     */
    private ItemList<NamedObject> elements;
    /**
     * Only one animation is held; it is a NamedObject whose id selects the concrete type when the
     * animation is written.
     */
    private NamedObject animation;
    /**
     * At most one notes page; createNotes enforces this for code-built pages.
     */
    private DrawPage2 notes;
    private ItemList<DrawShapeElement4> annotations;
    /**
     * The index positions carry meaning: 0 to 8 are prefixed attribute names, 9 is forms, 10 to 26
     * are shape tags, 27 to 38 are animation tags, 39 is notes and 40 is annotation. Inserting or
     * reordering a name shifts every later case in all three switches.
     */
    private final static NameIndex elementNames = new NameIndex("presentation:use-header-name", "presentation:use-footer-name", "presentation:use-date-time-name", "draw:name", "draw:style-name", "draw:master-page-name", "presentation:presentation-page-layout-name", "draw:id", "draw:nav-order", "forms", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "animations", "animate", "set", "animateMotion", "animateColor", "animateTransform", "transitionFilter", "par", "seq", "iterate", "audio", "command", "notes", "annotation");
    /**
     * Attributes are parsed first, then children. initFields must run before both because the
     * child handler appends to elements and annotations.
     */
    public RecordList2(XmlReader reader) {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                // Attribute names are matched with their prefix; for example "draw:name" gives
                // index 3 and sets name. An attribute that maps outside 0 to 8 returns false.
                switch(elementNames.indexOf(attributeName)) {
                    case 0:
                        headerName = attributeValue;
                        return true;

                    case 1:
                        footerName = attributeValue;
                        return true;

                    case 2:
                        dateTimeName = attributeValue;
                        return true;

                    case 3:
                        name = attributeValue;
                        return true;

                    case 4:
                        styleName = attributeValue;
                        return true;

                    case 5:
                        masterPageName = attributeValue;
                        return true;

                    case 6:
                        pageLayoutName = attributeValue;
                        return true;

                    case 7:
                        id = attributeValue;
                        return true;

                    case 8:
                        navOrder = attributeValue;
                        return true;

                }
                // Unknown attributes return false and are not stored by this object.
                return false;
            }

        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only the local name is looked up, so the child's namespace is not checked here.
                // Indexes 0 to 8 hold names containing a colon, which a local name cannot contain,
                // so those entries never match a child and such names fall to the default case.
                switch(elementNames.indexOf(reader.getLocalName())) {
                    case 9:
                        forms = new FormControls(reader);
                        break;

                    case 10:
                        DrawShape4 rect = new DrawShape4(reader);
                        // The tag string stored with each shape is the same text as its
                        // elementNames entry, so writeElement maps it back to case 10 and the same
                        // cast.
                        elements.addItem(new NamedObject("rect", rect));
                        break;

                    case 11:
                        LineShape2 line = new LineShape2(reader);
                        elements.addItem(new NamedObject("line", line));
                        break;

                    case 12:
                        DrawShapeElement polyline = new DrawShapeElement(reader);
                        elements.addItem(new NamedObject("polyline", polyline));
                        break;

                    case 13:
                        DrawShapeProps polygon = new DrawShapeProps(reader);
                        elements.addItem(new NamedObject("polygon", polygon));
                        break;

                    case 14:
                        ShapeElement regularPolygon = new ShapeElement(reader);
                        elements.addItem(new NamedObject("regular-polygon", regularPolygon));
                        break;

                    case 15:
                        DrawShape path = new DrawShape(reader);
                        elements.addItem(new NamedObject("path", path));
                        break;

                    case 16:
                        DrawShape3 circle = new DrawShape3(reader);
                        elements.addItem(new NamedObject("circle", circle));
                        break;

                    case 17:
                        DrawArc ellipse = new DrawArc(reader);
                        elements.addItem(new NamedObject("ellipse", ellipse));
                        break;

                    case 18:
                        GroupShape2 group = new GroupShape2(reader);
                        elements.addItem(new NamedObject("g", group));
                        break;

                    case 19:
                        DrawPage pageThumbnail = new DrawPage(reader);
                        elements.addItem(new NamedObject("page-thumbnail", pageThumbnail));
                        break;

                    case 20:
                        DrawFrame2 frame = new DrawFrame2(reader);
                        elements.addItem(new NamedObject("frame", frame));
                        break;

                    case 21:
                        DrawingShape measure = new DrawingShape(reader);
                        elements.addItem(new NamedObject("measure", measure));
                        break;

                    case 22:
                        CaptionShape caption = new CaptionShape(reader);
                        elements.addItem(new NamedObject("caption", caption));
                        break;

                    case 23:
                        ConnectorElement connector = new ConnectorElement(reader);
                        elements.addItem(new NamedObject("connector", connector));
                        break;

                    case 24:
                        DrawControlElement control = new DrawControlElement(reader);
                        elements.addItem(new NamedObject("control", control));
                        break;

                    case 25:
                        Scene3D2 scene = new Scene3D2(reader);
                        elements.addItem(new NamedObject("scene", scene));
                        break;

                    case 26:
                        DrawShapeElement3 customShape = new DrawShapeElement3(reader);
                        elements.addItem(new NamedObject("custom-shape", customShape));
                        break;

                    case 27:
                        // All animation cases assign the single animation field, so when several
                        // animation-type children appear only the last one read is kept.
                        animation = new NamedObject("animations", new AnimationList(reader));
                        break;

                    case 28:
                        animation = new NamedObject("animate", new AnimationBehavior(reader));
                        break;

                    case 29:
                        animation = new NamedObject("set", new AnimationBehavior3(reader));
                        break;

                    case 30:
                        animation = new NamedObject("animateMotion", new AnimateMotion(reader));
                        break;

                    case 31:
                        animation = new NamedObject("animateColor", new AnimationElement(reader));
                        break;

                    case 32:
                        animation = new NamedObject("animateTransform", new AnimationEffect(reader));
                        break;

                    case 33:
                        animation = new NamedObject("transitionFilter", new TransitionFilter(reader));
                        break;

                    case 34:
                        animation = new NamedObject("par", new AnimationNode3(reader));
                        break;

                    case 35:
                        animation = new NamedObject("seq", new AnimationNode5(reader));
                        break;

                    case 36:
                        animation = new NamedObject("iterate", new AnimationNode(reader));
                        break;

                    case 37:
                        animation = new NamedObject("audio", new AnimationNode2(reader));
                        break;

                    case 38:
                        animation = new NamedObject("command", new AnimationNode4(reader));
                        break;

                    case 39:
                        // A repeated notes child replaces the earlier one here, whereas
                        // createNotes throws on a second call.
                        notes = new DrawPage2(reader);
                        break;

                    case 40:
                        DrawShapeElement4 annotation = new DrawShapeElement4(reader);
                        // Annotations are appended in the order they appear and are written back
                        // in that order.
                        annotations.addItem(annotation);
                        break;

                    default:
                        // Unrecognised children return false, so this handler does not store them.
                        return false;
                }
                return true;
            }

        });
    }

    /**
     * Builds an empty page in code: both lists start empty, and all attributes, forms, animation
     * and notes are null.
     */
    public RecordList2() {
        initFields();
    }

    /**
     * Shared by both constructors so the lists are never null when items are added or iterated.
     */
    private void initFields() {
        elements = new ItemList<NamedObject>();
        annotations = new ItemList<DrawShapeElement4>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // The output order is fixed: attributes first, then forms, shapes in list order, the
        // animation, notes and finally annotations, independent of the order in which they were
        // read.
        writer.writeStartElement(prefix, elementName, null);
        if (headerName != null) {
            writer.writeAttribute("presentation:use-header-name", headerName);
        }
        if (footerName != null) {
            writer.writeAttribute("presentation:use-footer-name", footerName);
        }
        if (dateTimeName != null) {
            writer.writeAttribute("presentation:use-date-time-name", dateTimeName);
        }
        if (name != null) {
            writer.writeAttribute("draw:name", name);
        }
        if (styleName != null) {
            writer.writeAttribute("draw:style-name", styleName);
        }
        writer.writeAttribute("draw:master-page-name", masterPageName);
        if (pageLayoutName != null) {
            writer.writeAttribute("presentation:presentation-page-layout-name", pageLayoutName);
        }
        if (id != null) {
            writer.writeAttribute("draw:id", id);
        }
        if (navOrder != null) {
            writer.writeAttribute("draw:nav-order", navOrder);
        }
        if (forms != null) {
            // Forms are written with the office prefix and the fixed name "forms".
            forms.writeElement("office", writer, "forms");
        }
        // Each stored tag name is looked up again to pick the cast and prefix. For example, an
        // item with id "scene" gives 25 and is written with the dr3d prefix, while every other
        // shape uses draw. An id outside 10 to 26 matches no case and writes nothing.
        Iterator iterator = elements.getIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                switch(elementNames.indexOf(item.getId())) {
                    case 10:
                        ((DrawShape4) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 11:
                        ((LineShape2) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 12:
                        ((DrawShapeElement) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 13:
                        ((DrawShapeProps) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 14:
                        ((ShapeElement) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 15:
                        ((DrawShape) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 16:
                        ((DrawShape3) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 17:
                        ((DrawArc) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 18:
                        ((GroupShape2) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 19:
                        ((DrawPage) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 20:
                        ((DrawFrame2) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 21:
                        ((DrawingShape) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 22:
                        ((CaptionShape) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 23:
                        ((ConnectorElement) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 24:
                        ((DrawControlElement) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                    case 25:
                        ((Scene3D2) item.getValue()).writeElement("dr3d", writer, item.getId());
                        break;

                    case 26:
                        ((DrawShapeElement3) item.getValue()).writeElement("draw", writer, item.getId());
                        break;

                }
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Animation ids map back to cases 27 to 38. The "animations" list (27) is written with the
        // presentation prefix and the others with anim, each under its stored tag name.
        if (animation != null) {
            switch(elementNames.indexOf(animation.getId())) {
                case 27:
                    ((AnimationList) animation.getValue()).writeElement("presentation", writer, animation.getId());
                    break;

                case 28:
                    ((AnimationBehavior) animation.getValue()).writeElement("anim", writer, animation.getId());
                    break;

                case 29:
                    ((AnimationBehavior3) animation.getValue()).writeElement("anim", writer, animation.getId());
                    break;

                case 30:
                    ((AnimateMotion) animation.getValue()).writeElement("anim", writer, animation.getId());
                    break;

                case 31:
                    ((AnimationElement) animation.getValue()).writeElement("anim", writer, animation.getId());
                    break;

                case 32:
                    ((AnimationEffect) animation.getValue()).writeElement("anim", writer, animation.getId());
                    break;

                case 33:
                    ((TransitionFilter) animation.getValue()).writeElement("anim", writer, animation.getId());
                    break;

                case 34:
                    ((AnimationNode3) animation.getValue()).writeElement("anim", writer, animation.getId());
                    break;

                case 35:
                    ((AnimationNode5) animation.getValue()).writeElement("anim", writer, animation.getId());
                    break;

                case 36:
                    ((AnimationNode) animation.getValue()).writeElement("anim", writer, animation.getId());
                    break;

                case 37:
                    ((AnimationNode2) animation.getValue()).writeElement("anim", writer, animation.getId());
                    break;

                case 38:
                    ((AnimationNode4) animation.getValue()).writeElement("anim", writer, animation.getId());
                    break;

            }
        }
        if (notes != null) {
            // Notes are written under the presentation prefix with the fixed name "notes".
            notes.writeElement("presentation", writer, "notes");
        }
        // Every annotation is written with the officeooo prefix and the name "annotation". The
        // iterator is released in finally, as for the shape loop above.
        Iterator iterator1 = annotations.getIterator();
        try {
            while (iterator1.hasNext()) {
                ((DrawShapeElement4) iterator1.next()).writeElement("officeooo", writer, "annotation");
            }
        } finally {
            if (TypeChecks.isInstance(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates the notes page on the first call and returns it so the caller can fill it. A second
     * call throws DuplicateElementException instead of replacing the existing page.
     */
    public final DrawPage2 createNotes() {
        if (notes != null) {
            throw new DuplicateElementException("Only one <notes> element can be added.");
        }
        notes = new DrawPage2();
        return notes;
    }

    /**
     * Creates an empty annotation, appends it after any existing ones and returns it so the caller
     * can fill it.
     */
    public final DrawShapeElement4 createAnnotation() {
        DrawShapeElement4 annotation = new DrawShapeElement4();
        annotations.addItem(annotation);
        return annotation;
    }

    /**
     * Accepts only shape tag names (indexes 10 to 26). It builds an empty object of the matching
     * type, appends it to elements and returns the wrapper so the caller can cast getValue. For
     * example, "circle" yields a NamedObject holding a new DrawShape3.
     */
    public final NamedObject createElement(String name) {
        NamedObject item;
        switch(elementNames.indexOf(name)) {
            case 10:
                item = new NamedObject("rect", new DrawShape4());
                break;

            case 11:
                item = new NamedObject("line", new LineShape2());
                break;

            case 12:
                item = new NamedObject("polyline", new DrawShapeElement());
                break;

            case 13:
                item = new NamedObject("polygon", new DrawShapeProps());
                break;

            case 14:
                item = new NamedObject("regular-polygon", new ShapeElement());
                break;

            case 15:
                item = new NamedObject("path", new DrawShape());
                break;

            case 16:
                item = new NamedObject("circle", new DrawShape3());
                break;

            case 17:
                item = new NamedObject("ellipse", new DrawArc());
                break;

            case 18:
                item = new NamedObject("g", new GroupShape2());
                break;

            case 19:
                item = new NamedObject("page-thumbnail", new DrawPage());
                break;

            case 20:
                item = new NamedObject("frame", new DrawFrame2());
                break;

            case 21:
                item = new NamedObject("measure", new DrawingShape());
                break;

            case 22:
                item = new NamedObject("caption", new CaptionShape());
                break;

            case 23:
                item = new NamedObject("connector", new ConnectorElement());
                break;

            case 24:
                item = new NamedObject("control", new DrawControlElement());
                break;

            case 25:
                item = new NamedObject("scene", new Scene3D2());
                break;

            case 26:
                item = new NamedObject("custom-shape", new DrawShapeElement3());
                break;

            default:
                // Any other name, including attribute, forms, animation, notes or annotation
                // names, or a name not in the index, throws with "Wrong element: " followed by the
                // name, and nothing is added.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        elements.addItem(item);
        return item;
    }

    public final String getFooterName() {
        return footerName;
    }

    public final String getDateTimeName() {
        return dateTimeName;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    public final String getMasterPageName() {
        return masterPageName;
    }

    public final void setMasterPageName(String value) {
        masterPageName = value;
    }

    public final String getPageLayoutName() {
        return pageLayoutName;
    }

    public final void setId(String value) {
        id = value;
    }

    /**
     * Returns the list field itself, so items added or removed through it affect what writeElement
     * writes.
     */
    public final ItemList<NamedObject> getElements() {
        return elements;
    }

    public final NamedObject getAnimation() {
        return animation;
    }

    public final DrawPage2 getNotes() {
        return notes;
    }

    public final DrawShapeElement4[] getAnnotations() {
        return annotations.toArray(new DrawShapeElement4[0]);
    }

}
