/*
 * Models a container element whose children are one change-info block followed by an ordered mix
 * of text, table, index, drawing-shape and tracked-change elements. The reading constructor walks
 * the child elements and looks each local name up in the static ATTRIBUTES index. It keeps
 * change-info in its own field and wraps every other recognised child in a NamedObject tagged with
 * its local name, appending it to one list so document order survives. writeTo reverses this: it
 * emits change-info first, then walks the list and uses each stored tag both to choose the cast
 * type and as the element name to write. Both directions share the one name index, so its order
 * must match every case number.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

/**
 * Both constructors leave changeInfo non-null and the list empty, which writeTo depends on because
 * it calls changeInfo.writeTo without a null check.
 */
public class DrawingElements extends OdfElementBase {
    /**
     * Replaced rather than merged when a change-info child is read, so if several appear the last
     * one read is kept. It starts as an empty CoreProperties2 so writing never meets a null.
     */
    private CoreProperties2 changeInfo;
    /**
     * Holds the children other than change-info, in read order. Each entry's id is the local name
     * it was read under, and that id decides on write both the cast type and the prefix. Repeated
     * names are kept as separate entries.
     */
    private ItemList<NamedObject> elements;
    /**
     * Maps the 36 recognised child names to positions 0 to 35. The case labels in the child
     * handler and in writeTo are these positions, so inserting or reordering a name shifts the
     * meaning of every case after it.
     */
    private static final NameIndex ATTRIBUTES;

