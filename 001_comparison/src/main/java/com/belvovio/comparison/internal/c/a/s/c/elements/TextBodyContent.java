/*
 * Models a text body container. It holds one optional display attribute, six optional declaration
 * blocks, an ordered run of mixed content such as paragraphs, lists, tables, sections, indexes and
 * change marks, and three optional region blocks. One NameIndex supplies the attribute name at
 * index 0 and every child element name at indexes 1 to 25, and both the parse switch and the write
 * switch key on those positions. Mixed content is stored as NamedObject pairs of element name and
 * parsed object, so writeTo can recover each item's type and prefix from the name. Output order is
 * declarations, then mixed content, then regions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.common.formats.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.common.formats.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.common.formats.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class TextBodyContent extends OdfElementBase {
    /**
     * Defaults to true, and only a false value produces an attribute on output.
     */
    private boolean displayed;
    private TrackChanges trackedChanges;
    private VariableDeclList variableDecls;
    private SequenceDeclarations sequenceDecls;
    private UserFieldDeclsElement userFieldDecls;
    private DdeConnectionList ddeConnectionDecls;
    private XLinkElement alphabeticalIndexAutoMarkFile;
    /**
     * Holds the mixed body content in the order the children were read. Each entry's id is the
     * element's local name, which writeTo uses to choose the cast and the element name.
     */
    private ItemList<NamedObject> indexEntries;
    /**
     * The three region fields sit outside the ordered list and are written last, after all mixed
     * content.
     */
    private TextParagraphListProps regionLeft;
    private TextParagraphListProps regionCenter;
    private TextParagraphListProps regionRight;
    /**
     * Index 0 is the attribute name. Indexes 1 to 6 and 23 to 25 are single-valued children, and 7
     * to 22 are mixed-content children. The numeric cases in the constructor and in writeTo depend
     * on this exact order, so inserting a name anywhere but the end shifts every later case.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "style:display",
            "tracked-changes",
            "variable-decls",
            "sequence-decls",
            "user-field-decls",
            "dde-connection-decls",
            "alphabetical-index-auto-mark-file",
            "h",
            "p",
            "list",
            "table",
            "section",
            "table-of-content",
            "illustration-index",
            "table-index",
            "object-index",
            "user-index",
            "alphabetical-index",
            "bibliography",
            "index-title",
            "change",
            "change-start",
            "change-end",
            "region-left",
            "region-center",
            "region-right");

    public TextBodyContent(XmlReader reader) {
        // Must run before parsing, so that indexEntries exists before the child handler adds to it
        // and displayed stays true when the attribute is absent.
        this.initDefaults();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only index 0 is handled as an attribute. Every other name, including the child
                // names stored in the same index, returns false here.
                switch(TextBodyContent.attributeNames.indexOf(name)) {
                    case 0:
                        TextBodyContent.this.displayed = XmlConvert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch(TextBodyContent.attributeNames.indexOf(reader.getLocalName())) {
                    // Cases 1 to 6 assign a field, so a repeated declaration child replaces the
                    // earlier one; only the last one read is kept and written.
                    case 1:
                        TextBodyContent.this.trackedChanges = new TrackChanges(reader);
                        return true;
                    case 2:
                        TextBodyContent.this.variableDecls = new VariableDeclList(reader);
                        return true;
                    case 3:
                        TextBodyContent.this.sequenceDecls = new SequenceDeclarations(reader);
                        return true;
                    case 4:
                        TextBodyContent.this.userFieldDecls = new UserFieldDeclsElement(reader);
                        return true;
                    case 5:
                        TextBodyContent.this.ddeConnectionDecls = new DdeConnectionList(reader);
                        return true;
                    case 6:
                        TextBodyContent.this.alphabeticalIndexAutoMarkFile = new XLinkElement(reader);
                        return true;
                    // Cases 7 to 22 append to indexEntries, using the matching name from
                    // attributeNames as the id. For example, a body of p, table, p produces three
                    // entries in that order and is written back as text:p, table:table, text:p.
                    case 7:
                        ListItem item = new ListItem(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("h", item));
                        return true;
                    case 8:
                        TextParagraphElement paragraph = new TextParagraphElement(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("p", paragraph));
                        return true;
                    case 9:
                        ListStyle list = new ListStyle(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("list", list));
                        return true;
                    case 10:
                        TableElement table = new TableElement(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("table", table));
                        return true;
                    case 11:
                        SectionElement section = new SectionElement(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("section", section));
                        return true;
                    case 12:
                        TableOfContentsEntry tocEntry = new TableOfContentsEntry(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("table-of-content", tocEntry));
                        return true;
                    case 13:
                        TableOfContentsIndex illustrationIndex = new TableOfContentsIndex(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("illustration-index", illustrationIndex));
                        return true;
                    case 14:
                        TableIndex tableIndex = new TableIndex(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("table-index", tableIndex));
                        return true;
                    case 15:
                        TextIndexSection objIndex = new TextIndexSection(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("object-index", objIndex));
                        return true;
                    case 16:
                        TableOfContents uIndex = new TableOfContents(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("user-index", uIndex));
                        return true;
                    case 17:
                        AlphabeticalIndexSourceElement aIndex = new AlphabeticalIndexSourceElement(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("alphabetical-index", aIndex));
                        return true;
                    case 18:
                        SectionStyle bibl = new SectionStyle(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("bibliography", bibl));
                        return true;
                    case 19:
                        TextContentElement title = new TextContentElement(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("index-title", title));
                        return true;
                    // change, change-start and change-end all parse to TrackedChange. Only the
                    // stored id keeps them apart when they are written.
                    case 20:
                        TrackedChange ch = new TrackedChange(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("change", ch));
                        return true;
                    case 21:
                        TrackedChange chs = new TrackedChange(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("change-start", chs));
                        return true;
                    case 22:
                        TrackedChange che = new TrackedChange(reader);
                        TextBodyContent.this.indexEntries.addItem(new NamedObject("change-end", che));
                        return true;
                    // Region children overwrite their field like the declarations do; they are not
                    // added to the ordered list.
                    case 23:
                        TextBodyContent.this.regionLeft = new TextParagraphListProps(reader);
                        return true;
                    case 24:
                        TextBodyContent.this.regionCenter = new TextParagraphListProps(reader);
                        return true;
                    case 25:
                        TextBodyContent.this.regionRight = new TextParagraphListProps(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TextBodyContent() {
        this.initDefaults();
    }

    /**
     * Shared by both constructors. In the reader constructor it runs before any attribute or child
     * is parsed.
     */
    private void initDefaults() {
        this.displayed = true;
        this.indexEntries = new ItemList<>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The attribute is written only when displayed is false, so the value written here is
        // always "false". A true input value is dropped, which matches the default.
        if (!this.displayed) {
            writer.writeAttribute("style:display", this.displayed ? "true" : "false");
        }

        // Declaration blocks are written in this fixed order under the text prefix, regardless of
        // where they appeared among the input children.
        if (this.trackedChanges != null) {
            this.trackedChanges.writeTo("text", writer, "tracked-changes");
        }

        if (this.variableDecls != null) {
            this.variableDecls.writeTo("text", writer, "variable-decls");
        }

        if (this.sequenceDecls != null) {
            this.sequenceDecls.writeTo("text", writer, "sequence-decls");
        }

        if (this.userFieldDecls != null) {
            this.userFieldDecls.writeTo("text", writer, "user-field-decls");
        }

        if (this.ddeConnectionDecls != null) {
            this.ddeConnectionDecls.writeTo("text", writer, "dde-connection-decls");
        }

        if (this.alphabeticalIndexAutoMarkFile != null) {
            this.alphabeticalIndexAutoMarkFile.writeTo("text", writer, "alphabetical-index-auto-mark-file");
        }

        // Mixed entries are written in list order, between the declarations and the regions, which
        // keeps their order relative to each other from the input.
        Iterator iterator = this.indexEntries.getIterator();

        try {
            while(iterator.hasNext()) {
                NamedObject item = (NamedObject)iterator.next();
                // The id is looked up in the same NameIndex used for parsing, so each id leads
                // back to the case that created it and the cast matches the stored type. An id
                // that matches no case from 7 to 22 falls through the switch, which has no
                // default, and that entry is not written.
                switch(attributeNames.indexOf(item.getId())) {
                    case 7:
                        ((ListItem)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 8:
                        ((TextParagraphElement)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 9:
                        ((ListStyle)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    // Tables are the one mixed-content kind written under the table prefix; every
                    // other kind uses text.
                    case 10:
                        ((TableElement)item.getValue()).writeTo("table", writer, item.getId());
                        break;
                    case 11:
                        ((SectionElement)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 12:
                        ((TableOfContentsEntry)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 13:
                        ((TableOfContentsIndex)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 14:
                        ((TableIndex)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 15:
                        ((TextIndexSection)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 16:
                        ((TableOfContents)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 17:
                        ((AlphabeticalIndexSourceElement)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 18:
                        ((SectionStyle)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 19:
                        ((TextContentElement)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    // The three change cases cast to the same type and differ only in the element
                    // name taken from the id.
                    case 20:
                        ((TrackedChange)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 21:
                        ((TrackedChange)item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 22:
                        ((TrackedChange)item.getValue()).writeTo("text", writer, item.getId());
                }
            }
        } finally {
            // Disposal sits in finally, so the iterator is released even if writing an entry
            // throws partway through the list.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        // Regions always come after all body content and are written under the style prefix.
        if (this.regionLeft != null) {
            this.regionLeft.writeTo("style", writer, "region-left");
        }

        if (this.regionCenter != null) {
            this.regionCenter.writeTo("style", writer, "region-center");
        }

        if (this.regionRight != null) {
            this.regionRight.writeTo("style", writer, "region-right");
        }

        writer.writeEndElement();
    }
}
