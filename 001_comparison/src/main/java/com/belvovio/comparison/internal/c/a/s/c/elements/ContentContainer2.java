/*
 * Reads, holds and writes one XML element that has seven optional frame attributes and an ordered
 * list of text and drawing child elements. One NameIndex table links the parts: positions 0–6 are
 * the attribute names and positions 7–41 are the child local names. The same numbers select the
 * branch in attribute parsing, child parsing, write and createChild. Parsing stores each
 * recognised child as a NamedObject whose id is its local name. write turns that id back into both
 * the cast type and the emitted element name. createChild appends empty children to the same list,
 * after any children that were parsed.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.model.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 Container element with frame attributes that holds text and drawing children.
*/
public class ContentContainer2 extends ElementBase {
    /**
     Shape to which the text contents is chained.
    */
    private String chainNextName;
    
    /**
     Radius of rounded corners.
    */
    private String cornerRadius;
    
    /**
     Minimum height of elements.
    */
    private String minHeight;
    
    /**
     Minimum width of elements.
    */
    private String minWidth;
    
    /**
     Maximum height of elements.
    */
    private String maxHeight;
    
    /**
     Maximum width of elements.
    */
    private String maxWidth;
    
    /**
     Value of the text:id attribute.
    */
    private String textId;
    
    /**
     * Children in the order they were met or added. Each entry's id should be a name from
     * positions 7–41 of elementNames, and its value must be the type that write casts to for that
     * id, or write throws ClassCastException.
     */
    private ItemList<NamedObject> children;
    
    /**
     * Position matters here. The case numbers in the attribute handler, the child handler, write
     * and createChild are all indices into this list, so inserting, removing or reordering a name
     * shifts every later case in all four switches. The attribute entries carry their namespace
     * prefix, while the child entries are bare local names.
     */
    private static final NameIndex elementNames = new NameIndex("draw:chain-next-name", 
            "draw:corner-radius", "fo:min-height", "fo:min-width", "fo:max-height", "fo:max-width", "text:id", "h", 
            "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", 
            "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", 
            "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", 
            "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", 
            "change-end");
    
