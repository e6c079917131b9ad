/*
 * Holds an ordered mix of inline paragraph content, such as runs, bookmark and permission markers,
 * revision ranges, math and fields, and round-trips it through XML. For each child element, the
 * constructor looks up its local name in ELEMENT_NAMES, builds the matching element object from
 * the reader and appends it paired with that name. writeElement walks the list in insertion order
 * and maps each stored name back through the same table to choose the cast and the namespace
 * prefix. It then writes the child under that stored name, which ties reading to writing because
 * several names share one element type.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.external.office.document.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.external.office.document.system.common.xml.XmlReader;

import java.util.Iterator;

/**
 * Children come back out in the order they were read, because they are appended in read order and
 * written in list order, so interleaved runs and markers keep their sequence.
 */
public class ParagraphContainer3 extends OdfElementBase {


    /**
     * Each entry pairs an element name with its parsed object; the name, not the object's type,
     * decides how the entry is cast and written, since types such as BookmarkRangeMarker appear
     * under several names.
     */
    private ItemList<NamedObject>   children;

    /**
     * Builds the container from the reader's current element; only child elements are handled
     * here, as no attributes are parsed.
     */
    public ParagraphContainer3(XmlReader reader) {


        // Must run before parseChildren, because the handler appends to children and would
        // otherwise find no list.
        initChildren();

        // children are always read from the reader this element was created with
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // The looked-up index selects the case, so each case label must equal that name's
                // position in ELEMENT_NAMES; for example, a child named "r" is at position 3 and
                // becomes a RunElement stored as "r".
                switch (ELEMENT_NAMES.indexOfName(reader.getLocalName())) {
                    // The NamedObject gets the same literal as the ELEMENT_NAMES entry at this
                    // index, and writeElement relies on that to find the case again.
                    case 0: {
                        CustomXmlElement o = new CustomXmlElement(reader);
                        children.addItem(new NamedObject("customXml", o));
                        break;
                    }
                    case 1: {
                        SmartTagRun o = new SmartTagRun(reader);
                        children.addItem(new NamedObject("smartTag", o));
                        break;
                    }
                    case 2: {
                        StructuredDocumentTagElement o = new StructuredDocumentTagElement(reader);
                        children.addItem(new NamedObject("sdt", o));
                        break;
                    }
                    case 3: {
                        RunElement o = new RunElement(reader);
                        children.addItem(new NamedObject("r", o));
                        break;
                    }
                    case 4: {
                        WordTypeElement o = new WordTypeElement(reader);
                        children.addItem(new NamedObject("proofErr", o));
                        break;
                    }
                    case 5: {
                        RangeMarker2 o = new RangeMarker2(reader);
                        children.addItem(new NamedObject("permStart", o));
                        break;
                    }
                    case 6: {
                        PermEnd o = new PermEnd(reader);
                        children.addItem(new NamedObject("permEnd", o));
                        break;
                    }
                    case 7: {
                        BookmarkName o = new BookmarkName(reader);
                        children.addItem(new NamedObject("bookmarkStart", o));
                        break;
                    }
                    // bookmarkEnd is the first of five names, with moveFromRangeEnd,
                    // moveToRangeEnd, commentRangeStart and commentRangeEnd, that all parse as
                    // BookmarkRangeMarker; only the stored name keeps them apart on output.
                    case 8: {
                        BookmarkRangeMarker o = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("bookmarkEnd", o));
                        break;
                    }
                    // moveFromRangeStart and moveToRangeStart (case 11) both parse as
                    // RevisionAuthorInfo.
                    case 9: {
                        RevisionAuthorInfo o = new RevisionAuthorInfo(reader);
                        children.addItem(new NamedObject("moveFromRangeStart", o));
                        break;
                    }
                    case 10: {
                        BookmarkRangeMarker o = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("moveFromRangeEnd", o));
                        break;
                    }
                    case 11: {
                        RevisionAuthorInfo o = new RevisionAuthorInfo(reader);
                        children.addItem(new NamedObject("moveToRangeStart", o));
                        break;
                    }
                    case 12: {
                        BookmarkRangeMarker o = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("moveToRangeEnd", o));
                        break;
                    }
                    case 13: {
                        BookmarkRangeMarker o = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("commentRangeStart", o));
                        break;
                    }
                    case 14: {
                        BookmarkRangeMarker o = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("commentRangeEnd", o));
                        break;
                    }
                    // Cases 15 to 22 alternate: each customXml range start parses as
                    // CommentAuthorship and each matching end as BookmarkIdElement.
                    case 15: {
                        CommentAuthorship o = new CommentAuthorship(reader);
                        children.addItem(new NamedObject("customXmlInsRangeStart", o));
                        break;
                    }
                    case 16: {
                        BookmarkIdElement o = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject("customXmlInsRangeEnd", o));
                        break;
                    }
                    case 17: {
                        CommentAuthorship o = new CommentAuthorship(reader);
                        children.addItem(new NamedObject("customXmlDelRangeStart", o));
                        break;
                    }
                    case 18: {
                        BookmarkIdElement o = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject("customXmlDelRangeEnd", o));
                        break;
                    }
                    case 19: {
                        CommentAuthorship o = new CommentAuthorship(reader);
                        children.addItem(new NamedObject("customXmlMoveFromRangeStart", o));
                        break;
                    }
                    case 20: {
                        BookmarkIdElement o = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject("customXmlMoveFromRangeEnd", o));
                        break;
                    }
                    case 21: {
                        CommentAuthorship o = new CommentAuthorship(reader);
                        children.addItem(new NamedObject("customXmlMoveToRangeStart", o));
                        break;
                    }
                    case 22: {
                        BookmarkIdElement o = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject("customXmlMoveToRangeEnd", o));
                        break;
                    }
                    // ins, del, moveFrom and moveTo (cases 23 to 26) all parse as
                    // InlineContentGroup, so the stored name is the only record of which kind of
                    // group it was.
                    case 23: {
                        InlineContentGroup o = new InlineContentGroup(reader);
                        children.addItem(new NamedObject("ins", o));
                        break;
                    }
                    case 24: {
                        InlineContentGroup o = new InlineContentGroup(reader);
                        children.addItem(new NamedObject("del", o));
                        break;
                    }
                    case 25: {
                        InlineContentGroup o = new InlineContentGroup(reader);
                        children.addItem(new NamedObject("moveFrom", o));
                        break;
                    }
                    case 26: {
                        InlineContentGroup o = new InlineContentGroup(reader);
                        children.addItem(new NamedObject("moveTo", o));
                        break;
                    }
                    // oMathPara and oMath are the math children, and in writeElement they are the
                    // only ones written with the "m" prefix instead of "w".
                    case 27: {
                        OMathParagraph o = new OMathParagraph(reader);
                        children.addItem(new NamedObject("oMathPara", o));
                        break;
                    }
                    case 28: {
                        MathContent2 o = new MathContent2(reader);
                        children.addItem(new NamedObject("oMath", o));
                        break;
                    }
                    case 29: {
                        SimpleField o = new SimpleField(reader);
                        children.addItem(new NamedObject("fldSimple", o));
                        break;
                    }
                    case 30: {
                        Hyperlink3 o = new Hyperlink3(reader);
                        children.addItem(new NamedObject("hyperlink", o));
                        break;
                    }
                    case 31: {
                        RelationshipReference2 o = new RelationshipReference2(reader);
                        children.addItem(new NamedObject("subDoc", o));
                        break;
                    }
                    // A name without a case here is not stored, so it does not appear in the
                    // written output, and the handler reports false for it.
                    default:
                        return false;
                }
                // Each matched case reaches this point after appending exactly one child.
                return true;
            }
        });
    }

    /**
     * Creates an empty container; since children can only be added by the reading constructor,
     * writing this one gives just a start and end element.
     */
    public ParagraphContainer3() {
        this.initChildren();
    }

    /**
     * Both constructors call this, so the list exists before parsing appends to it and before
     * writeElement iterates it.
     */
    private void initChildren() {
        this.children = new ItemList<NamedObject>();
    }


    /**
     * Writes the start element under the given prefix and name, then each child in list order,
     * then the end element; the prefix argument applies only to this element, while children get a
     * fixed "w" or "m".
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {

        writer.writeStartElement(prefix, name, null);
        // A raw Iterator is used, and each item is cast to NamedObject because the constructor
        // only adds NamedObject entries.
        Iterator iterator = this.children.getItemIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject o = (NamedObject) iterator.next();
                // The same ELEMENT_NAMES lookup used in parsing turns the stored name back into
                // its case, so the cast matches the type that case built; for example, an entry
                // stored as "permEnd" is at position 6 and is cast to PermEnd.
                switch (ELEMENT_NAMES.indexOfName(o.getId())) {
                    case 0:
                        ((CustomXmlElement) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 1:
                        ((SmartTagRun) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 2:
                        ((StructuredDocumentTagElement) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 3:
                        ((RunElement) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 4:
                        ((WordTypeElement) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 5:
                        ((RangeMarker2) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 6:
                        ((PermEnd) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 7:
                        ((BookmarkName) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 8:
                        ((BookmarkRangeMarker) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 9:
                        ((RevisionAuthorInfo) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 10:
                        ((BookmarkRangeMarker) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 11:
                        ((RevisionAuthorInfo) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 12:
                        ((BookmarkRangeMarker) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 13:
                        ((BookmarkRangeMarker) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 14:
                        ((BookmarkRangeMarker) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 15:
                        ((CommentAuthorship) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 16:
                        ((BookmarkIdElement) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 17:
                        ((CommentAuthorship) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 18:
                        ((BookmarkIdElement) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 19:
                        ((CommentAuthorship) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 20:
                        ((BookmarkIdElement) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 21:
                        ((CommentAuthorship) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 22:
                        ((BookmarkIdElement) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 23:
                        ((InlineContentGroup) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 24:
                        ((InlineContentGroup) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 25:
                        ((InlineContentGroup) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 26:
                        ((InlineContentGroup) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 27:
                        ((OMathParagraph) o.getValue()).writeElement("m", writer, o.getId());
                        break;
                    case 28:
                        ((MathContent2) o.getValue()).writeElement("m", writer, o.getId());
                        break;
                    case 29:
                        ((SimpleField) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 30:
                        ((Hyperlink3) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                    case 31:
                        ((RelationshipReference2) o.getValue()).writeElement("w", writer, o.getId());
                        break;
                }
            }

        } finally {
            // release the iterator if it holds resources
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Reached only after the loop finishes; if a child's write throws, the finally block still
        // disposes the iterator, but no end element is written.
        writer.writeEndElement();
    }

    /**
     * Positions in this list are the case labels of both switch statements, so inserting or
     * reordering names means renumbering the constructor's cases and writeElement's cases
     * together, keeping each name equal to the string stored in its NamedObject.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "customXml",        // 0
            "smartTag",        // 1
            "sdt",            // 2
            "r",            // 3
            "proofErr",        // 4
            "permStart",    // 5
            "permEnd",        // 6
            "bookmarkStart",// 7
            "bookmarkEnd", // 8
            "moveFromRangeStart", // 9
            "moveFromRangeEnd", // 10
            "moveToRangeStart", // 11
            "moveToRangeEnd", // 12
            "commentRangeStart", // 13
            "commentRangeEnd", // 14
            "customXmlInsRangeStart", // 15
            "customXmlInsRangeEnd", // 16
            "customXmlDelRangeStart", // 17
            "customXmlDelRangeEnd", // 18
            "customXmlMoveFromRangeStart", // 19
            "customXmlMoveFromRangeEnd", // 20
            "customXmlMoveToRangeStart", // 21
            "customXmlMoveToRangeEnd",    // 22
            "ins", //23
            "del", //24
            "moveFrom", //25
            "moveTo", //26
            "oMathPara", //27
            "oMath", //28
            "fldSimple", //29
            "hyperlink", //30
            "subDoc"); //31
}