    /**
     * initDefaults must run before parseChildren, because the handler appends to elements and the
     * list would otherwise still be null.
     */
    public DrawingElements(XmlReader reader) {
        this.initDefaults();
        // Assigned before parsing so the field has a value even when the input has no change-info
        // child.
        this.changeInfo = new CoreProperties2();
        // The handler returns true when it took the child and false for a name it does not
        // recognise, leaving that child to parseChildren.
        this.parseChildren(reader, new OdfElementBase.ChildHandler() {
            @Override
            public boolean handleChild(XmlReader childReader) {
                // The position of the local name selects the case. A name that selects none of 0
                // to 35 ends in default and returns false.
                switch (DrawingElements.ATTRIBUTES.indexOf(reader.getLocalName())) {
                    // Index 0 is the only child kept outside the list. It overwrites the empty
                    // default so that writeTo emits what was read.
                    case 0: {
                        DrawingElements.this.changeInfo = new CoreProperties2(reader);
                        break;
                    }
                    case 1: {
                        // Each list case builds its object from the same reader and tags it with
                        // the literal name that ATTRIBUTES holds at that index. writeTo looks the
                        // tag up again, so the two strings must match exactly or the entry will
                        // not be written.
                        ListItem heading = new ListItem(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("h", heading));
                        break;
                    }
                    case 2: {
                        TextParagraphElement paragraph = new TextParagraphElement(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("p", paragraph));
                        break;
                    }
                    case 3: {
                        ListStyle list = new ListStyle(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("list", list));
                        break;
                    }
                    case 4: {
                        ListLevelElement numberedParagraph = new ListLevelElement(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("numbered-paragraph", numberedParagraph));
                        break;
                    }
                    case 5: {
                        TableElement table = new TableElement(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("table", table));
                        break;
                    }
                    case 6: {
                        HyperlinkElement2 link = new HyperlinkElement2(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("a", link));
                        break;
                    }
                    case 7: {
                        SectionElement section = new SectionElement(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("section", section));
                        break;
                    }
                    case 8: {
                        // Stored like any other child, so a soft-page-break keeps its position
                        // among paragraphs and shapes when written back.
                        PlainElement7 pageBreak = new PlainElement7(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("soft-page-break", pageBreak));
                        break;
                    }
                    case 9: {
                        TableOfContentsEntry tableOfContent = new TableOfContentsEntry(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("table-of-content", tableOfContent));
                        break;
                    }
                    case 10: {
                        TableOfContentsIndex illustrationIndex = new TableOfContentsIndex(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("illustration-index", illustrationIndex));
                        break;
                    }
                    case 11: {
                        TableIndex tableIndex = new TableIndex(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("table-index", tableIndex));
                        break;
                    }
                    case 12: {
                        TextIndexSection objectIndex = new TextIndexSection(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("object-index", objectIndex));
                        break;
                    }
                    case 13: {
                        TableOfContents userIndex = new TableOfContents(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("user-index", userIndex));
                        break;
                    }
                    case 14: {
                        AlphabeticalIndexSourceElement alphabeticalIndex = new AlphabeticalIndexSourceElement(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("alphabetical-index", alphabeticalIndex));
                        break;
                    }
                    case 15: {
                        SectionStyle bibliography = new SectionStyle(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("bibliography", bibliography));
                        break;
                    }
                    // Cases 16 to 32 are drawing shapes. writeTo emits all of them under the draw
                    // prefix except scene, which uses dr3d.
                    case 16: {
                        DrawShape4 rect = new DrawShape4(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("rect", rect));
                        break;
                    }
                    case 17: {
                        LineShape2 line = new LineShape2(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("line", line));
                        break;
                    }
                    case 18: {
                        DrawShapeElement polyline = new DrawShapeElement(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("polyline", polyline));
                        break;
                    }
                    case 19: {
                        DrawShape polygon = new DrawShape(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("polygon", polygon));
                        break;
                    }
                    case 20: {
                        ShapeElement regularPolygon = new ShapeElement(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("regular-polygon", regularPolygon));
                        break;
                    }
                    case 21: {
                        PathShape path = new PathShape(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("path", path));
                        break;
                    }
                    case 22: {
                        DrawShape3 circle = new DrawShape3(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("circle", circle));
                        break;
                    }
                    case 23: {
                        DrawArc ellipse = new DrawArc(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("ellipse", ellipse));
                        break;
                    }
                    case 24: {
                        GroupShape2 group = new GroupShape2(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("g", group));
                        break;
                    }
                    case 25: {
                        DrawPage pageThumbnail = new DrawPage(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("page-thumbnail", pageThumbnail));
                        break;
                    }
                    case 26: {
                        DrawFrame2 frame = new DrawFrame2(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("frame", frame));
                        break;
                    }
                    case 27: {
                        DrawingShape measure = new DrawingShape(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("measure", measure));
                        break;
                    }
                    case 28: {
                        CaptionShape caption = new CaptionShape(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("caption", caption));
                        break;
                    }
                    case 29: {
                        ConnectorElement connector = new ConnectorElement(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("connector", connector));
                        break;
                    }
                    case 30: {
                        DrawControlElement control = new DrawControlElement(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("control", control));
                        break;
                    }
                    case 31: {
                        Scene3D2 scene = new Scene3D2(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("scene", scene));
                        break;
                    }
                    case 32: {
                        DrawShapeElement3 customShape = new DrawShapeElement3(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("custom-shape", customShape));
                        break;
                    }
                    case 33: {
                        // Cases 33, 34 and 35 all build a TrackedChange. Only the tag stored in
                        // the NamedObject keeps change, change-start and change-end apart when
                        // they are written back.
                        TrackedChange change = new TrackedChange(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("change", change));
                        break;
                    }
                    case 34: {
                        TrackedChange change = new TrackedChange(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("change-start", change));
                        break;
                    }
                    case 35: {
                        TrackedChange change = new TrackedChange(reader);
                        DrawingElements.this.elements.addItem(new NamedObject("change-end", change));
                        break;
                    }
                    // Unknown children are not stored here, so they are absent from any later
                    // writeTo output.
                    default:
                        return false;
                }
                // Reached after change-info or any list case, marking the child as handled.
                return true;
            }
        });
    }

    /**
     * Empty instance for building content in code. It has no list entries and a default
     * change-info, which writeTo still emits.
     */
    public DrawingElements() {
        this.initDefaults();
        this.changeInfo = new CoreProperties2();
    }