    /**
     * Builds the container from the reader's current element. Attributes are taken first and child
     * elements second, each through a callback handed to the ElementBase parsing helpers.
     */
    public ContentContainer2(XmlReader reader) {
        // The list must exist before parseChildren runs, because the child handler appends to it.
        initChildren();
        // The callback returns true when it recognised and stored the attribute, and false
        // otherwise.
        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // The name is compared against the prefixed entries at positions 0–6. A name found
                // at position 7 or later, or not found at all, reaches the default branch.
                switch (elementNames.indexOf(name)) {
                    // Values are kept as raw strings with no parsing or range check. If the
                    // handler is called twice for the same name, the later value replaces the
                    // earlier one.
                    case 0: {
                        chainNextName = value;
                        return true;
                    }
                    case 1: {
                        cornerRadius = value;
                        return true;
                    }
                    case 2: {
                        minHeight = value;
                        return true;
                    }
                    case 3: {
                        minWidth = value;
                        return true;
                    }
                    case 4: {
                        maxHeight = value;
                        return true;
                    }
                    case 5: {
                        maxWidth = value;
                        return true;
                    }
                    case 6: {
                        textId = value;
                        return true;
                    }
                    // Returning false reports that this class did not handle the attribute, and no
                    // field changes.
                    default: {
                        return false;
                    }
                }
            }
        });
        // Each recognised child is parsed by its own constructor from the reader and appended in
        // the order it is met, so write reproduces the input order of the children.
        parseChildren(reader, new ElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Only the local name is looked up, so the input element's namespace prefix is not
                // kept; write supplies a fixed prefix for each child kind instead. Local names
                // matching positions 0–6 have no case here and fall to the default branch.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    // An h element is read into a ListItem and stored under id "h". Later, write
                    // and createChild switch on this stored id, not on the Java type.
                    case 7: {
                        ListItem listItem = new ListItem(reader);
                        children.addItem(new NamedObject("h", listItem));
                        break;
                    }
                    // Example: a child with local name p gets index 8. It becomes a
                    // TextParagraphElement stored as ("p", paragraph), and write later passes it
                    // to writeElement with prefix "text" and local name "p".
                    case 8: {
                        TextParagraphElement paragraph = new TextParagraphElement(reader);
                        children.addItem(new NamedObject("p", paragraph));
                        break;
                    }
                    // A list element is read into a ListStyle and stored under id "list".
                    case 9: {
                        ListStyle listStyle = new ListStyle(reader);
                        children.addItem(new NamedObject("list", listStyle));
                        break;
                    }
                    case 10: {
                        ListLevelElement listLevel = new ListLevelElement(reader);
                        children.addItem(new NamedObject("numbered-paragraph", listLevel));
                        break;
                    }
                    // Tables are the only children that write emits under the "table" prefix.
                    case 11: {
                        TableElement table = new TableElement(reader);
                        children.addItem(new NamedObject("table", table));
                        break;
                    }
                    // An a element becomes a HyperlinkElement2. write emits it with the "draw"
                    // prefix, whatever prefix it was read with.
                    case 12: {
                        HyperlinkElement2 hyperlink = new HyperlinkElement2(reader);
                        children.addItem(new NamedObject("a", hyperlink));
                        break;
                    }
                    // Sections are written back through SectionElement.write, with the "text"
                    // prefix.
                    case 13: {
                        SectionElement section = new SectionElement(reader);
                        children.addItem(new NamedObject("section", section));
                        break;
                    }
                    // soft-page-break is read through PlainElement7 and stored like any other
                    // child, so its position among its siblings is preserved.
                    case 14: {
                        PlainElement7 plainElement = new PlainElement7(reader);
                        children.addItem(new NamedObject("soft-page-break", plainElement));
                        break;
                    }
                    case 15: {
                        TableOfContentsEntry tableOfContentsEntry = new TableOfContentsEntry(reader);
                        children.addItem(new NamedObject("table-of-content", tableOfContentsEntry));
                        break;
                    }
                    case 16: {
                        TableOfContentsIndex tocIndex = new TableOfContentsIndex(reader);
                        children.addItem(new NamedObject("illustration-index", tocIndex));
                        break;
                    }
                    case 17: {
                        TableIndex tableIndex = new TableIndex(reader);
                        children.addItem(new NamedObject("table-index", tableIndex));
                        break;
                    }
                    case 18: {
                        TextIndexSection textIndexSection = new TextIndexSection(reader);
                        children.addItem(new NamedObject("object-index", textIndexSection));
                        break;
                    }
                    case 19: {
                        TableOfContents tableOfContents = new TableOfContents(reader);
                        children.addItem(new NamedObject("user-index", tableOfContents));
                        break;
                    }
                    case 20: {
                        AlphabeticalIndexSourceElement alphabeticalIndex = new AlphabeticalIndexSourceElement(reader);
                        children.addItem(new NamedObject("alphabetical-index", alphabeticalIndex));
                        break;
                    }
                    case 21: {
                        SectionStyle sectionStyle = new SectionStyle(reader);
                        children.addItem(new NamedObject("bibliography", sectionStyle));
                        break;
                    }
                    // From index 22 to index 38 the children are drawing shapes. write sends all
                    // of them out with the "draw" prefix, except scene, which uses "dr3d".
                    case 22: {
                        DrawShape4 drawShapeElement4 = new DrawShape4(reader);
                        children.addItem(new NamedObject("rect", drawShapeElement4));
                        break;
                    }
                    case 23: {
                        LineShape2 lineShape = new LineShape2(reader);
                        children.addItem(new NamedObject("line", lineShape));
                        break;
                    }
                    case 24: {
                        DrawShapeElement polyline = new DrawShapeElement(reader);
                        children.addItem(new NamedObject("polyline", polyline));
                        break;
                    }
                    case 25: {
                        DrawShapeProps polygon = new DrawShapeProps(reader);
                        children.addItem(new NamedObject("polygon", polygon));
                        break;
                    }
                    case 26: {
                        ShapeElement regularPolygon = new ShapeElement(reader);
                        children.addItem(new NamedObject("regular-polygon", regularPolygon));
                        break;
                    }
                    case 27: {
                        DrawShape path = new DrawShape(reader);
                        children.addItem(new NamedObject("path", path));
                        break;
                    }
                    case 28: {
                        DrawShape3 circle = new DrawShape3(reader);
                        children.addItem(new NamedObject("circle", circle));
                        break;
                    }
                    case 29: {
                        DrawArc arc = new DrawArc(reader);
                        children.addItem(new NamedObject("ellipse", arc));
                        break;
                    }
                    case 30: {
                        GroupShape2 group = new GroupShape2(reader);
                        children.addItem(new NamedObject("g", group));
                        break;
                    }
                    case 31: {
                        DrawPage pageThumbnail = new DrawPage(reader);
                        children.addItem(new NamedObject("page-thumbnail", pageThumbnail));
                        break;
                    }
                    case 32: {
                        DrawFrame2 frame = new DrawFrame2(reader);
                        children.addItem(new NamedObject("frame", frame));
                        break;
                    }
                    case 33: {
                        DrawingShape measure = new DrawingShape(reader);
                        children.addItem(new NamedObject("measure", measure));
                        break;
                    }
                    case 34: {
                        CaptionShape caption = new CaptionShape(reader);
                        children.addItem(new NamedObject("caption", caption));
                        break;
                    }
                    case 35: {
                        ConnectorElement connector = new ConnectorElement(reader);
                        children.addItem(new NamedObject("connector", connector));
                        break;
                    }
                    case 36: {
                        DrawControlElement control = new DrawControlElement(reader);
                        children.addItem(new NamedObject("control", control));
                        break;
                    }
                    case 37: {
                        Scene3D2 scene = new Scene3D2(reader);
                        children.addItem(new NamedObject("scene", scene));
                        break;
                    }
                    case 38: {
                        DrawShapeElement3 customShape = new DrawShapeElement3(reader);
                        children.addItem(new NamedObject("custom-shape", customShape));
                        break;
                    }
                    // Indices 39–41 all build a TrackedChange. Only the stored id tells change,
                    // change-start and change-end apart, so write depends on that id to emit the
                    // right element name.
                    case 39: {
                        TrackedChange trackedChange = new TrackedChange(reader);
                        children.addItem(new NamedObject("change", trackedChange));
                        break;
                    }
                    case 40: {
                        TrackedChange trackedChange = new TrackedChange(reader);
                        children.addItem(new NamedObject("change-start", trackedChange));
                        break;
                    }
                    case 41: {
                        TrackedChange trackedChange = new TrackedChange(reader);
                        children.addItem(new NamedObject("change-end", trackedChange));
                        break;
                    }
                    // An unrecognised child returns false, which reports it as not handled, and
                    // nothing is added to children.
                    default: {
                        return false;
                    }
                }
                // Every matched case breaks to here, so each recognised child reports true.
                return true;
            }
        });
    }
    
    /**
     * Creates an empty container. Every attribute field is null, so write emits none of them, and
     * the child list starts empty.
     */
    public ContentContainer2() {
        initChildren();
    }
    
    /**
     * Both constructors call this, so children is never null after construction.
     */
    private void initChildren() {
        this.children = new ItemList<NamedObject>();
    }
    
    /**
     * Writes the start tag with the caller's prefix and local name, then the non-null attributes
     * in fixed order, then each child, then the end tag. The attributes must be written before any
     * child because they belong to the start tag.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // A null field means the attribute was absent or never set, and it is left out. An empty
        // string is still written.
        if (chainNextName != null) {
            writer.writeAttribute("draw:chain-next-name", chainNextName);
        }
        if (cornerRadius != null) {
            writer.writeAttribute("draw:corner-radius", cornerRadius);
        }
        if (minHeight != null) {
            writer.writeAttribute("fo:min-height", minHeight);
        }
        if (minWidth != null) {
            writer.writeAttribute("fo:min-width", minWidth);
        }
        if (maxHeight != null) {
            writer.writeAttribute("fo:max-height", maxHeight);
        }
        if (maxWidth != null) {
            writer.writeAttribute("fo:max-width", maxWidth);
        }
        if (textId != null) {
            writer.writeAttribute("text:id", textId);
        }
        // Children are written in list order. The raw Iterator is cast element by element below.
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                // The cast assumes every list entry is a NamedObject; any other object throws
                // ClassCastException.
                NamedObject child = (NamedObject)iterator.next();
                // The id selects both the cast and the element name. An id outside 7–41 matches no
                // case, and since this switch has no default, that child is skipped without any
                // output.
                switch (elementNames.indexOf(child.getId())) {
                    // Most non-drawing children, starting with this one, are written with the
                    // "text" prefix and their stored id as the local name.
                    case 7: {
                        ((ListItem)child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    }
                    case 8: {
                        ((TextParagraphElement)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    }
                    case 9: {
                        ((ListStyle)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    }
                    case 10: {
                        ((ListLevelElement)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    }
                    // The table child uses the "table" prefix.
                    case 11: {
                        ((TableElement)child.getValue()).writeElement("table", writer, child.getId());
                        break;
                    }
                    // The hyperlink is written under the "draw" prefix.
                    case 12: {
                        ((HyperlinkElement2)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 13: {
                        ((SectionElement)child.getValue()).write("text", writer, child.getId());
                        break;
                    }
                    case 14: {
                        ((PlainElement7)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    }
                    case 15: {
                        ((TableOfContentsEntry)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    }
                    case 16: {
                        ((TableOfContentsIndex)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    }
                    case 17: {
                        ((TableIndex)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    }
                    case 18: {
                        ((TextIndexSection)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    }
                    case 19: {
                        ((TableOfContents)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    }
                    case 20: {
                        ((AlphabeticalIndexSourceElement)child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    }
                    case 21: {
                        ((SectionStyle)child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    }
                    // The shape children from here on use the "draw" prefix, except scene.
                    case 22: {
                        ((DrawShape4)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 23: {
                        ((LineShape2)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 24: {
                        ((DrawShapeElement)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 25: {
                        ((DrawShapeProps)child.getValue()).writeTo("draw", writer, child.getId());
                        break;
                    }
                    case 26: {
                        ((ShapeElement)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 27: {
                        ((DrawShape)child.getValue()).writeAttributes("draw", writer, child.getId());
                        break;
                    }
                    case 28: {
                        ((DrawShape3)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 29: {
                        ((DrawArc)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 30: {
                        ((GroupShape2)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 31: {
                        ((DrawPage)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 32: {
                        ((DrawFrame2)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 33: {
                        ((DrawingShape)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 34: {
                        ((CaptionShape)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 35: {
                        ((ConnectorElement)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    case 36: {
                        ((DrawControlElement)child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    }
                    // scene is the only child written with the "dr3d" prefix.
                    case 37: {
                        ((Scene3D2)child.getValue()).writeElement("dr3d", writer, child.getId());
                        break;
                    }
                    case 38: {
                        ((DrawShapeElement3)child.getValue()).write("draw", writer, child.getId());
                        break;
                    }
                    // The three tracked-change ids share a type and a prefix. They differ only in
                    // the local name, which comes from the stored id.
                    case 39: {
                        ((TrackedChange)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    }
                    case 40: {
                        ((TrackedChange)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    }
                    case 41: {
                        ((TrackedChange)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    }
                }
            }
        }
        finally {
            // Runs even when a child write throws. The iterator is disposed only when it
            // implements Disposable; otherwise nothing happens here.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // If a child write throws, the exception leaves the method after the finally block, so
        // this line is not reached.
        writer.writeEndElement();
    }
    
    /**
     * Creates a default-constructed child for the given local name, appends it to the end of
     * children and returns it so the caller can fill it in. The stored id is the literal from the
     * matching case, so write later finds the same case for it.
     */
    public final NamedObject createChild(String id) {
        NamedObject child;
        // Only the local names at positions 7–41 are accepted. Attribute names and unknown names
        // reach the default branch.
        switch (elementNames.indexOf(id)) {
            case 7: {
                child = new NamedObject("h", new ListItem());
                break;
            }
            case 8: {
                child = new NamedObject("p", new TextParagraphElement());
                break;
            }
            case 9: {
                child = new NamedObject("list", new ListStyle());
                break;
            }
            case 10: {
                child = new NamedObject("numbered-paragraph", new ListLevelElement());
                break;
            }
            case 11: {
                child = new NamedObject("table", new TableElement());
                break;
            }
            case 12: {
                child = new NamedObject("a", new HyperlinkElement2());
                break;
            }
            case 13: {
                child = new NamedObject("section", new SectionElement());
                break;
            }
            case 14: {
                child = new NamedObject("soft-page-break", new PlainElement7());
                break;
            }
            case 15: {
                child = new NamedObject("table-of-content", new TableOfContentsEntry());
                break;
            }
            case 16: {
                child = new NamedObject("illustration-index", new TableOfContentsIndex());
                break;
            }
            case 17: {
                child = new NamedObject("table-index", new TableIndex());
                break;
            }
            case 18: {
                child = new NamedObject("object-index", new TextIndexSection());
                break;
            }
            case 19: {
                child = new NamedObject("user-index", new TableOfContents());
                break;
            }
            case 20: {
                child = new NamedObject("alphabetical-index", new AlphabeticalIndexSourceElement());
                break;
            }
            case 21: {
                child = new NamedObject("bibliography", new SectionStyle());
                break;
            }
            case 22: {
                child = new NamedObject("rect", new DrawShape4());
                break;
            }
            case 23: {
                child = new NamedObject("line", new LineShape2());
                break;
            }
            case 24: {
                child = new NamedObject("polyline", new DrawShapeElement());
                break;
            }
            case 25: {
                child = new NamedObject("polygon", new DrawShapeProps());
                break;
            }
            case 26: {
                child = new NamedObject("regular-polygon", new ShapeElement());
                break;
            }
            case 27: {
                child = new NamedObject("path", new DrawShape());
                break;
            }
            case 28: {
                child = new NamedObject("circle", new DrawShape3());
                break;
            }
            case 29: {
                child = new NamedObject("ellipse", new DrawArc());
                break;
            }
            case 30: {
                child = new NamedObject("g", new GroupShape2());
                break;
            }
            case 31: {
                child = new NamedObject("page-thumbnail", new DrawPage());
                break;
            }
            case 32: {
                child = new NamedObject("frame", new DrawFrame2());
                break;
            }
            case 33: {
                child = new NamedObject("measure", new DrawingShape());
                break;
            }
            case 34: {
                child = new NamedObject("caption", new CaptionShape());
                break;
            }
            case 35: {
                child = new NamedObject("connector", new ConnectorElement());
                break;
            }
            case 36: {
                child = new NamedObject("control", new DrawControlElement());
                break;
            }
            case 37: {
                child = new NamedObject("scene", new Scene3D2());
                break;
            }
            case 38: {
                child = new NamedObject("custom-shape", new DrawShapeElement3());
                break;
            }
            // change, change-start and change-end each get a fresh TrackedChange. The id stored
            // with it decides which element write emits.
            case 39: {
                child = new NamedObject("change", new TrackedChange());
                break;
            }
            case 40: {
                child = new NamedObject("change-start", new TrackedChange());
                break;
            }
            case 41: {
                child = new NamedObject("change-end", new TrackedChange());
                break;
            }
            // Throws before anything is added, so an invalid id leaves children unchanged.
            // Example: createChild("text:id") finds index 6, has no matching case, and throws with
            // the message "Wrong element: text:id".
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", id));
            }
        }
        // The new child goes after all existing children, so it is written last unless more are
        // added.
        this.children.addItem(child);
        return child;
    }
    
    /**
     * Child elements in the order they were added.
    */
    public final ItemList<NamedObject> getChildren() {
        // Returns the list field itself, so additions made through it show up in write. Entries
        // added this way skip createChild's id check, and write skips them if their id is not a
        // child name.
        return children;
    }
}
