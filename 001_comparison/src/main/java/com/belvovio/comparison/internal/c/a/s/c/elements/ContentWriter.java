/*
 * Holds one element's content, parsed from an XmlReader, and writes it back out in a fixed order.
 * The style:display attribute becomes a boolean. Six declaration children and three region
 * children each go into a single field, so a later one of the same kind replaces an earlier one.
 * The remaining body children are added to one list, in the order they are parsed, each tagged
 * with its element name. writeElement writes the attribute, then the declarations, then the body
 * list, then the regions, whatever order they had in the input. ATTRIBUTE_NAMES is the one lookup
 * table that drives parsing and writing, so its positions and the case labels must stay aligned.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class ContentWriter extends OdfElementBase
{    
    /**
     * Defaults to true and is written only when false.
     */
    private boolean display;
    /**
     * These declaration fields stay null unless the matching child was parsed; a null field is not
     * written.
     */
    private TrackChanges trackedChanges;
    private VariableDeclList variableDecls;
    private SequenceDeclarations sequenceDecls;
    private UserFieldDeclsElement userFieldDecls;
    private DdeConnectionList ddeConnectionDecls;
    private XLinkElement alphabeticalIndexAutoMark;
    /**
     * Body children in parse order; each tag is also an ATTRIBUTE_NAMES entry, which writeElement
     * uses to pick the cast.
     */
    private ItemList<NamedObject> children;
    /**
     * The region fields are written last, in the style namespace.
     */
    private TextParagraphListProps regionLeft;
    private TextParagraphListProps regionCenter;
    private TextParagraphListProps regionRight;

    public ContentWriter(final XmlReader currentNode) {
        // Must run before parseChildren, because the element handler adds to children and would
        // fail on a null list.
        this.initDefaults();
        this.parseAttributes(currentNode, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String _name, final String _value) {
                switch (ContentWriter.ATTRIBUTE_NAMES.indexOf(_name)) {
                    case 0: {
                        // Index 0 is the only attribute this handler takes; its text is converted
                        // with XmlConvert.toBoolean.
                        ContentWriter.this.display = XmlConvert.toBoolean(_value);
                        return true;
                    }
                    default:
                        break;
                }
                // Any other attribute name returns false to parseAttributes, meaning it was not
                // handled here.
                return false;
            }
        });
        this.parseChildren(currentNode, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader _child) {
                // Index 0, and names not in the table, fall through to default and return false.
                switch (ATTRIBUTE_NAMES.indexOf(currentNode.getLocalName())) {
                    case 1: {
                        // Cases 1 to 6 each set one declaration field, replacing any earlier
                        // value.
                        ContentWriter.this.trackedChanges = new TrackChanges(currentNode);
                        break;
                    }
                    case 2: {
                        ContentWriter.this.variableDecls = new VariableDeclList(currentNode);
                        break;
                    }
                    case 3: {
                        ContentWriter.this.sequenceDecls = new SequenceDeclarations(currentNode);
                        break;
                    }
                    case 4: {
                        ContentWriter.this.userFieldDecls = new UserFieldDeclsElement(currentNode);
                        break;
                    }
                    case 5: {
                        ContentWriter.this.ddeConnectionDecls = new DdeConnectionList(currentNode);
                        break;
                    }
                    case 6: {
                        ContentWriter.this.alphabeticalIndexAutoMark = new XLinkElement(currentNode);
                        break;
                    }
                    case 7: {
                        final ListItem obj = new ListItem(currentNode);
                        // Cases 7 to 22 add a NamedObject whose tag is the table entry for that
                        // index; for example "p" is entry 8 and holds a TextParagraphElement.
                        ContentWriter.this.children.addItem(new NamedObject("h", obj));
                        break;
                    }
                    case 8: {
                        final TextParagraphElement obj2 = new TextParagraphElement(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("p", obj2));
                        break;
                    }
                    case 9: {
                        final ListStyle obj3 = new ListStyle(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("list", obj3));
                        break;
                    }
                    case 10: {
                        final TableElement obj4 = new TableElement(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("table", obj4));
                        break;
                    }
                    case 11: {
                        final com.belvovio.comparison.internal.c.a.s.c.elements.SectionElement obj5 = new com.belvovio.comparison.internal.c.a.s.c.elements.SectionElement(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("section", obj5));
                        break;
                    }
                    case 12: {
                        final TableOfContentsEntry obj6 = new TableOfContentsEntry(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("table-of-content", obj6));
                        break;
                    }
                    case 13: {
                        final TableOfContentsIndex obj7 = new TableOfContentsIndex(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("illustration-index", obj7));
                        break;
                    }
                    case 14: {
                        final TableIndex obj8 = new TableIndex(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("table-index", obj8));
                        break;
                    }
                    case 15: {
                        final TextIndexSection obj9 = new TextIndexSection(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("object-index", obj9));
                        break;
                    }
                    case 16: {
                        final TableOfContents obj10 = new TableOfContents(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("user-index", obj10));
                        break;
                    }
                    case 17: {
                        final AlphabeticalIndexSourceElement obj11 = new AlphabeticalIndexSourceElement(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("alphabetical-index", obj11));
                        break;
                    }
                    case 18: {
                        final SectionStyle obj12 = new SectionStyle(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("bibliography", obj12));
                        break;
                    }
                    case 19: {
                        final TextContentElement obj13 = new TextContentElement(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("index-title", obj13));
                        break;
                    }
                    case 20: {
                        final TrackedChange obj14 = new TrackedChange(currentNode);
                        // Cases 20 to 22 share the TrackedChange class but keep distinct tags, so
                        // each is written back under its own element name.
                        ContentWriter.this.children.addItem(new NamedObject("change", obj14));
                        break;
                    }
                    case 21: {
                        final TrackedChange obj15 = new TrackedChange(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("change-start", obj15));
                        break;
                    }
                    case 22: {
                        final TrackedChange obj16 = new TrackedChange(currentNode);
                        ContentWriter.this.children.addItem(new NamedObject("change-end", obj16));
                        break;
                    }
                    case 23: {
                        // Cases 23 to 25 set the three region fields.
                        ContentWriter.this.regionLeft = new TextParagraphListProps(currentNode);
                        break;
                    }
                    case 24: {
                        ContentWriter.this.regionCenter = new TextParagraphListProps(currentNode);
                        break;
                    }
                    case 25: {
                        ContentWriter.this.regionRight = new TextParagraphListProps(currentNode);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                // True tells parseChildren the element was handled.
                return true;
            }
        });
    }    
    /**
     * Starts with only the defaults: display true and an empty children list, so writeElement
     * emits a bare element.
     */
    public ContentWriter() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.display = true;
        this.children = new ItemList<NamedObject>();
    }
    
    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String name) {
        writer.writeStartElement(ns, name, null);
        // Only the non-default value is written out.
        if (!this.display) {
            // The value is always "false" here because of the guard above.
            writer.writeAttribute("style:display", this.display ? "true" : "false");
        }
        // Declarations are written in this fixed order before any body child.
        if (this.trackedChanges != null) {
            this.trackedChanges.writeElement("text", writer, "tracked-changes");
        }
        if (this.variableDecls != null) {
            this.variableDecls.writeElement("text", writer, "variable-decls");
        }
        if (this.sequenceDecls != null) {
            this.sequenceDecls.writeElement("text", writer, "sequence-decls");
        }
        if (this.userFieldDecls != null) {
            this.userFieldDecls.writeElement("text", writer, "user-field-decls");
        }
        if (this.ddeConnectionDecls != null) {
            this.ddeConnectionDecls.writeTo("text", writer, "dde-connection-decls");
        }
        if (this.alphabeticalIndexAutoMark != null) {
            this.alphabeticalIndexAutoMark.writeElement("text", writer, "alphabetical-index-auto-mark-file");
        }
        final Iterator enumerator = this.children.getEnumerator();
        try {
        while (enumerator.hasNext()) {
            final NamedObject info = (NamedObject)enumerator.next();
            // The tag maps back to the case it was created in; a tag not found in the table
            // matches no case and that child is skipped without an error.
            switch (ContentWriter.ATTRIBUTE_NAMES.indexOf(info.getId())) {
                case 7: {
                    ((ListItem)info.getValue()).writeTo("text", writer, info.getId());
                    continue;
                }
                case 8: {
                    ((TextParagraphElement)info.getValue()).writeElement("text", writer, info.getId());
                    continue;
                }
                case 9: {
                    ((ListStyle)info.getValue()).writeElement("text", writer, info.getId());
                    continue;
                }
                case 10: {
                    ((TableElement)info.getValue()).writeElement("table", writer, info.getId());
                    continue;
                }
                case 11: {
                    ((com.belvovio.comparison.internal.c.a.s.c.elements.SectionElement)info.getValue()).write("text", writer, info.getId());
                    continue;
                }
                case 12: {
                    ((TableOfContentsEntry)info.getValue()).writeElement("text", writer, info.getId());
                    continue;
                }
                case 13: {
                    ((TableOfContentsIndex)info.getValue()).writeElement("text", writer, info.getId());
                    continue;
                }
                case 14: {
                    ((TableIndex)info.getValue()).writeElement("text", writer, info.getId());
                    continue;
                }
                case 15: {
                    ((TextIndexSection)info.getValue()).writeElement("text", writer, info.getId());
                    continue;
                }
                case 16: {
                    ((TableOfContents)info.getValue()).writeElement("text", writer, info.getId());
                    continue;
                }
                case 17: {
                    ((AlphabeticalIndexSourceElement)info.getValue()).writeTo("text", writer, info.getId());
                    continue;
                }
                case 18: {
                    ((SectionStyle)info.getValue()).writeTo("text", writer, info.getId());
                    continue;
                }
                case 19: {
                    ((TextContentElement)info.getValue()).writeElement("text", writer, info.getId());
                    continue;
                }
                case 20: {
                    ((TrackedChange)info.getValue()).writeElement("text", writer, info.getId());
                    continue;
                }
                // Cases 20 to 22 write through the same TrackedChange call; only the tag passed as
                // the element name differs.
                case 21: {
                    ((TrackedChange)info.getValue()).writeElement("text", writer, info.getId());
                    continue;
                }
                case 22: {
                    ((TrackedChange)info.getValue()).writeElement("text", writer, info.getId());
                    continue;
                }
            }
        }
        } finally {
          // Runs even when a child's write throws, so a disposable enumerator is always released.
          if (TypeChecks.isInstance(enumerator, Disposable.class)) {
            ((Disposable)enumerator).dispose();
          }
        }
        // Regions are written only after all body children, just before the closing tag.
        if (this.regionLeft != null) {
            this.regionLeft.writeTo("style", writer, "region-left");
        }
        if (this.regionCenter != null) {
            this.regionCenter.writeTo("style", writer, "region-center");
        }
        if (this.regionRight != null) {
            this.regionRight.writeTo("style", writer, "region-right");
        }
        // Closes the element opened at the start of this method.
        writer.writeEndElement();
    }
    
    /**
     * One table serves attributes and element names: 0 is the attribute, 1 to 6 are declarations,
     * 7 to 22 are body children and 23 to 25 are regions.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("style:display", "tracked-changes", "variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "h", "p", "list", "table", "section", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "index-title", "change", "change-start", "change-end", "region-left", "region-center", "region-right");    
}
