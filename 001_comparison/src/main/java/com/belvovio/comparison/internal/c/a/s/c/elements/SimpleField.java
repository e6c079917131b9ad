/*
 * Models a simple field element: an instruction string, two on/off attributes, an optional fldData
 * part and an ordered list of mixed inline children such as runs, bookmarks, revision ranges, math
 * and nested fields. The reading constructor handles the attributes and then the children,
 * building for each recognised child its element class and wrapping it in a ShowSetting tagged
 * with its element name. writeTo replays that list in order and looks each tag up in the same name
 * table to cast the value back and pick the write method, so the parse switch and the write switch
 * must agree index by index.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.base.shared.common.collections.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

import java.util.Iterator;

/// <summary>
/// Simple Field
/// </summary>
public class SimpleField extends ElementBase {
    // Field Instruction
    private String instruction;

    // Never Update Field on File Open
    private int fldLock;

    // Field Update
    private int dirty;

    /**
     * Optional fldData part, kept apart from the children list and written before them, so in
     * output it comes first wherever it appeared in the input.
     */
    private TextSpacing fldData;
    /**
     * Recognised inline children in reading order, each a ShowSetting whose id is the element name
     * and whose value is the parsed element.
     */
    private ItemList<ShowSetting> children;

    /**
     * Indices 0 to 2 are attribute names, matched with their "w:" prefix; 3 is fldData; 4 to 35
     * are child local names. The case numbers in both switches below are these positions, so
     * inserting or reordering a name shifts every later case.
     */
    private static final NameIndex elementNames = new NameIndex(
            "w:instr",
            "w:fldLock",
            "w:dirty",
            "fldData",
            "customXml",
            "smartTag",
            "sdt",
            "r",
            "proofErr",
            "permStart", "permEnd",
            "bookmarkStart", "bookmarkEnd",
            "moveFromRangeStart", "moveFromRangeEnd",
            "moveToRangeStart", "moveToRangeEnd",
            "commentRangeStart", "commentRangeEnd",
            "customXmlInsRangeStart", "customXmlInsRangeEnd",
            "customXmlDelRangeStart", "customXmlDelRangeEnd",
            "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd",
            "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd",
            "ins",
            "del",
            "moveFrom",
            "moveTo",
            "oMathPara",
            "oMath",
            "fldSimple",
            "hyperlink",
            "subDoc");

    public SimpleField(XmlReader reader) {
        // The child handler adds to children, so the list must exist before parsing starts.
        initialize();

        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only the first three table entries are handled as attributes; any other name,
                // including a child name, returns false.
                switch(elementNames.indexOf(name)) {
                    case 0: instruction = value; return true;
                    case 1: fldLock = OnOffValues.parse(value); return true;
                    case 2: dirty = OnOffValues.parse(value); return true;
                    default: return false;
                }
            }
        });

        parseChildren(reader, new ElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader innerReader) {
                // The child's local name picks the class to build; for example a "r" child gives
                // index 7, so a RunElement is parsed and stored under id "r".
                switch (elementNames.indexOf(reader.getLocalName())) {
                    // A later fldData replaces an earlier one, and it is never added to children.
                    case 3: fldData = new TextSpacing(reader); break;
                    // Each child case wraps its element in a ShowSetting whose id is the same
                    // string as its table entry, which is what lets writeTo find the index again.
                    case 4: {
                        CustomXmlElement element = new CustomXmlElement(reader);
                        children.addItem(new ShowSetting("customXml", element));
                    } break;
                    case 5: {
                        SmartTagRun element = new SmartTagRun(reader);
                        children.addItem(new ShowSetting("smartTag", element));
                    } break;
                    case 6: {
                        StructuredDocumentTagElement element = new StructuredDocumentTagElement(reader);
                        children.addItem(new ShowSetting("sdt", element));
                    } break;
                    case 7: {
                        RunElement element = new RunElement(reader);
                        children.addItem(new ShowSetting("r", element));
                    } break;
                    case 8: {
                        WordTypeElement element = new WordTypeElement(reader);
                        children.addItem(new ShowSetting("proofErr", element));
                    } break;
                    // permStart parses as RangeMarker2, while permEnd uses its own PermEnd class.
                    case 9: {
                        RangeMarker2 element = new RangeMarker2(reader);
                        children.addItem(new ShowSetting("permStart", element));
                    } break;
                    case 10: {
                        PermEnd element = new PermEnd(reader);
                        children.addItem(new ShowSetting("permEnd", element));
                    } break;
                    // The start and end of a bookmark use different classes: BookmarkName for the
                    // start, BookmarkRangeMarker for the end.
                    case 11: {
                        BookmarkName element = new BookmarkName(reader);
                        children.addItem(new ShowSetting("bookmarkStart", element));
                    } break;
                    // BookmarkRangeMarker also backs moveFromRangeEnd, moveToRangeEnd and both
                    // comment range markers, so only the stored id tells these apart when writing.
                    case 12: {
                        BookmarkRangeMarker element = new BookmarkRangeMarker(reader);
                        children.addItem(new ShowSetting("bookmarkEnd", element));
                    } break;
                    // moveFromRangeStart and moveToRangeStart both parse as RevisionAuthorInfo.
                    case 13: {
                        RevisionAuthorInfo element = new RevisionAuthorInfo(reader);
                        children.addItem(new ShowSetting("moveFromRangeStart", element));
                    } break;
                    case 14: {
                        BookmarkRangeMarker element = new BookmarkRangeMarker(reader);
                        children.addItem(new ShowSetting("moveFromRangeEnd", element));
                    } break;
                    case 15: {
                        RevisionAuthorInfo element = new RevisionAuthorInfo(reader);
                        children.addItem(new ShowSetting("moveToRangeStart", element));
                    } break;
                    case 16: {
                        BookmarkRangeMarker element = new BookmarkRangeMarker(reader);
                        children.addItem(new ShowSetting("moveToRangeEnd", element));
                    } break;
                    case 17: {
                        BookmarkRangeMarker element = new BookmarkRangeMarker(reader);
                        children.addItem(new ShowSetting("commentRangeStart", element));
                    } break;
                    case 18: {
                        BookmarkRangeMarker element = new BookmarkRangeMarker(reader);
                        children.addItem(new ShowSetting("commentRangeEnd", element));
                    } break;
                    // Each of the four custom XML range pairs uses CommentAuthorship for the start
                    // and BookmarkIdElement for the end.
                    case 19: {
                        CommentAuthorship element = new CommentAuthorship(reader);
                        children.addItem(new ShowSetting("customXmlInsRangeStart", element));
                    } break;
                    case 20: {
                        BookmarkIdElement element = new BookmarkIdElement(reader);
                        children.addItem(new ShowSetting("customXmlInsRangeEnd", element));
                    } break;
                    case 21: {
                        CommentAuthorship element = new CommentAuthorship(reader);
                        children.addItem(new ShowSetting("customXmlDelRangeStart", element));
                    } break;
                    case 22: {
                        BookmarkIdElement element = new BookmarkIdElement(reader);
                        children.addItem(new ShowSetting("customXmlDelRangeEnd", element));
                    } break;
                    case 23: {
                        CommentAuthorship element = new CommentAuthorship(reader);
                        children.addItem(new ShowSetting("customXmlMoveFromRangeStart", element));
                    } break;
                    case 24: {
                        BookmarkIdElement element = new BookmarkIdElement(reader);
                        children.addItem(new ShowSetting("customXmlMoveFromRangeEnd", element));
                    } break;
                    case 25: {
                        CommentAuthorship element = new CommentAuthorship(reader);
                        children.addItem(new ShowSetting("customXmlMoveToRangeStart", element));
                    } break;
                    case 26: {
                        BookmarkIdElement element = new BookmarkIdElement(reader);
                        children.addItem(new ShowSetting("customXmlMoveToRangeEnd", element));
                    } break;
                    // ins, del, moveFrom and moveTo all parse as InlineContentGroup and differ
                    // only in their id.
                    case 27: {
                        InlineContentGroup element = new InlineContentGroup(reader);
                        children.addItem(new ShowSetting("ins", element));
                    } break;
                    case 28: {
                        InlineContentGroup element = new InlineContentGroup(reader);
                        children.addItem(new ShowSetting("del", element));
                    } break;
                    case 29: {
                        InlineContentGroup element = new InlineContentGroup(reader);
                        children.addItem(new ShowSetting("moveFrom", element));
                    } break;
                    case 30: {
                        InlineContentGroup element = new InlineContentGroup(reader);
                        children.addItem(new ShowSetting("moveTo", element));
                    } break;
                    // oMathPara parses as OMathParagraph and oMath as MathContent2; writeTo later
                    // gives these two the prefix "m" instead of "w".
                    case 31: {
                        OMathParagraph element = new OMathParagraph(reader);
                        children.addItem(new ShowSetting("oMathPara", element));
                    } break;
                    case 32: {
                        MathContent2 element = new MathContent2(reader);
                        children.addItem(new ShowSetting("oMath", element));
                    } break;
                    // A nested fldSimple is parsed by this same constructor, so nesting in the
                    // result follows nesting in the input.
                    case 33: {
                        SimpleField element = new SimpleField(reader);
                        children.addItem(new ShowSetting("fldSimple", element));
                    } break;
                    case 34: {
                        Hyperlink3 element = new Hyperlink3(reader);
                        children.addItem(new ShowSetting("hyperlink", element));
                    } break;
                    // subDoc parses as RelationshipReference2.
                    case 35: {
                        RelationshipReference2 element = new RelationshipReference2(reader);
                        children.addItem(new ShowSetting("subDoc", element));
                    } break;
                    // Names not in the table, or found at indices 0 to 2, reach here and return
                    // false, so those children are not stored.
                    default: return false;
                }
                return true;
            }
        });
    }

    /**
     * Built this way, instruction and fldData stay null and children is an empty list.
     */
    public SimpleField() {
        initialize();
    }

    /**
     * Sets both flags to 0 and creates an empty children list; both constructors call it before
     * anything else.
     */
    private void initialize() {
        fldLock = 0;
        dirty = 0;
        children = new ItemList<ShowSetting>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // instr is always written, whether or not an instruction was set.
        writer.writeAttribute("w:instr", instruction);
        // The two flags are written only when non-zero, so a parsed zero and an absent attribute
        // give the same output.
        if (fldLock != 0) {
            writer.writeAttribute("w:fldLock", OnOffValues.format(fldLock));
        }
        if (dirty != 0) {
            writer.writeAttribute("w:dirty", OnOffValues.format(dirty));
        }
        // fldData is written with prefix "w" ahead of every child.
        if (fldData != null) {
            fldData.writeTo("w", writer, "fldData");
        }

        // Children are written in the order they were read.
        Iterator iterator = children.getIterator();
        try {
            while (iterator.hasNext()) {
                ShowSetting item = (ShowSetting) iterator.next();
                // The id maps back to the index used at parse time, so each cast matches the class
                // built for that index; every stored id lies between 4 and 35, since only those
                // parse cases add to children.
                switch (elementNames.indexOf(item.getId())) {
                    case 4: {
                        CustomXmlElement element = (CustomXmlElement) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                    // The write method name varies by class: writeXml here, writeElement or
                    // writeContent for some others, and writeTo for the rest.
                    case 5: {
                        SmartTagRun element = (SmartTagRun) item.getValue();
                        element.writeXml("w", writer, item.getId());
                    } break;
                    case 6: {
                        StructuredDocumentTagElement element = (StructuredDocumentTagElement) item.getValue();
                        element.writeElement("w", writer, item.getId());
                    } break;
                    case 7: {
                        RunElement element = (RunElement) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                    case 8: {
                        WordTypeElement element = (WordTypeElement) item.getValue();
                        element.writeElement("w", writer, item.getId());
                    } break;
                    case 9: {
                        RangeMarker2 element = (RangeMarker2) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                    case 10: {
                        PermEnd element = (PermEnd) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                    case 11: {
                        BookmarkName element = (BookmarkName) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                    // Every BookmarkRangeMarker id goes through writeElement, with its own id as
                    // the element name.
                    case 12: {
                        BookmarkRangeMarker element = (BookmarkRangeMarker) item.getValue();
                        element.writeElement("w", writer, item.getId());
                    } break;
                    case 13: {
                        RevisionAuthorInfo element = (RevisionAuthorInfo) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                    case 14: {
                        BookmarkRangeMarker element = (BookmarkRangeMarker) item.getValue();
                        element.writeElement("w", writer, item.getId());
                    } break;
                    case 15: {
                        RevisionAuthorInfo element = (RevisionAuthorInfo) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                    case 16: {
                        BookmarkRangeMarker element = (BookmarkRangeMarker) item.getValue();
                        element.writeElement("w", writer, item.getId());
                    } break;
                    case 17: {
                        BookmarkRangeMarker element = (BookmarkRangeMarker) item.getValue();
                        element.writeElement("w", writer, item.getId());
                    } break;
                    case 18: {
                        BookmarkRangeMarker element = (BookmarkRangeMarker) item.getValue();
                        element.writeElement("w", writer, item.getId());
                    } break;
                    // Custom XML range starts go through writeTo and their ends through
                    // writeElement.
                    case 19: {
                        CommentAuthorship element = (CommentAuthorship) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                    case 20: {
                        BookmarkIdElement element = (BookmarkIdElement) item.getValue();
                        element.writeElement("w", writer, item.getId());
                    } break;
                    case 21: {
                        CommentAuthorship element = (CommentAuthorship) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                    case 22: {
                        BookmarkIdElement element = (BookmarkIdElement) item.getValue();
                        element.writeElement("w", writer, item.getId());
                    } break;
                    case 23: {
                        CommentAuthorship element = (CommentAuthorship) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                    case 24: {
                        BookmarkIdElement element = (BookmarkIdElement) item.getValue();
                        element.writeElement("w", writer, item.getId());
                    } break;
                    case 25: {
                        CommentAuthorship element = (CommentAuthorship) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                    case 26: {
                        BookmarkIdElement element = (BookmarkIdElement) item.getValue();
                        element.writeElement("w", writer, item.getId());
                    } break;
                    // The four revision containers are written through writeContent.
                    case 27: {
                        InlineContentGroup element = (InlineContentGroup) item.getValue();
                        element.writeContent("w", writer, item.getId());
                    } break;
                    case 28: {
                        InlineContentGroup element = (InlineContentGroup) item.getValue();
                        element.writeContent("w", writer, item.getId());
                    } break;
                    case 29: {
                        InlineContentGroup element = (InlineContentGroup) item.getValue();
                        element.writeContent("w", writer, item.getId());
                    } break;
                    case 30: {
                        InlineContentGroup element = (InlineContentGroup) item.getValue();
                        element.writeContent("w", writer, item.getId());
                    } break;
                    // Math children use prefix "m"; every other child uses "w", whatever prefix
                    // was passed to this method.
                    case 31: {
                        OMathParagraph element = (OMathParagraph) item.getValue();
                        element.writeTo("m", writer, item.getId());
                    } break;
                    case 32: {
                        MathContent2 element = (MathContent2) item.getValue();
                        element.writeTo("m", writer, item.getId());
                    } break;
                    // A nested field recurses into this same method.
                    case 33: {
                        SimpleField element = (SimpleField) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                    case 34: {
                        Hyperlink3 element = (Hyperlink3) item.getValue();
                        element.writeElement("w", writer, item.getId());
                    } break;
                    // subDoc is written through writeTo with prefix "w".
                    case 35: {
                        RelationshipReference2 element = (RelationshipReference2) item.getValue();
                        element.writeTo("w", writer, item.getId());
                    } break;
                }
            }
        } finally {
            // Disposal sits in finally, so a disposable iterator is released even when writing a
            // child throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Closes the field's own element after fldData and all children.
        writer.writeEndElement();
    }
}
