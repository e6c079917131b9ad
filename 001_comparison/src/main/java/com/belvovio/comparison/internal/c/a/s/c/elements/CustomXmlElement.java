/*
 * Parses and writes an element that carries w:uri and w:element attributes, an optional
 * customXmlPr properties child, and an ordered mix of 32 kinds of inline children, including
 * nested CustomXmlElement instances. Parsing reads the attributes first, then the children. Each
 * recognised child is wrapped in a NamedObject whose id is its tag name, so a single list keeps
 * document order across all kinds. writeTo walks that list and chooses each child's writer by
 * looking its id up in the same childTags table. The ids stored at parse time and the case numbers
 * in both switches must therefore stay aligned.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class CustomXmlElement extends OdfElementBase {
    private String uri;
    private String element;
    private TextBodyPlaceholders customXmlProperties;
    private com.belvovio.comparison.internal.core.documents.ooxml.collections.generic.ItemList<NamedObject> children;
    /**
     * One shared table: indices 0 and 1 are the attribute names, 2 is customXmlPr, and 3 through
     * 34 are child tags. Inserting a name anywhere shifts every later index, and that shift must
     * be matched in the attribute switch, the parse switch and the write switch.
     */
    private static final com.belvovio.comparison.internal.holder.NameIndex childTags = new com.belvovio.comparison.internal.holder.NameIndex("w:uri", "w:element", "customXmlPr",
            "customXml", "smartTag", "sdt", "r", "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart",
            "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd",
            "customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd",
            "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath", "fldSimple", "hyperlink", "subDoc");

    public CustomXmlElement(com.belvovio.comparison.internal.core.documents.ooxml.system.runtime.xml.XmlReader reader) {
        // The list must exist before parsing so child cases can append to it. The no-argument
        // constructor does the same, leaving an empty list and a null uri and element.
        initChildren();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Attribute names are looked up in the same table. Only names equal to "w:uri"
                // (index 0) or "w:element" (index 1) are stored. An attribute that happens to
                // share a child tag name, such as "r" at index 6, hits the default and returns
                // false.
                switch (childTags.indexOf(name)) {
                    case 0: {
                        uri = value;
                        return true;
                    }
                    case 1: {
                        element = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Runs after the attribute pass. Each case builds the matching object from the reader and
        // appends it, so children keep the order in which they appear.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.core.documents.ooxml.system.runtime.xml.XmlReader nested) {
                switch (childTags.indexOf(reader.getLocalName())) {
                    // customXmlPr is kept in its own field, not in the list. If it repeats, the
                    // later one replaces the earlier. writeTo emits it before every list child.
                    case 2: {
                        customXmlProperties = new TextBodyPlaceholders(reader);
                        break;
                    }
                    // A nested customXml recurses into this constructor, so nesting in the input
                    // becomes a tree of CustomXmlElement objects.
                    case 3: {
                        CustomXmlElement customXml = new CustomXmlElement(reader);
                        children.addItem(new NamedObject("customXml", customXml));
                        break;
                    }
                    case 4: {
                        SmartTagRun smartTag = new SmartTagRun(reader);
                        children.addItem(new NamedObject("smartTag", smartTag));
                        break;
                    }
                    case 5: {
                        StructuredDocumentTagElement sdt = new StructuredDocumentTagElement(reader);
                        children.addItem(new NamedObject("sdt", sdt));
                        break;
                    }
                    // For example, a child named "r" is stored with id "r". In writeTo,
                    // indexOf("r") gives 6 again, so the same value is cast to RunElement and
                    // written with prefix "w" and name "r".
                    case 6: {
                        RunElement run = new RunElement(reader);
                        children.addItem(new NamedObject("r", run));
                        break;
                    }
                    case 7: {
                        WordTypeElement proofError = new WordTypeElement(reader);
                        children.addItem(new NamedObject("proofErr", proofError));
                        break;
                    }
                    case 8: {
                        RangeMarker2 permStart = new RangeMarker2(reader);
                        children.addItem(new NamedObject("permStart", permStart));
                        break;
                    }
                    case 9: {
                        PermEnd permEnd = new PermEnd(reader);
                        children.addItem(new NamedObject("permEnd", permEnd));
                        break;
                    }
                    // A bookmark start is read as BookmarkName, while its end (case 11) uses
                    // BookmarkRangeMarker, so the two ends of a range are different classes.
                    case 10: {
                        BookmarkName bookmarkStart = new BookmarkName(reader);
                        children.addItem(new NamedObject("bookmarkStart", bookmarkStart));
                        break;
                    }
                    // BookmarkRangeMarker is shared by bookmarkEnd, moveFromRangeEnd,
                    // moveToRangeEnd, commentRangeStart and commentRangeEnd. Only the stored id
                    // tells them apart, which is why the id, not the value's class, decides the
                    // tag that is written back.
                    case 11: {
                        BookmarkRangeMarker marker = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("bookmarkEnd", marker));
                        break;
                    }
                    // commentRangeStart uses the same marker class as the end markers, not the
                    // RevisionAuthorInfo class used by the move range starts.
                    case 12: {
                        RevisionAuthorInfo rangeStart = new RevisionAuthorInfo(reader);
                        children.addItem(new NamedObject("moveFromRangeStart", rangeStart));
                        break;
                    }
                    case 13: {
                        BookmarkRangeMarker marker = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("moveFromRangeEnd", marker));
                        break;
                    }
                    case 14: {
                        RevisionAuthorInfo rangeStart = new RevisionAuthorInfo(reader);
                        children.addItem(new NamedObject("moveToRangeStart", rangeStart));
                        break;
                    }
                    case 15: {
                        BookmarkRangeMarker marker = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("moveToRangeEnd", marker));
                        break;
                    }
                    case 16: {
                        BookmarkRangeMarker marker = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("commentRangeStart", marker));
                        break;
                    }
                    case 17: {
                        BookmarkRangeMarker marker = new BookmarkRangeMarker(reader);
                        children.addItem(new NamedObject("commentRangeEnd", marker));
                        break;
                    }
                    // Cases 18 to 25 come in pairs. Each even index is a range start read as
                    // CommentAuthorship, and the odd index after it is the matching end read as
                    // BookmarkIdElement.
                    case 18: {
                        CommentAuthorship rangeStart = new CommentAuthorship(reader);
                        children.addItem(new NamedObject("customXmlInsRangeStart", rangeStart));
                        break;
                    }
                    case 19: {
                        BookmarkIdElement rangeEnd = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject("customXmlInsRangeEnd", rangeEnd));
                        break;
                    }
                    case 20: {
                        CommentAuthorship rangeStart = new CommentAuthorship(reader);
                        children.addItem(new NamedObject("customXmlDelRangeStart", rangeStart));
                        break;
                    }
                    case 21: {
                        BookmarkIdElement rangeEnd = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject("customXmlDelRangeEnd", rangeEnd));
                        break;
                    }
                    case 22: {
                        CommentAuthorship rangeStart = new CommentAuthorship(reader);
                        children.addItem(new NamedObject("customXmlMoveFromRangeStart", rangeStart));
                        break;
                    }
                    case 23: {
                        BookmarkIdElement rangeEnd = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject("customXmlMoveFromRangeEnd", rangeEnd));
                        break;
                    }
                    case 24: {
                        CommentAuthorship rangeStart = new CommentAuthorship(reader);
                        children.addItem(new NamedObject("customXmlMoveToRangeStart", rangeStart));
                        break;
                    }
                    case 25: {
                        BookmarkIdElement rangeEnd = new BookmarkIdElement(reader);
                        children.addItem(new NamedObject("customXmlMoveToRangeEnd", rangeEnd));
                        break;
                    }
                    // ins, del, moveFrom and moveTo all parse into InlineContentGroup. The four
                    // are distinguished only by the id stored with them.
                    case 26: {
                        InlineContentGroup revision = new InlineContentGroup(reader);
                        children.addItem(new NamedObject("ins", revision));
                        break;
                    }
                    case 27: {
                        InlineContentGroup revision = new InlineContentGroup(reader);
                        children.addItem(new NamedObject("del", revision));
                        break;
                    }
                    case 28: {
                        InlineContentGroup revision = new InlineContentGroup(reader);
                        children.addItem(new NamedObject("moveFrom", revision));
                        break;
                    }
                    case 29: {
                        InlineContentGroup revision = new InlineContentGroup(reader);
                        children.addItem(new NamedObject("moveTo", revision));
                        break;
                    }
                    // oMathPara and oMath are the only children that writeTo later emits with the
                    // "m" prefix. Every other kind uses "w".
                    case 30: {
                        OMathParagraph mathParagraph = new OMathParagraph(reader);
                        children.addItem(new NamedObject("oMathPara", mathParagraph));
                        break;
                    }
                    case 31: {
                        MathContent2 math = new MathContent2(reader);
                        children.addItem(new NamedObject("oMath", math));
                        break;
                    }
                    case 32: {
                        SimpleField field = new SimpleField(reader);
                        children.addItem(new NamedObject("fldSimple", field));
                        break;
                    }
                    case 33: {
                        Hyperlink3 hyperlink = new Hyperlink3(reader);
                        children.addItem(new NamedObject("hyperlink", hyperlink));
                        break;
                    }
                    case 34: {
                        RelationshipReference2 subDocument = new RelationshipReference2(reader);
                        children.addItem(new NamedObject("subDoc", subDocument));
                        break;
                    }
                    // An unknown child returns false and is not stored. So is w:uri or w:element
                    // appearing as an element name, since indices 0 and 1 have no case here.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public CustomXmlElement() {
        initChildren();
    }

    private void initChildren() {
        children = new com.belvovio.comparison.internal.core.documents.ooxml.collections.generic.ItemList<NamedObject>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // uri is optional and written only when set. w:element is written unconditionally,
        // including on an object built with the no-argument constructor, where it is still null.
        if (uri != null) {
            writer.writeAttribute("w:uri", uri);
        }
        writer.writeAttribute("w:element", element);
        if (customXmlProperties != null) {
            customXmlProperties.writeTo("w", writer, "customXmlPr");
        }
        // Children are written in list order, which is parse order, after the optional properties
        // child.
        Iterator iterator = children.itemIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = (NamedObject) iterator.next();
                // The id recorded at parse time is looked up again. Indices 0 to 2 have no case
                // and there is no default branch, so an id outside 3 to 34 produces no output and
                // no error.
                switch (childTags.indexOf(child.getId())) {
                    // Nested elements call this same writeTo, so the tree is written depth first.
                    case 3: {
                        ((CustomXmlElement) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                    // The write method name varies by class (writeXml, writeElement, writeContent,
                    // writeTo), so each case must call the method of the class it casts to.
                    case 4: {
                        ((SmartTagRun) child.getValue()).writeXml("w", writer, child.getId());
                        break;
                    }
                    case 5: {
                        ((StructuredDocumentTagElement) child.getValue()).writeElement("w", writer, child.getId());
                        break;
                    }
                    case 6: {
                        ((RunElement) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                    case 7: {
                        ((WordTypeElement) child.getValue()).writeElement("w", writer, child.getId());
                        break;
                    }
                    case 8: {
                        ((RangeMarker2) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                    case 9: {
                        ((PermEnd) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                    case 10: {
                        ((BookmarkName) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                    // The five BookmarkRangeMarker ids (11, 13, 15, 16 and 17) share one writer.
                    // Passing child.getId() as the element name is what restores each original
                    // tag.
                    case 11: {
                        ((BookmarkRangeMarker) child.getValue()).writeElement("w", writer, child.getId());
                        break;
                    }
                    case 12: {
                        ((RevisionAuthorInfo) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                    case 13: {
                        ((BookmarkRangeMarker) child.getValue()).writeElement("w", writer, child.getId());
                        break;
                    }
                    case 14: {
                        ((RevisionAuthorInfo) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                    case 15: {
                        ((BookmarkRangeMarker) child.getValue()).writeElement("w", writer, child.getId());
                        break;
                    }
                    case 16: {
                        ((BookmarkRangeMarker) child.getValue()).writeElement("w", writer, child.getId());
                        break;
                    }
                    case 17: {
                        ((BookmarkRangeMarker) child.getValue()).writeElement("w", writer, child.getId());
                        break;
                    }
                    // Mirrors the parse pairing: the even cases 18 to 24 write a CommentAuthorship
                    // start, and the odd cases 19 to 25 write a BookmarkIdElement end.
                    case 18: {
                        ((CommentAuthorship) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                    case 19: {
                        ((BookmarkIdElement) child.getValue()).writeElement("w", writer, child.getId());
                        break;
                    }
                    case 20: {
                        ((CommentAuthorship) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                    case 21: {
                        ((BookmarkIdElement) child.getValue()).writeElement("w", writer, child.getId());
                        break;
                    }
                    case 22: {
                        ((CommentAuthorship) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                    case 23: {
                        ((BookmarkIdElement) child.getValue()).writeElement("w", writer, child.getId());
                        break;
                    }
                    case 24: {
                        ((CommentAuthorship) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                    case 25: {
                        ((BookmarkIdElement) child.getValue()).writeElement("w", writer, child.getId());
                        break;
                    }
                    // All four revision kinds (cases 26 to 29) go through writeContent and are
                    // named by their stored id.
                    case 26: {
                        ((InlineContentGroup) child.getValue()).writeContent("w", writer, child.getId());
                        break;
                    }
                    case 27: {
                        ((InlineContentGroup) child.getValue()).writeContent("w", writer, child.getId());
                        break;
                    }
                    case 28: {
                        ((InlineContentGroup) child.getValue()).writeContent("w", writer, child.getId());
                        break;
                    }
                    case 29: {
                        ((InlineContentGroup) child.getValue()).writeContent("w", writer, child.getId());
                        break;
                    }
                    // The two math cases switch the prefix to "m". Passing "w" here would change
                    // the prefix these children are written with.
                    case 30: {
                        ((OMathParagraph) child.getValue()).writeTo("m", writer, child.getId());
                        break;
                    }
                    case 31: {
                        ((MathContent2) child.getValue()).writeTo("m", writer, child.getId());
                        break;
                    }
                    case 32: {
                        ((SimpleField) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                    case 33: {
                        ((Hyperlink3) child.getValue()).writeElement("w", writer, child.getId());
                        break;
                    }
                    case 34: {
                        ((RelationshipReference2) child.getValue()).writeTo("w", writer, child.getId());
                        break;
                    }
                }
            }
        } finally {
            // Disposal in finally runs even when a child's writer throws.
            if (com.belvovio.comparison.internal.holder.TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
