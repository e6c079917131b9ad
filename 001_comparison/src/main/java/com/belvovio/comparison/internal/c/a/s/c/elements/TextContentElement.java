/*
 * Models a text container that keeps up to four text: attributes and an ordered list of mixed
 * child elements. The reading constructor parses attributes first and then children. Each
 * recognised child is stored as a NamedObject that pairs its tag name with the parsed object.
 * writeElement writes the attributes, then walks that list in stored order, so the order of the
 * mixed content survives a round trip. On the way out it uses the stored tag name to choose the
 * cast and the prefix. One name table drives both the parse switches and the write switch, so the
 * three must stay in step.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.format.document.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.format.document.system.types.support.XmlReader;

import java.util.Iterator;

public class TextContentElement extends OdfElementBase {
    /**
     * The optional string attributes stay null when absent and are then left out on write.
     */
    private String styleName;
    private String name;
    /**
     * Holds three states: -1 means the attribute was not given, and on write 1 becomes "true"
     * while any other value becomes "false".
     */
    private byte protectedFlag;
    private String protectionKey;
    /**
     * Mixed children kept in document order. The tag name stored in each NamedObject is what
     * writeElement later uses to choose the cast.
     */
    private ItemList<NamedObject> children;
    /**
     * Indices 0–3 are the attribute names and 4–39 are the child element names. Insert or reorder
     * an entry only together with every switch that uses these indices.
     */
    private static final NameIndex attributeNames = new NameIndex("text:style-name", "text:name", "text:protected", "text:protection-key", "h", "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", "change-end", "index-title");

    public TextContentElement(XmlReader reader) {
        // The children list has to exist before parseChildren runs, because the element handler
        // calls children.addItem and a null list would throw.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                // Only indices 0–3 are matched here; any other name returns false to the caller.
                switch (attributeNames.indexOf(localName)) {
                    case 0:
                        styleName = value;
                        return true;
                    case 1:
                        name = value;
                        return true;
                    case 2:
                        // parseBoolean returns a byte, which is stored as-is; writeElement later
                        // turns 1 into "true" and anything else into "false".
                        protectedFlag = parseBoolean(value);
                        return true;
                    case 3:
                        protectionKey = value;
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Child tags are checked against indices 4–39. Each match wraps a new parsed
                // object in a NamedObject named after the tag, and anything else returns false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 4:
                        // Some tags, such as h and list, are backed by classes whose names do not
                        // follow the tag. The stored tag name, not the class, is what gets written
                        // back.
                        children.addItem(new NamedObject("h", new ListItem(reader)));
                        return true;
                    case 5:
                        children.addItem(new NamedObject("p", new TextParagraphElement(reader)));
                        return true;
                    case 6:
                        children.addItem(new NamedObject("list", new ListStyle(reader)));
                        return true;
                    case 7:
                        children.addItem(new NamedObject("numbered-paragraph", new ListLevelElement(reader)));
                        return true;
                    case 8:
                        children.addItem(new NamedObject("table", new TableElement(reader)));
                        return true;
                    case 9:
                        children.addItem(new NamedObject("a", new HyperlinkElement2(reader)));
                        return true;
                    case 10:
                        children.addItem(new NamedObject("section", new SectionElement(reader)));
                        return true;
                    case 11:
                        // Any element type listed here needs a matching case in writeElement, or
                        // it is parsed and kept but never written.
                        children.addItem(new NamedObject("soft-page-break", new PlainElement7(reader)));
                        return true;
                    case 12:
                        children.addItem(new NamedObject("table-of-content", new TableOfContentsEntry(reader)));
                        return true;
                    case 13:
                        children.addItem(new NamedObject("illustration-index", new TableOfContentsIndex(reader)));
                        return true;
                    case 14:
                        children.addItem(new NamedObject("table-index", new TableIndex(reader)));
                        return true;
                    case 15:
                        children.addItem(new NamedObject("object-index", new TextIndexSection(reader)));
                        return true;
                    case 16:
                        children.addItem(new NamedObject("user-index", new TableOfContents(reader)));
                        return true;
                    case 17:
                        children.addItem(new NamedObject("alphabetical-index", new AlphabeticalIndexSourceElement(reader)));
                        return true;
                    case 18:
                        children.addItem(new NamedObject("bibliography", new SectionStyle(reader)));
                        return true;
                    case 19:
                        children.addItem(new NamedObject("rect", new DrawShape4(reader)));
                        return true;
                    case 20:
                        children.addItem(new NamedObject("line", new LineShape2(reader)));
                        return true;
                    case 21:
                        children.addItem(new NamedObject("polyline", new DrawShapeElement(reader)));
                        return true;
                    case 22:
                        children.addItem(new NamedObject("polygon", new DrawShapeProps(reader)));
                        return true;
                    case 23:
                        children.addItem(new NamedObject("regular-polygon", new ShapeElement(reader)));
                        return true;
                    case 24:
                        children.addItem(new NamedObject("path", new DrawShape(reader)));
                        return true;
                    case 25:
                        children.addItem(new NamedObject("circle", new DrawShape3(reader)));
                        return true;
                    case 26:
                        children.addItem(new NamedObject("ellipse", new DrawArc(reader)));
                        return true;
                    case 27:
                        children.addItem(new NamedObject("g", new GroupShape2(reader)));
                        return true;
                    case 28:
                        children.addItem(new NamedObject("page-thumbnail", new DrawPage(reader)));
                        return true;
                    case 29:
                        children.addItem(new NamedObject("frame", new DrawFrame2(reader)));
                        return true;
                    case 30:
                        children.addItem(new NamedObject("measure", new DrawingShape(reader)));
                        return true;
                    case 31:
                        children.addItem(new NamedObject("caption", new CaptionShape(reader)));
                        return true;
                    case 32:
                        children.addItem(new NamedObject("connector", new ConnectorElement(reader)));
                        return true;
                    case 33:
                        children.addItem(new NamedObject("control", new DrawControlElement(reader)));
                        return true;
                    case 34:
                        children.addItem(new NamedObject("scene", new Scene3D2(reader)));
                        return true;
                    case 35:
                        children.addItem(new NamedObject("custom-shape", new DrawShapeElement3(reader)));
                        return true;
                    case 36:
                        // Three tags share TrackedChange. The NamedObject's tag name is the only
                        // thing that tells them apart, and it lets each one be written back under
                        // its own name.
                        children.addItem(new NamedObject("change", new TrackedChange(reader)));
                        return true;
                    case 37:
                        children.addItem(new NamedObject("change-start", new TrackedChange(reader)));
                        return true;
                    case 38:
                        children.addItem(new NamedObject("change-end", new TrackedChange(reader)));
                        return true;
                    case 39:
                        // The element can hold itself through index-title, so reading and writing
                        // both recurse for each nested level.
                        children.addItem(new NamedObject("index-title", new TextContentElement(reader)));
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds an empty container whose protected flag is unset and whose child list is empty.
     */
    public TextContentElement() {
        initDefaults();
    }

    private void initDefaults() {
        // -1 is the unset marker that writeElement checks before writing text:protected.
        protectedFlag = -1;
        // A fresh list per instance, so separate elements never share children.
        children = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Passing null as the namespace writes no declaration, so the text prefix has to be
        // declared by an enclosing element.
        writer.writeStartElement(prefix, name, null);

        // The optional attributes are written only when set, in the order of the name table.
        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }

        // text:name has no null check here, unlike the other attributes, so it is passed to the
        // writer even when it was never set.
        writer.writeAttribute("text:name", this.name);

        // An unset flag writes nothing, so a document without text:protected keeps it absent after
        // a round trip.
        if (protectedFlag != -1) {
            writer.writeAttribute("text:protected", protectedFlag == 1 ? "true" : "false");
        }

        if (protectionKey != null) {
            writer.writeAttribute("text:protection-key", protectionKey);
        }

        // The write loop goes through children in insertion order, which for parsed input is the
        // order in the source.
        Iterator<NamedObject> iterator = children.getIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = (NamedObject) iterator.next();
                // The stored tag name goes back through the same name table to get the case, so a
                // NamedObject made with a tag outside indices 4–39 matches no case and is skipped.
                switch (attributeNames.indexOf(child.getId())) {
                    case 4:
                        ((ListItem) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 5:
                        ((TextParagraphElement) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 6:
                        ((ListStyle) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 7:
                        ((ListLevelElement) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 8:
                        ((TableElement) child.getValue()).writeElement("table", writer, child.getId());
                        break;
                    case 9:
                        ((HyperlinkElement2) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 10:
                        ((SectionElement) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 11:
                        ((PlainElement7) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 12:
                        ((TableOfContentsEntry) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 13:
                        ((TableOfContentsIndex) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 14:
                        ((TableIndex) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 15:
                        ((TextIndexSection) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 16:
                        ((TableOfContents) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 17:
                        ((AlphabeticalIndexSourceElement) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 18:
                        ((SectionStyle) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 19:
                        ((DrawShape4) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 20:
                        ((LineShape2) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 21:
                        ((DrawShapeElement) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 22:
                        ((DrawShapeProps) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 23:
                        ((ShapeElement) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 24:
                        ((DrawShape) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 25:
                        ((DrawShape3) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 26:
                        ((DrawArc) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 27:
                        ((GroupShape2) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 28:
                        ((DrawPage) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 29:
                        ((DrawFrame2) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 30:
                        ((DrawingShape) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 31:
                        ((CaptionShape) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 32:
                        ((ConnectorElement) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 33:
                        ((DrawControlElement) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 34:
                        ((Scene3D2) child.getValue()).writeElement("dr3d", writer, child.getId());
                        break;
                    case 35:
                        ((DrawShapeElement3) child.getValue()).writeElement("draw", writer, child.getId());
                        break;
                    case 36:
                        ((TrackedChange) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 37:
                        ((TrackedChange) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 38:
                        ((TrackedChange) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 39:
                        ((TextContentElement) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                }
            }
        } finally { if (TypeChecks.isInstanceOf(iterator, Disposable.class)) { ((Disposable) iterator).dispose(); } }
        // The end element is written only after the loop finishes without an exception, so a
        // failed child write leaves this element open on the writer.
        writer.writeEndElement();
    }
}