    /**
     * Only the list is created here. Each constructor sets changeInfo itself right after calling
     * this.
     */
    private void initDefaults() {
        this.elements = new ItemList<NamedObject>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        // Output order is fixed: change-info comes first, then the list entries in insertion
        // order, wherever change-info sat in the input. For example, reading p, change-info, rect
        // writes back change-info, p, rect.
        writer.writeStartElement(prefix, localName, null);
        // Written under the office prefix with the fixed name change-info, even when it still
        // holds the default from construction.
        this.changeInfo.writeTo("office", writer, "change-info");
        Iterator<NamedObject> element_enum = this.elements.iterator();
        try {
            while (element_enum.hasNext()) {
                NamedObject element = element_enum.next();
                // The stored id is looked up again to pick the cast. Index 0 does not occur,
                // because change-info never enters the list. An id matching no case falls out of
                // the switch and produces no output.
                switch (ATTRIBUTES.indexOf(element.getId())) {
                    // Each case casts to the type the reader built for that index. An entry whose
                    // value has a different type would throw ClassCastException at this cast.
                    case 1: {
                        ((ListItem)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    // Text-structure and index children (h, p, list, numbered-paragraph, section,
                    // soft-page-break and the index kinds) use the text prefix.
                    case 2: {
                        ((TextParagraphElement)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    case 3: {
                        ((ListStyle)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    case 4: {
                        ((ListLevelElement)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    // table is the only child written with the table prefix.
                    case 5: {
                        ((TableElement)element.getValue()).writeTo("table", writer, element.getId());
                        continue;
                    }
                    // The a child uses the draw prefix, unlike the other text-level children
                    // around it.
                    case 6: {
                        ((HyperlinkElement2)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 7: {
                        ((SectionElement)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    case 8: {
                        ((PlainElement7)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    case 9: {
                        ((TableOfContentsEntry)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    case 10: {
                        ((TableOfContentsIndex)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    case 11: {
                        ((TableIndex)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    case 12: {
                        ((TextIndexSection)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    case 13: {
                        ((TableOfContents)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    case 14: {
                        ((AlphabeticalIndexSourceElement)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    case 15: {
                        ((SectionStyle)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    case 16: {
                        ((DrawShape4)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 17: {
                        ((LineShape2)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 18: {
                        ((DrawShapeElement)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 19: {
                        ((DrawShape)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 20: {
                        ((ShapeElement)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 21: {
                        ((PathShape)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 22: {
                        ((DrawShape3)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 23: {
                        ((DrawArc)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 24: {
                        ((GroupShape2)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 25: {
                        ((DrawPage)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 26: {
                        ((DrawFrame2)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 27: {
                        ((DrawingShape)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 28: {
                        ((CaptionShape)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 29: {
                        ((ConnectorElement)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    case 30: {
                        ((DrawControlElement)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    // scene is the only child written with the dr3d prefix.
                    case 31: {
                        ((Scene3D2)element.getValue()).writeTo("dr3d", writer, element.getId());
                        continue;
                    }
                    case 32: {
                        ((DrawShapeElement3)element.getValue()).writeTo("draw", writer, element.getId());
                        continue;
                    }
                    // All three tracked-change tags use the text prefix and pass their own tag as
                    // the element name.
                    case 33: {
                        ((TrackedChange)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    case 34: {
                        ((TrackedChange)element.getValue()).writeTo("text", writer, element.getId());
                        continue;
                    }
                    // As the last case it needs no continue; leaving the switch ends the iteration
                    // step in the same way.
                    case 35: {
                        ((TrackedChange)element.getValue()).writeTo("text", writer, element.getId());
                    }
                }
            }
        } finally {
            // Runs whether the loop finishes or a child's writeTo throws. TypeChecks confirms the
            // iterator implements Disposable before the cast, so iterators without it are left
            // alone.
            if (TypeChecks.isInstanceOf(element_enum, Disposable.class)) {
                ((Disposable)element_enum).dispose();
            }
        }
        // Reached only when every child was written without an exception, since a thrown exception
        // leaves after the finally block.
        writer.writeEndElement();
    }

    static {
        // The order of this list defines the case numbers used in both switches.
        ATTRIBUTES = new NameIndex("change-info", "h", "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", "change-end");
    }
}
