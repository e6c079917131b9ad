/*
 * Models a section element with up to six text:* attributes, at most one source child and an
 * ordered list of mixed content children, and round-trips it between XmlReader and XmlWriter. The
 * content children include paragraphs, lists, tables, indexes, drawing shapes, nested sections and
 * change marks. A single NameIndex drives both directions. The reading constructor turns each
 * attribute name or child local name into an index and picks the field or child class from it, and
 * write looks up each stored child's id in the same index to pick the cast and the namespace
 * prefix. Attributes are written first, then the source, then the children in stored order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.common.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.common.office.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

public class SectionElement extends OdfElementBase {
    private String styleName;
    private String name;
    /**
     * Holds the parseBoolean result for text:protected, or the init marker. write treats 1 as
     * true, the marker as absent and any other value as false.
     */
    private byte protectedFlag;
    private String protectionKey;
    /**
     * A DisplayKind index. 0 is the init value, and write leaves text:display out when it is 0.
     */
    private int display;
    private String condition;

    /**
     * Holds either a section-source or a dde-source child, and its NamedObject id tells write
     * which class to cast to. When the input has both, the later one wins.
     */
    private NamedObject source;
    /**
     * Content children in document order, each tagged with its element local name so that write
     * can find its index again.
     */
    private ItemList<NamedObject> children;

    /**
     * Indexes 0 to 5 are attribute names with their text: prefix, 6 and 7 are the two source child
     * names, and 8 to 42 are content child local names. Both switches in the constructor and both
     * in write use these positions, so inserting or reordering a name shifts every case after it.
     */
    private final static NameIndex names = new NameIndex("text:style-name", "text:name",
            "text:protected", "text:protection-key", "text:display", "text:condition", "section-source",
            "dde-source", "h", "p", "list", "numbered-paragraph", "table", "a", "section",
            "soft-page-break", "table-of-content", "illustration-index", "table-index",
            "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line",
            "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g",
            "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape",
            "change", "change-start", "change-end");

    public SectionElement(final XmlReader reader) {
        // init runs first so that the children list exists before parseChildren appends to it, and
        // so that attributes absent from the input keep their not-set values.
        this.init();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Attribute names are matched with their prefix, so text:name hits index 1. A name
                // whose index lies outside 0 to 5, such as p, falls through to return false.
                switch (names.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;

                    case 1:
                        // The qualified this is needed because the handler's parameter is also
                        // called name.
                        SectionElement.this.name = value;
                        return true;

                    case 2:
                        protectedFlag = parseBoolean(value);
                        return true;

                    case 3:
                        protectionKey = value;
                        return true;

                    case 4:
                        // Stored as a DisplayKind index so that write can turn it back into text
                        // with DisplayKind.nameOf.
                        display = DisplayKind.indexOf(value);
                        return true;

                    case 5:
                        condition = value;
                        return true;
                }

                return false;
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader xmlReader) {
                // Children are matched by local name without prefix. For example, a text:p child
                // has local name p, which is index 9, and becomes a TextParagraphElement stored
                // under id p. Cases 6 and 7 fill source, and every later case appends to children.
                switch (names.indexOf(reader.getLocalName())) {
                    case 6:
                        // section-source is read as HyperlinkRef2 and dde-source as
                        // DdeLinkElement2, and write casts back to the same classes, so the two
                        // places must change together.
                        source = new NamedObject("section-source", new HyperlinkRef2(reader));
                        break;

                    case 7:
                        source = new NamedObject("dde-source", new DdeLinkElement2(reader));
                        break;

                    case 8:
                        // The class built in each case must match the cast in the matching write
                        // case; otherwise write throws ClassCastException for that child.
                        ListItem listItemH = new ListItem(reader);
                        children.addItem(new NamedObject("h", listItemH));
                        break;

                    case 9:
                        TextParagraphElement paragraph = new TextParagraphElement(reader);
                        children.addItem(new NamedObject("p", paragraph));
                        break;

                    case 10:
                        ListStyle list = new ListStyle(reader);
                        children.addItem(new NamedObject("list", list));
                        break;

                    case 11:
                        ListLevelElement numberedParagraph = new ListLevelElement(reader);
                        children.addItem(new NamedObject("numbered-paragraph", numberedParagraph));
                        break;

                    case 12:
                        TableElement table = new TableElement(reader);
                        children.addItem(new NamedObject("table", table));
                        break;

                    case 13:
                        HyperlinkElement2 a = new HyperlinkElement2(reader);
                        children.addItem(new NamedObject("a", a));
                        break;

                    case 14:
                        // Nested sections recurse through this same constructor, so each inner
                        // section is parsed by the same rules into its own children list.
                        SectionElement section = new SectionElement(reader);
                        children.addItem(new NamedObject("section", section));
                        break;

                    case 15:
                        PlainElement7 softPageBreak = new PlainElement7(reader);
                        children.addItem(new NamedObject("soft-page-break", softPageBreak));
                        break;

                    case 16:
                        TableOfContentsEntry tableOfContent = new TableOfContentsEntry(reader);
                        children.addItem(new NamedObject("table-of-content", tableOfContent));
                        break;

                    case 17:
                        TableOfContentsIndex illustrationIndex = new TableOfContentsIndex(reader);
                        children.addItem(new NamedObject("illustration-index", illustrationIndex));
                        break;

                    case 18:
                        TableIndex tableIndex = new TableIndex(reader);
                        children.addItem(new NamedObject("table-index", tableIndex));
                        break;

                    case 19:
                        TextIndexSection objectIndex = new TextIndexSection(reader);
                        children.addItem(new NamedObject("object-index", objectIndex));
                        break;

                    case 20:
                        TableOfContents userIndex = new TableOfContents(reader);
                        children.addItem(new NamedObject("user-index", userIndex));
                        break;

                    case 21:
                        AlphabeticalIndexSourceElement alphabeticalIndex = new AlphabeticalIndexSourceElement(reader);
                        children.addItem(new NamedObject("alphabetical-index", alphabeticalIndex));
                        break;

                    case 22:
                        SectionStyle bibliography = new SectionStyle(reader);
                        children.addItem(new NamedObject("bibliography", bibliography));
                        break;

                    case 23:
                        DrawShape4 rect = new DrawShape4(reader);
                        children.addItem(new NamedObject("rect", rect));
                        break;

                    case 24:
                        LineShape2 line = new LineShape2(reader);
                        children.addItem(new NamedObject("line", line));
                        break;

                    case 25:
                        DrawShapeElement polyline = new DrawShapeElement(reader);
                        children.addItem(new NamedObject("polyline", polyline));
                        break;

                    case 26:
                        DrawShapeProps polygon = new DrawShapeProps(reader);
                        children.addItem(new NamedObject("polygon", polygon));
                        break;

                    case 27:
                        ShapeElement regularPolygon = new ShapeElement(reader);
                        children.addItem(new NamedObject("regular-polygon", regularPolygon));
                        break;

                    case 28:
                        DrawShape path = new DrawShape(reader);
                        children.addItem(new NamedObject("path", path));
                        break;

                    case 29:
                        DrawShape3 circle = new DrawShape3(reader);
                        children.addItem(new NamedObject("circle", circle));
                        break;

                    case 30:
                        DrawArc ellipse = new DrawArc(reader);
                        children.addItem(new NamedObject("ellipse", ellipse));
                        break;

                    case 31:
                        GroupShape2 group = new GroupShape2(reader);
                        children.addItem(new NamedObject("g", group));
                        break;

                    case 32:
                        DrawPage pageThumbnail = new DrawPage(reader);
                        children.addItem(new NamedObject("page-thumbnail", pageThumbnail));
                        break;

                    case 33:
                        DrawFrame2 frame = new DrawFrame2(reader);
                        children.addItem(new NamedObject("frame", frame));
                        break;

                    case 34:
                        DrawingShape measure = new DrawingShape(reader);
                        children.addItem(new NamedObject("measure", measure));
                        break;

                    case 35:
                        CaptionShape caption = new CaptionShape(reader);
                        children.addItem(new NamedObject("caption", caption));
                        break;

                    case 36:
                        ConnectorElement connector = new ConnectorElement(reader);
                        children.addItem(new NamedObject("connector", connector));
                        break;

                    case 37:
                        DrawControlElement control = new DrawControlElement(reader);
                        children.addItem(new NamedObject("control", control));
                        break;

                    case 38:
                        Scene3D2 scene = new Scene3D2(reader);
                        children.addItem(new NamedObject("scene", scene));
                        break;

                    case 39:
                        DrawShapeElement3 customShape = new DrawShapeElement3(reader);
                        children.addItem(new NamedObject("custom-shape", customShape));
                        break;

                    case 40:
                        // change, change-start and change-end are all parsed as TrackedChange.
                        // Only the stored id keeps them apart, and write uses it to restore the
                        // right element name.
                        TrackedChange change = new TrackedChange(reader);
                        children.addItem(new NamedObject("change", change));
                        break;

                    case 41:
                        TrackedChange changeStart = new TrackedChange(reader);
                        children.addItem(new NamedObject("change-start", changeStart));
                        break;

                    case 42:
                        TrackedChange changeEnd = new TrackedChange(reader);
                        children.addItem(new NamedObject("change-end", changeEnd));
                        break;

                    default:
                        // Any other child is reported unhandled by returning false and is not
                        // stored.
                        return false;
                }

                return true;
            }
        });
    }

    public SectionElement() {
        this.init();
    }

    private void init() {
        // -1 marks the protected flag as not set
        this.protectedFlag = ((byte) (0xFF));
        this.display = 0;
        // A fresh empty list per instance; write iterates it unconditionally.
        this.children = new ItemList<>();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        // Attributes are written straight after the start element and before any child, since they
        // belong to the start tag.
        writer.writeStartElement(prefix, name, null);

        if (this.styleName != null)
            writer.writeAttribute("text:style-name", this.styleName);
        // Unlike the other attributes, text:name is written without a null check.
        writer.writeAttribute("text:name", this.name);

        // Written only when the flag no longer holds the init marker. For example, a stored 1
        // gives text:protected="true" and a stored 0 gives "false".
        if (this.protectedFlag != ((byte) (0xFF)))
            writer.writeAttribute("text:protected", this.protectedFlag == (byte) (1) ? "true" : "false");
        if (this.protectionKey != null)
            writer.writeAttribute("text:protection-key", this.protectionKey);
        if (this.display != 0)
            writer.writeAttribute("text:display", DisplayKind.nameOf(this.display));
        if (this.condition != null)
            writer.writeAttribute("text:condition", this.condition);

        // The source is dispatched on its stored id: section-source is written with prefix text
        // and dde-source with prefix office. An id matching neither case writes nothing.
        if (this.source != null) {
            switch (names.indexOf(this.source.getId())) {
                case 6:
                    ((HyperlinkRef2) this.source.getValue()).write("text", writer, this.source.getId());
                    break;

                case 7:
                    ((DdeLinkElement2) this.source.getValue()).write("office", writer, this.source.getId());
                    break;
            }
        }

        // Children are written in list order, which is input order for parsed sections. Each uses
        // the prefix of its family: text for text content, indexes and change marks, table for
        // table, draw for a and the shapes, and dr3d for scene.
        Iterator<NamedObject> iter = this.children.iterator();
        try {
            while (iter.hasNext()) {
                NamedObject child = iter.next();

                // The stored id is looked up again to choose the cast, and an id outside 8 to 42
                // is skipped without output.
                switch (names.indexOf(child.getId())) {
                    case 8:
                        ((ListItem) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 9:
                        ((TextParagraphElement) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 10:
                        ((ListStyle) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 11:
                        ((ListLevelElement) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 12:
                        ((TableElement) child.getValue()).write("table", writer, child.getId());
                        break;

                    case 13:
                        ((HyperlinkElement2) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 14:
                        ((SectionElement) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 15:
                        ((PlainElement7) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 16:
                        ((TableOfContentsEntry) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 17:
                        ((TableOfContentsIndex) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 18:
                        ((TableIndex) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 19:
                        ((TextIndexSection) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 20:
                        ((TableOfContents) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 21:
                        ((AlphabeticalIndexSourceElement) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 22:
                        ((SectionStyle) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 23:
                        ((DrawShape4) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 24:
                        ((LineShape2) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 25:
                        ((DrawShapeElement) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 26:
                        ((DrawShapeProps) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 27:
                        ((ShapeElement) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 28:
                        ((DrawShape) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 29:
                        ((DrawShape3) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 30:
                        ((DrawArc) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 31:
                        ((GroupShape2) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 32:
                        ((DrawPage) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 33:
                        ((DrawFrame2) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 34:
                        ((DrawingShape) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 35:
                        ((CaptionShape) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 36:
                        ((ConnectorElement) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 37:
                        ((DrawControlElement) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 38:
                        ((Scene3D2) child.getValue()).write("dr3d", writer, child.getId());
                        break;

                    case 39:
                        ((DrawShapeElement3) child.getValue()).write("draw", writer, child.getId());
                        break;

                    case 40:
                        ((TrackedChange) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 41:
                        ((TrackedChange) child.getValue()).write("text", writer, child.getId());
                        break;

                    case 42:
                        ((TrackedChange) child.getValue()).write("text", writer, child.getId());
                        break;
                }
            }
        }
        finally {
            // Runs even if a child's write throws, and disposes the iterator when it implements
            // Disposable.
            if (TypeChecks.isInstance(iter, Disposable.class))
                ((Disposable) iter).dispose();
        }

        // The section closes only after the source and all children, so nested sections end inside
        // their parent.
        writer.writeEndElement();
    }
}
