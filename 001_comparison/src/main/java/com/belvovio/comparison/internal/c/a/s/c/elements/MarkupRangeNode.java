/*
 * Holds a flat, ordered list of run-level children read from XML: runs, proofing marks,
 * permission, bookmark, comment and move range markers, custom XML range markers, insert, delete
 * and move groups, and math content. The reader constructor matches each child's local name in
 * ELEMENT_NAMES, calls the matching constructor and records the object under that same name.
 * writeElement replays the list in order and recovers the concrete type from the stored name.
 * Several names share one class, so the stored name, not the object's type, decides the element
 * name on output. The node reads and writes no attributes of its own.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

/**
 * Uses parseChildren from OdfElementBase for reading and overrides its writeElement for output.
 */
public class MarkupRangeNode extends OdfElementBase
{
    /**
     * Each entry pairs a name from ELEMENT_NAMES with the parsed object; that name later serves
     * both as the switch key and as the output element name.
     */
    private ItemList<NamedObject> children;

    public MarkupRangeNode(final XmlReader reader)
    {
        // The list must exist before parseChildren runs, because the handler adds to it for each
        // matched child.
        this.initChildren();
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader xmlReader)
            {
                // Case numbers are positions in ELEMENT_NAMES, so case 0 is r and case 25 is
                // oMath; any index without a case falls to default and returns false.
                switch (MarkupRangeNode.ELEMENT_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        final RunElement run = new RunElement(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("r", run));
                        break;
                    case 1:
                        final WordTypeElement wordTypeElement = new WordTypeElement(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("proofErr", wordTypeElement));
                        break;
                    case 2:
                        // Permission markers use two different classes, RangeMarker2 for the start
                        // and PermEnd for the end, just as the bookmark start and end use
                        // BookmarkName and BookmarkRangeMarker.
                        final RangeMarker2 rangeMarker = new RangeMarker2(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("permStart", rangeMarker));
                        break;
                    case 3:
                        final PermEnd permEnd = new PermEnd(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("permEnd", permEnd));
                        break;
                    case 4:
                        final BookmarkName bookmarkName = new BookmarkName(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("bookmarkStart", bookmarkName));
                        break;
                    case 5:
                        // BookmarkRangeMarker is reused for bookmarkEnd, moveFromRangeEnd,
                        // moveToRangeEnd, commentRangeStart and commentRangeEnd; only the name
                        // string given to NamedObject tells these apart.
                        final BookmarkRangeMarker bookmarkRangeMarker = new BookmarkRangeMarker(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("bookmarkEnd", bookmarkRangeMarker));
                        break;
                    case 6:
                        // RevisionAuthorInfo serves both moveFromRangeStart (here) and
                        // moveToRangeStart (case 8).
                        final RevisionAuthorInfo revisionAuthorInfo = new RevisionAuthorInfo(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("moveFromRangeStart", revisionAuthorInfo));
                        break;
                    case 7:
                        final BookmarkRangeMarker bookmarkRangeMarker2 = new BookmarkRangeMarker(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("moveFromRangeEnd", bookmarkRangeMarker2));
                        break;
                    case 8:
                        final RevisionAuthorInfo revisionAuthorInfo2 = new RevisionAuthorInfo(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("moveToRangeStart", revisionAuthorInfo2));
                        break;
                    case 9:
                        final BookmarkRangeMarker bookmarkRangeMarker3 = new BookmarkRangeMarker(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("moveToRangeEnd", bookmarkRangeMarker3));
                        break;
                    case 10:
                        final BookmarkRangeMarker bookmarkRangeMarker4 = new BookmarkRangeMarker(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("commentRangeStart", bookmarkRangeMarker4));
                        break;
                    case 11:
                        final BookmarkRangeMarker bookmarkRangeMarker5 = new BookmarkRangeMarker(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("commentRangeEnd", bookmarkRangeMarker5));
                        break;
                    case 12:
                        // Custom XML range markers alternate: each Start uses CommentAuthorship
                        // and each End uses BookmarkIdElement, for the Ins, Del, MoveFrom and
                        // MoveTo kinds in cases 12 to 19.
                        final CommentAuthorship commentAuthorship = new CommentAuthorship(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("customXmlInsRangeStart", commentAuthorship));
                        break;
                    case 13:
                        final BookmarkIdElement bookmarkId = new BookmarkIdElement(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("customXmlInsRangeEnd", bookmarkId));
                        break;
                    case 14:
                        final CommentAuthorship commentAuthorship2 = new CommentAuthorship(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("customXmlDelRangeStart", commentAuthorship2));
                        break;
                    case 15:
                        final BookmarkIdElement bookmarkId2 = new BookmarkIdElement(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("customXmlDelRangeEnd", bookmarkId2));
                        break;
                    case 16:
                        final CommentAuthorship commentAuthorship3 = new CommentAuthorship(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("customXmlMoveFromRangeStart", commentAuthorship3));
                        break;
                    case 17:
                        final BookmarkIdElement bookmarkId3 = new BookmarkIdElement(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("customXmlMoveFromRangeEnd", bookmarkId3));
                        break;
                    case 18:
                        final CommentAuthorship commentAuthorship4 = new CommentAuthorship(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("customXmlMoveToRangeStart", commentAuthorship4));
                        break;
                    case 19:
                        final BookmarkIdElement bookmarkId4 = new BookmarkIdElement(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("customXmlMoveToRangeEnd", bookmarkId4));
                        break;
                    case 20:
                        // ins, del, moveFrom and moveTo are all parsed as InlineContentGroup; the
                        // stored name keeps the distinction for output.
                        final InlineContentGroup inlineContentGroup = new InlineContentGroup(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("ins", inlineContentGroup));
                        break;
                    case 21:
                        final InlineContentGroup inlineContentGroup2 = new InlineContentGroup(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("del", inlineContentGroup2));
                        break;
                    case 22:
                        final InlineContentGroup inlineContentGroup3 = new InlineContentGroup(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("moveFrom", inlineContentGroup3));
                        break;
                    case 23:
                        final InlineContentGroup inlineContentGroup4 = new InlineContentGroup(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("moveTo", inlineContentGroup4));
                        break;
                    case 24:
                        // The last two table entries are the math children; they are stored like
                        // the rest, and only the write side treats them differently.
                        final OMathParagraph oMathParagraph = new OMathParagraph(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("oMathPara", oMathParagraph));
                        break;
                    case 25:
                        final MathContent2 mathContent = new MathContent2(reader);
                        MarkupRangeNode.this.children.addItem(new NamedObject("oMath", mathContent));
                        break;
                    default:
                        return false;
                }
                // Returning true tells parseChildren that the element was consumed by one of the
                // cases above.
                return true;
            }
        });
    }

    /**
     * Creates an empty node whose writeElement emits just a start element and an end element with
     * nothing in between.
     */
    public MarkupRangeNode()
    {
        this.initChildren();
    }

    /**
     * Shared by both constructors, so the list is already present when either the parse handler or
     * writeElement uses it.
     */
    private void initChildren()
    {
        this.children = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(final String nameSpace, final XmlWriter writer, final String name)
    {
        // The start element is opened before any child is written so that every child nests inside
        // it.
        writer.writeStartElement(nameSpace, name, null);
        // Iterates in insertion order, which for a node built by the reader constructor is the
        // order in which the children appeared in the document.
        final Iterator<NamedObject> enumerator = this.children.iterator();
        try
        {
            while (enumerator.hasNext())
            {
                final NamedObject item = enumerator.next();
                NamedObject namedObject;
                // Math children are written in the "m" namespace, all others in "w"
                switch (MarkupRangeNode.ELEMENT_NAMES.indexOf(item.getId()))
                {
                    // Each name must map back to the same class that its parse case created;
                    // changing the class in one switch without the other would make the cast fail
                    // at write time.
                    case 0:
                        namedObject = item;
                        ((RunElement) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 1:
                        namedObject = item;
                        ((WordTypeElement) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 2:
                        namedObject = item;
                        ((RangeMarker2) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 3:
                        namedObject = item;
                        ((PermEnd) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 4:
                        namedObject = item;
                        ((BookmarkName) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    // For bookmarkEnd and the other names that share BookmarkRangeMarker, the same
                    // cast applies, and namedObject.getId() restores each item's own element name.
                    case 5:
                        namedObject = item;
                        ((BookmarkRangeMarker) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 6:
                        namedObject = item;
                        ((RevisionAuthorInfo) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 7:
                        namedObject = item;
                        ((BookmarkRangeMarker) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 8:
                        namedObject = item;
                        ((RevisionAuthorInfo) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 9:
                        namedObject = item;
                        ((BookmarkRangeMarker) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 10:
                        namedObject = item;
                        ((BookmarkRangeMarker) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 11:
                        namedObject = item;
                        ((BookmarkRangeMarker) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    // Custom XML start markers cast to CommentAuthorship and end markers to
                    // BookmarkIdElement, matching the alternation used when parsing.
                    case 12:
                        namedObject = item;
                        ((CommentAuthorship) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 13:
                        namedObject = item;
                        ((BookmarkIdElement) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 14:
                        namedObject = item;
                        ((CommentAuthorship) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 15:
                        namedObject = item;
                        ((BookmarkIdElement) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 16:
                        namedObject = item;
                        ((CommentAuthorship) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 17:
                        namedObject = item;
                        ((BookmarkIdElement) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 18:
                        namedObject = item;
                        ((CommentAuthorship) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 19:
                        namedObject = item;
                        ((BookmarkIdElement) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    // All four revision groups cast to InlineContentGroup and are told apart on
                    // output only by their stored id.
                    case 20:
                        namedObject = item;
                        ((InlineContentGroup) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 21:
                        namedObject = item;
                        ((InlineContentGroup) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 22:
                        namedObject = item;
                        ((InlineContentGroup) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    case 23:
                        namedObject = item;
                        ((InlineContentGroup) namedObject.getValue()).writeElement("w", writer, namedObject.getId());
                        break;
                    // The cases here cover all 26 table entries; an item whose id has no case,
                    // such as one added under another name, is skipped without output.
                    case 24:
                        namedObject = item;
                        ((OMathParagraph) namedObject.getValue()).writeElement("m", writer, namedObject.getId());
                        break;
                    case 25:
                        namedObject = item;
                        ((MathContent2) namedObject.getValue()).writeElement("m", writer, namedObject.getId());
                        break;
                }
            }
        }
        finally
        {
            // Runs even when a child write throws; the iterator is disposed only if it implements
            // Disposable.
            if (TypeChecks.isInstance(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }
        // Closes the element; it is skipped if a child write threw, since the exception leaves the
        // method once the finally block has run.
        writer.writeEndElement();
    }

    /**
     * The order of this list fixes the case numbers in both switches, so inserting a name shifts
     * every later index and both switches must be renumbered to match.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("r", "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart",
            "moveToRangeEnd", "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd", "customXmlDelRangeStart",
            "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd",
            "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath");
}
