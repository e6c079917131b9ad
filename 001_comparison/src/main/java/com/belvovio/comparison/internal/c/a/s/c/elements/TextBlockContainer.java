/*
 * Parses and writes a text block container made of one boolean attribute, six optional declaration
 * children, an ordered mix of content children and three region children. The shared NameIndex
 * lays these out in ranges: entry 0 is the attribute, 1 to 6 are the declarations, 7 to 22 the
 * content kinds and 23 to 25 the regions. Content children are wrapped in NamedObject with their
 * local name and kept in one list, so their relative order survives, and writeTo later reads that
 * name back to choose the cast. Output order is fixed: declarations, then content in list order,
 * then regions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.format.model.shapes.collections.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.format.model.system.array.xml.BoolParser;
import com.belvovio.comparison.internal.engine.format.model.system.array.xml.XmlReader;

import java.util.Iterator;

// Text block container: style:display (default true), declaration children, an ordered list of
// named block children, and left/center/right regions.
public class TextBlockContainer extends OdfElementBase {
    private boolean displayed;
    private TrackChanges trackedChanges;
    private VariableDeclList variableDecls;
    private SequenceDeclarations sequenceDecls;
    private UserFieldDeclsElement userFieldDecls;
    private DdeConnectionList ddeConnectionDecls;
    private XLinkElement alphabeticalIndexMark;
    /**
     * One list holds all sixteen content kinds, each entry carrying its element name, so mixed
     * content such as p, table, p keeps that sequence.
     */
    private ItemList<NamedObject> namedChildren;
    private TextParagraphListProps regionLeft;
    private TextParagraphListProps regionCenter;
    private TextParagraphListProps regionRight;
    /**
     * Reordering these names changes the case numbers in both handlers and in writeTo at once, so
     * all three switches must be updated together.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "style:display", "tracked-changes", "variable-decls",
            "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file",
            "h", "p", "list", "table", "section", "table-of-content",
            "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography",
            "index-title", "change", "change-start", "change-end", "region-left",
            "region-center", "region-right");

    public TextBlockContainer(XmlReader reader) {
        initDefaults();
        // Only entry 0 is accepted as an attribute; any other attribute name returns false.
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String attributeValue) {
                switch (TextBlockContainer.attributeNames.indexOf(name)) {
                    case 0:
                        // Parsed with BoolParser; an absent attribute leaves the default true.
                        displayed = BoolParser.parseBool(attributeValue);
                        return true;
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (TextBlockContainer.attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        // Cases 1 to 6 keep a single object per declaration kind; a repeated child
                        // of the same kind replaces the earlier one.
                        trackedChanges = new TrackChanges(reader);
                        break;
                    case 2:
                        variableDecls = new VariableDeclList(reader);
                        break;
                    case 3:
                        sequenceDecls = new SequenceDeclarations(reader);
                        break;
                    case 4:
                        userFieldDecls = new UserFieldDeclsElement(reader);
                        break;
                    case 5:
                        ddeConnectionDecls = new DdeConnectionList(reader);
                        break;
                    case 6:
                        // alphabetical-index-auto-mark-file is read into an XLinkElement and kept
                        // as a single object, not in the content list.
                        alphabeticalIndexMark = new XLinkElement(reader);
                        break;
                    // Cases 7 to 22 append rather than replace, so every occurrence is kept; the
                    // name stored with each object is the same string as its NameIndex entry,
                    // which writeTo relies on to find the matching case again.
                    case 7: {
                        ListItem heading = new ListItem(reader);
                        namedChildren.addItem(new NamedObject("h", heading));
                    }
                    break;
                    case 8: {
                        TextParagraphElement paragraph = new TextParagraphElement(reader);
                        namedChildren.addItem(new NamedObject("p", paragraph));
                    }
                    break;
                    case 9: {
                        ListStyle list = new ListStyle(reader);
                        namedChildren.addItem(new NamedObject("list", list));
                    }
                    break;
                    case 10: {
                        TableElement table = new TableElement(reader);
                        namedChildren.addItem(new NamedObject("table", table));
                    }
                    break;
                    case 11: {
                        SectionElement section = new SectionElement(reader);
                        namedChildren.addItem(new NamedObject("section", section));
                    }
                    break;
                    case 12: {
                        TableOfContentsEntry tableOfContent = new TableOfContentsEntry(reader);
                        namedChildren.addItem(new NamedObject("table-of-content", tableOfContent));
                    }
                    break;
                    case 13: {
                        TableOfContentsIndex illustrationIndex = new TableOfContentsIndex(reader);
                        namedChildren.addItem(new NamedObject("illustration-index", illustrationIndex));
                    }
                    break;
                    case 14: {
                        TableIndex tableIndex = new TableIndex(reader);
                        namedChildren.addItem(new NamedObject("table-index", tableIndex));
                    }
                    break;
                    case 15: {
                        TextIndexSection objectIndex = new TextIndexSection(reader);
                        namedChildren.addItem(new NamedObject("object-index", objectIndex));
                    }
                    break;
                    case 16: {
                        TableOfContents userIndex = new TableOfContents(reader);
                        namedChildren.addItem(new NamedObject("user-index", userIndex));
                    }
                    break;
                    case 17: {
                        AlphabeticalIndexSourceElement alphabeticalIndex = new AlphabeticalIndexSourceElement(reader);
                        namedChildren.addItem(new NamedObject("alphabetical-index", alphabeticalIndex));
                    }
                    break;
                    case 18: {
                        SectionStyle bibliography = new SectionStyle(reader);
                        namedChildren.addItem(new NamedObject("bibliography", bibliography));
                    }
                    break;
                    case 19: {
                        TextContentElement indexTitle = new TextContentElement(reader);
                        namedChildren.addItem(new NamedObject("index-title", indexTitle));
                    }
                    break;
                    // change, change-start and change-end all build a TrackedChange; only the
                    // stored name tells them apart, and writeTo uses it as the element name, so
                    // each is written back under its own name.
                    case 20: {
                        TrackedChange change = new TrackedChange(reader);
                        namedChildren.addItem(new NamedObject("change", change));
                    }
                    break;
                    case 21: {
                        TrackedChange changeStart = new TrackedChange(reader);
                        namedChildren.addItem(new NamedObject("change-start", changeStart));
                    }
                    break;
                    case 22: {
                        TrackedChange changeEnd = new TrackedChange(reader);
                        namedChildren.addItem(new NamedObject("change-end", changeEnd));
                    }
                    break;
                    // Regions are kept outside the content list, so a region placed between
                    // content children is written after all of them.
                    case 23:
                        regionLeft = new TextParagraphListProps(reader);
                        break;
                    case 24:
                        regionCenter = new TextParagraphListProps(reader);
                        break;
                    case 25:
                        regionRight = new TextParagraphListProps(reader);
                        break;
                    // Unmatched child names return false, so parseChildren handles them and
                    // nothing is stored.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public TextBlockContainer() {
        initDefaults();
    }

    private void initDefaults() {
        // Both constructors create the list, so writeTo can iterate it even when nothing was read.
        displayed = true;
        namedChildren = new ItemList<NamedObject>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        // Opens the element with the caller's prefix and local name, while children are written
        // with fixed prefixes.
        writer.writeStartElement(prefix, localName, null);
        // style:display is emitted only when false, so the ternary yields "false" here; true and
        // absent produce the same output.
        if (!displayed) {
            writer.writeAttribute("style:display", displayed ? "true" : "false");
        }
        // Declarations come out in this fixed order, whatever order they had in the input.
        if (trackedChanges != null) {
            trackedChanges.writeTo("text", writer, "tracked-changes");
        }
        if (variableDecls != null) {
            variableDecls.writeTo("text", writer, "variable-decls");
        }
        if (sequenceDecls != null) {
            sequenceDecls.writeTo("text", writer, "sequence-decls");
        }
        if (userFieldDecls != null) {
            userFieldDecls.writeTo("text", writer, "user-field-decls");
        }
        if (ddeConnectionDecls != null) {
            ddeConnectionDecls.writeTo("text", writer, "dde-connection-decls");
        }
        if (alphabeticalIndexMark != null) {
            alphabeticalIndexMark.writeTo("text", writer, "alphabetical-index-auto-mark-file");
        }
        // Content is written between the declarations and the regions, in list order.
        Iterator iterator = this.namedChildren.getItemIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = (NamedObject) iterator.next();
                // The stored name selects the same type that was chosen when reading and is passed
                // back as the element name. Example: input children p, table, region-left, p, h
                // give the list p, table, p, h, which is written in that order and followed by
                // region-left.
                switch (TextBlockContainer.attributeNames.indexOf(child.getId())) {
                    // An entry whose name falls outside 7 to 22 matches no case and is passed over
                    // without output.
                    case 7:
                        ((ListItem) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 8:
                        ((TextParagraphElement) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 9:
                        ((ListStyle) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    // Tables are the only content written with the "table" prefix; every other
                    // content kind uses "text".
                    case 10:
                        ((TableElement) child.getValue()).writeTo("table", writer, child.getId());
                        break;
                    case 11:
                        ((SectionElement) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 12:
                        ((TableOfContentsEntry) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 13:
                        ((TableOfContentsIndex) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 14:
                        ((TableIndex) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 15:
                        ((TextIndexSection) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 16:
                        ((TableOfContents) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 17:
                        ((AlphabeticalIndexSourceElement) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 18:
                        ((SectionStyle) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 19:
                        ((TextContentElement) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 20:
                        ((TrackedChange) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 21:
                        ((TrackedChange) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                    case 22:
                        ((TrackedChange) child.getValue()).writeTo("text", writer, child.getId());
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, even if a child's
            // writeTo throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Regions use the "style" prefix and are written last, each only when it was read.
        if (regionLeft != null) {
            regionLeft.writeTo("style", writer, "region-left");
        }
        if (regionCenter != null) {
            regionCenter.writeTo("style", writer, "region-center");
        }
        if (regionRight != null) {
            regionRight.writeTo("style", writer, "region-right");
        }
        writer.writeEndElement();
    }
}
