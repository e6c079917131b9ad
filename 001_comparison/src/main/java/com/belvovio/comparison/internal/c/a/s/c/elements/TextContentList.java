/*
 * Reads the mixed content of one OpenDocument-style element into an ordered list of name and value
 * pairs, and writes that list back out as XML. The reading constructor walks the reader's nodes up
 * to the end node that matches the starting element. Each known child element becomes a dedicated
 * object, chosen through a large index switch. Character and whitespace nodes are kept as raw
 * strings under "_TEXT", and unknown elements are skipped with their subtrees. writeContent
 * replays the list in the same order and uses the same TAG_NAMES index to pick the cast and write
 * call for each entry. Both directions share TAG_NAMES, so a name's position in that table, its
 * case number in both switches and the id stored with each item must all agree.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.office.runtime.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.office.runtime.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Holds the children of one mixed-content element as a single ordered list, so text runs and
 * inline elements keep the order they had in the source. The element's own name is not stored
 * here; the caller supplies the prefix and local name again when it calls writeContent.
 */
public class TextContentList extends OdfElementBase
{
    /**
     * Entries in document order. Each id is either a TAG_NAMES string such as "text:span", paired
     * with the object built for that element, or "_TEXT", paired with a String. The
     * "text:sheet-name" entry also carries a String. Duplicate ids are allowed and common, for
     * example several "text:s" entries or alternating "_TEXT" entries, so an entry is identified
     * by its position, not by its id. The field is assigned only in initItems, which both
     * constructors call first.
     */
    private ItemList<NamedObject> items;
    /**
     * Maps a qualified name to its position: 124 names, from "text:s" at index 0 to "_TEXT" at
     * index 123. That position is the case number in both switches. Inserting a name anywhere but
     * the end therefore shifts every later case number and breaks the pairing between stored ids,
     * classes and write calls.
     */
    private static final NameIndex TAG_NAMES;
    
    /**
     * Expects the reader to be positioned on the start node of the element whose content is
     * wanted. For a self-closing element it returns at once, leaving the reader on that start
     * node. Otherwise it stops on the element's matching end node, or wherever reading ran out of
     * input, so the caller's own loop can read on from there.
     */
    public TextContentList(final XmlReader reader) {
        // Runs before the empty check so that the early return still leaves an empty, usable list
        // rather than a null field.
        this.initItems();
        // A self-closing element has no end node of its own. Reading on here would run past the
        // element into whatever follows it and store those sibling nodes as if they were this
        // element's content.
        if (reader.isEmptyElement()) {
            return;
        }
        // Captured before the loop moves the reader, because getLocalName later reports the
        // current node instead. Only this local name is compared at end nodes, not the prefix, so
        // any end node with the same local name stops the loop.
        final String localName = reader.getLocalName();
        // True only right after the default case has skipped an unknown element. It tells the loop
        // condition not to call read(), because skip() already left the reader on the next unread
        // node. Example: for content <foo:x><y/></foo:x>tail, skip() stops on the text node
        // "tail". With the flag set, the next pass handles "tail". Without it, read() would step
        // over that node and the text would be lost.
        boolean parsed = false;
        // Node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element.
        // After a skipped element the reader is already positioned on the next node.
        while ((parsed && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName))) {
            // Reset on every pass so that a skip suppresses only the one read that immediately
            // follows it. The element cases leave it false, so after a child object is built the
            // loop reads the next node normally.
            parsed = false;
            // Only element nodes go through the name lookup. Every other node type bypasses the
            // switch and reaches the text check below.
            if (reader.getNodeType() == 1) {
                // The key joins the prefix exactly as written in the source, a colon and the local
                // name: prefix "text" and local name "span" give "text:span", index 4. Matching
                // uses this literal prefix, not a namespace URI, so the same element under another
                // prefix is not recognised and goes to default. Identical local names under
                // different prefixes, such as "text:a" (5) and "draw:a" (33), or "draw:measure"
                // (27) and "text:measure" (108), map to separate cases.
                switch (TextContentList.TAG_NAMES.indexOf(StringUtil.concat(reader.getPrefix(), ":", reader.getLocalName()))) {
                    // Every element case follows one pattern. The child class's constructor is
                    // handed the reader while it is on the child's start node, and the result is
                    // appended under an id spelled the same as this case's TAG_NAMES entry. Here
                    // "text:" plus "s" gives "text:s", index 0, which is how writeContent finds
                    // case 0 again. A misspelled id would not throw here; the entry would simply
                    // match no case when written and be left out of the output.
                    case 0: {
                        // The child constructor receives the shared reader and moves it itself.
                        // This loop does not check where the constructor stops, so the next pass's
                        // read() continues from that point, because parsed stays false after an
                        // element case.
                        final TextCount value = new TextCount(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "s"), value));
                        continue;
                    }
                    case 1: {
                        final TabRef value2 = new TabRef(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "tab"), value2));
                        continue;
                    }
                    case 2: {
                        final EmptyElement4 value3 = new EmptyElement4(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "line-break"), value3));
                        continue;
                    }
                    case 3: {
                        final PlainElement7 value4 = new PlainElement7(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "soft-page-break"), value4));
                        continue;
                    }
                    // Anything inside the span is left to the TextSpan2 constructor; this list
                    // records the whole span as one entry. A paragraph such as
                    // Hello<text:span>x</text:span> yields a "_TEXT" entry "Hello" followed by
                    // this single entry.
                    case 4: {
                        final TextSpan2 value5 = new TextSpan2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "span"), value5));
                        continue;
                    }
                    // Kept apart from index 33, "draw:a", only by the prefix in the key. The two
                    // ids must not be swapped, because the matching cases in writeContent cast to
                    // different classes: HyperlinkElement here, HyperlinkElement2 there.
                    case 5: {
                        final HyperlinkElement value6 = new HyperlinkElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "a"), value6));
                        continue;
                    }
                    case 6: {
                        final TextName value7 = new TextName(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "bookmark"), value7));
                        continue;
                    }
                    // Start and end marker pairs, such as bookmark-start and bookmark-end or
                    // reference-mark-start and reference-mark-end, are stored as two independent
                    // entries. Nothing here checks that they pair up or appear in order, so the
                    // list mirrors the source exactly as read.
                    case 7: {
                        final NamedTextElement2 value8 = new NamedTextElement2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-start"), value8));
                        continue;
                    }
                    case 8: {
                        final NamedTextElement value9 = new NamedTextElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-end"), value9));
                        continue;
                    }
                    case 9: {
                        final ReferenceMarkElement value10 = new ReferenceMarkElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "reference-mark"), value10));
                        continue;
                    }
                    case 10: {
                        final NamedText value11 = new NamedText(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "reference-mark-start"), value11));
                        continue;
                    }
                    case 11: {
                        final NameElement2 value12 = new NameElement2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "reference-mark-end"), value12));
                        continue;
                    }
                    case 12: {
                        final Footnote value13 = new Footnote(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "note"), value13));
                        continue;
                    }
                    case 13: {
                        final RubyElement value14 = new RubyElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "ruby"), value14));
                        continue;
                    }
                    // The only "office:" name among these text cases. Its id must carry that
                    // prefix, or the entry would not land on index 14 again when written.
                    case 14: {
                        final AnnotationElement value15 = new AnnotationElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("office:", "annotation"), value15));
                        continue;
                    }
                    case 15: {
                        final TrackedChange value16 = new TrackedChange(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "change-marks"), value16));
                        continue;
                    }
                    // Indexes 16 to 33 cover the draw-prefixed names, with "dr3d:scene" at 31.
                    // Each shape is stored as a single entry, so shapes sit inline in the list
                    // between text runs, in source order.
                    case 16: {
                        final DrawShape4 value17 = new DrawShape4(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "rect"), value17));
                        continue;
                    }
                    case 17: {
                        final LineShape2 value18 = new LineShape2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "line"), value18));
                        continue;
                    }
                    case 18: {
                        final DrawShapeElement value19 = new DrawShapeElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "polyline"), value19));
                        continue;
                    }
                    case 19: {
                        final DrawShapeProps value20 = new DrawShapeProps(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "polygon"), value20));
                        continue;
                    }
                    case 20: {
                        final ShapeElement value21 = new ShapeElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "regular-polygon"), value21));
                        continue;
                    }
                    case 21: {
                        final DrawShape value22 = new DrawShape(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "path"), value22));
                        continue;
                    }
                    case 22: {
                        final DrawShape3 value23 = new DrawShape3(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "circle"), value23));
                        continue;
                    }
                    case 23: {
                        final DrawArc value24 = new DrawArc(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "ellipse"), value24));
                        continue;
                    }
                    case 24: {
                        final GroupShape2 value25 = new GroupShape2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "g"), value25));
                        continue;
                    }
                    case 25: {
                        final DrawPage value26 = new DrawPage(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "page-thumbnail"), value26));
                        continue;
                    }
                    case 26: {
                        final DrawFrame2 value27 = new DrawFrame2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "frame"), value27));
                        continue;
                    }
                    // "draw:measure" at 27 and "text:measure" at 108 share a local name but use
                    // different classes, DrawingShape and TextKindElement. The prefix is the only
                    // thing that separates them, both in the key and in the stored id.
                    case 27: {
                        final DrawingShape value28 = new DrawingShape(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "measure"), value28));
                        continue;
                    }
                    case 28: {
                        final CaptionShape value29 = new CaptionShape(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "caption"), value29));
                        continue;
                    }
                    case 29: {
                        final ConnectorElement value30 = new ConnectorElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "connector"), value30));
                        continue;
                    }
                    case 30: {
                        final DrawControlElement value31 = new DrawControlElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "control"), value31));
                        continue;
                    }
                    // The only "dr3d:" name, placed in the middle of the draw run. The draw cases
                    // after it keep their numbers only because the table lists it at this same
                    // position.
                    case 31: {
                        final Scene3D2 value32 = new Scene3D2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("dr3d:", "scene"), value32));
                        continue;
                    }
                    case 32: {
                        final DrawShapeElement3 value33 = new DrawShapeElement3(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "custom-shape"), value33));
                        continue;
                    }
                    case 33: {
                        final HyperlinkElement2 value34 = new HyperlinkElement2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("draw:", "a"), value34));
                        continue;
                    }
                    // Indexes 34 to 37 are the date, time and page fields. Each is built by its
                    // own class, and the paired cases in writeContent call writeElement or
                    // writeContent to match.
                    case 34: {
                        final TextDateField2 value35 = new TextDateField2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "date"), value35));
                        continue;
                    }
                    case 35: {
                        final TextDateField value36 = new TextDateField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "time"), value36));
                        continue;
                    }
                    case 36: {
                        final NumberingElement value37 = new NumberingElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "page-number"), value37));
                        continue;
                    }
                    case 37: {
                        final TextPageElement value38 = new TextPageElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "page-continuation"), value38));
                        continue;
                    }
                    // Indexes 38 to 52 are the sender-* names, each with its own class. When
                    // written they use several different method names (writeElement, writeContent,
                    // writeTo, serialize), so the class named in a case here and the cast in
                    // writeContent must be changed together.
                    case 38: {
                        final FixedTextElement3 value39 = new FixedTextElement3(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-firstname"), value39));
                        continue;
                    }
                    case 39: {
                        final TextFixedElement2 value40 = new TextFixedElement2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-lastname"), value40));
                        continue;
                    }
                    case 40: {
                        final TextParagraph value41 = new TextParagraph(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-initials"), value41));
                        continue;
                    }
                    case 41: {
                        final FixedText2 value42 = new FixedText2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-title"), value42));
                        continue;
                    }
                    case 42: {
                        final FixedText4 value43 = new FixedText4(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-position"), value43));
                        continue;
                    }
                    case 43: {
                        final FixedTextElement2 value44 = new FixedTextElement2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-email"), value44));
                        continue;
                    }
                    case 44: {
                        final TextFixedProperty value45 = new TextFixedProperty(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-phone-private"), value45));
                        continue;
                    }
                    case 45: {
                        final TextSpan value46 = new TextSpan(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-fax"), value46));
                        continue;
                    }
                    case 46: {
                        final TextField value47 = new TextField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-company"), value47));
                        continue;
                    }
                    case 47: {
                        final FixedValueField value48 = new FixedValueField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-phone-work"), value48));
                        continue;
                    }
                    case 48: {
                        final FixedTextElement4 value49 = new FixedTextElement4(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-street"), value49));
                        continue;
                    }
                    case 49: {
                        final FixedTextElement5 value50 = new FixedTextElement5(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-city"), value50));
                        continue;
                    }
                    case 50: {
                        final FixedTextStyle value51 = new FixedTextStyle(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-postal-code"), value51));
                        continue;
                    }
                    case 51: {
                        final FixedTextElement9 value52 = new FixedTextElement9(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-country"), value52));
                        continue;
                    }
                    case 52: {
                        final FixedText3 value53 = new FixedText3(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sender-state-or-province"), value53));
                        continue;
                    }
                    // Indexes 53 to 57 continue the fixed-field run with author, chapter, file and
                    // template names. They come directly before the sheet-name case, the one case
                    // that stores a String instead of an object.
                    case 53: {
                        final FixedTextElement7 value54 = new FixedTextElement7(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "author-name"), value54));
                        continue;
                    }
                    case 54: {
                        final TextFixedElement value55 = new TextFixedElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "author-initials"), value55));
                        continue;
                    }
                    case 55: {
                        final TextDisplayElement value56 = new TextDisplayElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "chapter"), value56));
                        continue;
                    }
                    case 56: {
                        final TextPropertiesElement value57 = new TextPropertiesElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "file-name"), value57));
                        continue;
                    }
                    case 57: {
                        final TemplateNameElement value58 = new TemplateNameElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "template-name"), value58));
                        continue;
                    }
                    case 58: {
                        // Unlike every other case, text:sheet-name is not wrapped in an object.
                        // The reader moves one node on and that node's value is stored as a
                        // String, so only a single node's value is kept. writeContent relies on
                        // the value being a String when it casts it back. A self-closing one has no
                        // such node and is stored empty.
                        String value59 = StringUtil.EMPTY;
                        if (!reader.isEmptyElement()) {
                            // Reading here also changes what the next loop pass sees. For
                            // <text:sheet-name>Sheet1</text:sheet-name>, this read lands on the
                            // text node "Sheet1". The loop's next read() then lands on the closing
                            // sheet-name node, which is neither an element nor text, so it is
                            // passed over without being stored.
                            reader.read();
                            value59 = reader.getValue();
                        }
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sheet-name"), value59));
                        continue;
                    }
                    // Indexes 59 to 66 are the variable, user-field, sequence, expression and
                    // text-input names. Each is stored as an object of its own class, like the
                    // cases before the sheet-name case.
                    case 59: {
                        final CellValue3 value60 = new CellValue3(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "variable-set"), value60));
                        continue;
                    }
                    case 60: {
                        final TextFieldStyle value61 = new TextFieldStyle(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "variable-get"), value61));
                        continue;
                    }
                    case 61: {
                        final OdfUserField value62 = new OdfUserField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "variable-input"), value62));
                        continue;
                    }
                    case 62: {
                        final DataStyleElement value63 = new DataStyleElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "user-field-get"), value63));
                        continue;
                    }
                    case 63: {
                        final NamedDescribedElement value64 = new NamedDescribedElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "user-field-input"), value64));
                        continue;
                    }
                    case 64: {
                        final SequenceField value65 = new SequenceField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sequence"), value65));
                        continue;
                    }
                    case 65: {
                        final CellValue value66 = new CellValue(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "expression"), value66));
                        continue;
                    }
                    case 66: {
                        final DescriptionElement value67 = new DescriptionElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "text-input"), value67));
                        continue;
                    }
                    // Indexes 67 to 82 are the creator, date, time and other document-information
                    // fields. They follow the usual pattern: an object built from the reader, and
                    // an id equal to the table entry.
                    case 67: {
                        final FixedTextElement8 value68 = new FixedTextElement8(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "initial-creator"), value68));
                        continue;
                    }
                    case 68: {
                        final DateField value69 = new DateField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "creation-date"), value69));
                        continue;
                    }
                    case 69: {
                        final TextDateTimeField value70 = new TextDateTimeField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "creation-time"), value70));
                        continue;
                    }
                    case 70: {
                        final FixedTextProperties value71 = new FixedTextProperties(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "description"), value71));
                        continue;
                    }
                    case 71: {
                        final OdfCellValue value72 = new OdfCellValue(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "user-defined"), value72));
                        continue;
                    }
                    case 72: {
                        final TimeField value73 = new TimeField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "print-time"), value73));
                        continue;
                    }
                    case 73: {
                        final TextDate value74 = new TextDate(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "print-date"), value74));
                        continue;
                    }
                    case 74: {
                        final FixedTextField value75 = new FixedTextField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "printed-by"), value75));
                        continue;
                    }
                    case 75: {
                        final FixedText value76 = new FixedText(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "title"), value76));
                        continue;
                    }
                    case 76: {
                        final FixedTextElement value77 = new FixedTextElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "subject"), value77));
                        continue;
                    }
                    case 77: {
                        final FixedTextElement6 value78 = new FixedTextElement6(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "keywords"), value78));
                        continue;
                    }
                    case 78: {
                        final TextFixedElement3 value79 = new TextFixedElement3(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "editing-cycles"), value79));
                        continue;
                    }
                    case 79: {
                        final TextTimeField value80 = new TextTimeField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "editing-duration"), value80));
                        continue;
                    }
                    case 80: {
                        final DateFieldElement value81 = new DateFieldElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "modification-time"), value81));
                        continue;
                    }
                    case 81: {
                        final FixedDateField value82 = new FixedDateField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "modification-date"), value82));
                        continue;
                    }
                    case 82: {
                        final TextFixedField value83 = new TextFixedField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "creator"), value83));
                        continue;
                    }
                    // Indexes 83 to 89 are the count fields, from page-count to object-count. Each
                    // has its own class even though the names are alike, so the casts in
                    // writeContent differ case by case.
                    case 83: {
                        final NumberFormatStyleElement value84 = new NumberFormatStyleElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "page-count"), value84));
                        continue;
                    }
                    case 84: {
                        final NumberFormatStyle5 value85 = new NumberFormatStyle5(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "paragraph-count"), value85));
                        continue;
                    }
                    case 85: {
                        final NumberFormatStyle3 value86 = new NumberFormatStyle3(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "word-count"), value86));
                        continue;
                    }
                    case 86: {
                        final NumberStyle3 value87 = new NumberStyle3(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "character-count"), value87));
                        continue;
                    }
                    case 87: {
                        final NumberFormat3 value88 = new NumberFormat3(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "table-count"), value88));
                        continue;
                    }
                    case 88: {
                        final NumberingFormat value89 = new NumberingFormat(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "image-count"), value89));
                        continue;
                    }
                    case 89: {
                        final NumberingStyle2 value90 = new NumberingStyle2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "object-count"), value90));
                        continue;
                    }
                    case 90: {
                        final TableCell2 value91 = new TableCell2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "database-display"), value91));
                        continue;
                    }
                    case 91: {
                        final DatabaseRange value92 = new DatabaseRange(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "database-next"), value92));
                        continue;
                    }
                    case 92: {
                        final DatabaseRange4 value93 = new DatabaseRange4(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "database-row-select"), value93));
                        continue;
                    }
                    // Indexes 90 to 94 are the database names. The table lists them in this order,
                    // and the numbers here must keep following it.
                    case 93: {
                        final DatabaseDisplayField value94 = new DatabaseDisplayField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "database-row-number"), value94));
                        continue;
                    }
                    case 94: {
                        final TableSource2 value95 = new TableSource2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "database-name"), value95));
                        continue;
                    }
                    case 95: {
                        final TextPageProperties value96 = new TextPageProperties(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "page-variable-set"), value96));
                        continue;
                    }
                    case 96: {
                        final NumberingStyle value97 = new NumberingStyle(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "page-variable-get"), value97));
                        continue;
                    }
                    // Indexes 95 to 99 cover page variables, placeholder, conditional text and
                    // hidden text. As everywhere else, the case number is the name's position in
                    // TAG_NAMES, not an independent code.
                    case 97: {
                        final PlaceholderElement5 value98 = new PlaceholderElement5(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "placeholder"), value98));
                        continue;
                    }
                    case 98: {
                        final ConditionalText value99 = new ConditionalText(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "conditional-text"), value99));
                        continue;
                    }
                    case 99: {
                        final ConditionalText2 value100 = new ConditionalText2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "hidden-text"), value100));
                        continue;
                    }
                    // Indexes 100 to 103 are the reference names. Each stores only what its own
                    // class reads, and this list adds one entry per element.
                    case 100: {
                        final TextReference value101 = new TextReference(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "reference-ref"), value101));
                        continue;
                    }
                    case 101: {
                        final BookmarkRefElement value102 = new BookmarkRefElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-ref"), value102));
                        continue;
                    }
                    case 102: {
                        final NoteReference value103 = new NoteReference(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "note-ref"), value103));
                        continue;
                    }
                    case 103: {
                        final ReferenceField value104 = new ReferenceField(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "sequence-ref"), value104));
                        continue;
                    }
                    case 104: {
                        final HyperlinkElement3 value105 = new HyperlinkElement3(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "script"), value105));
                        continue;
                    }
                    case 105: {
                        final TextContainer value106 = new TextContainer(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "execute-macro"), value106));
                        continue;
                    }
                    case 106: {
                        final HiddenParagraphElement value107 = new HiddenParagraphElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "hidden-paragraph"), value107));
                        continue;
                    }
                    case 107: {
                        final ConnectionName value108 = new ConnectionName(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "dde-connection"), value108));
                        continue;
                    }
                    // Same local name as index 27, "draw:measure". Only the "text" prefix in the
                    // key routes it here, to TextKindElement.
                    case 108: {
                        final TextKindElement value109 = new TextKindElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "measure"), value109));
                        continue;
                    }
                    case 109: {
                        final TextFormula value110 = new TextFormula(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "table-formula"), value110));
                        continue;
                    }
                    case 110: {
                        final TextHeading value111 = new TextHeading(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark-start"), value111));
                        continue;
                    }
                    case 111: {
                        final TextIdReference value112 = new TextIdReference(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark-end"), value112));
                        continue;
                    }
                    // Indexes 110 to 119 are index-mark names, some of them start and end pairs.
                    // As with bookmarks, each half is a separate entry and nothing here checks
                    // that the halves match.
                    case 112: {
                        final TocMarkElement value113 = new TocMarkElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark"), value113));
                        continue;
                    }
                    case 113: {
                        final IndexMark value114 = new IndexMark(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark-start"), value114));
                        continue;
                    }
                    case 114: {
                        final SectionAnchor value115 = new SectionAnchor(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark-end"), value115));
                        continue;
                    }
                    case 115: {
                        final IndexMarkElement value116 = new IndexMarkElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark"), value116));
                        continue;
                    }
                    case 116: {
                        final IndexEntryElement2 value117 = new IndexEntryElement2(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-start"), value117));
                        continue;
                    }
                    case 117: {
                        final TextIdElement value118 = new TextIdElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-end"), value118));
                        continue;
                    }
                    case 118: {
                        final IndexEntry value119 = new IndexEntry(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark"), value119));
                        continue;
                    }
                    case 119: {
                        final BibliographyElement value120 = new BibliographyElement(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("text:", "bibliography-mark"), value120));
                        continue;
                    }
                    // The last element cases, 120 to 122, use the "presentation" prefix. Index
                    // 123, "_TEXT", has no case in this switch because its entries come from the
                    // text branch below, not from the name lookup.
                    case 120: {
                        final EmptyElement15 value121 = new EmptyElement15(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("presentation:", "header"), value121));
                        continue;
                    }
                    case 121: {
                        final EmptyElement11 value122 = new EmptyElement11(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("presentation:", "footer"), value122));
                        continue;
                    }
                    case 122: {
                        final PlainElement5 value123 = new PlainElement5(reader);
                        this.items.addItem(new NamedObject(StringUtil.concat("presentation:", "date-time"), value123));
                        continue;
                    }
                    // Unknown elements, including known names under an unexpected prefix, are
                    // dropped together with their whole subtree. Nothing of them reaches the list,
                    // so they are also absent from what writeContent produces.
                    default: {
                        reader.skip();
                        // Setting the flag keeps the node that skip() landed on from being read
                        // past on the next pass.
                        parsed = true;
                        continue;
                    }
                }
            }
            // Plain whitespace (13) is kept as well as significant whitespace (14), so indentation
            // between child elements is stored and written back unchanged. All other non-element
            // nodes, such as the end nodes of children, are passed over without being stored.
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }
            // Each text node becomes its own entry. A run split across several nodes, for example
            // text followed by whitespace, gives consecutive "_TEXT" entries, which writeContent
            // writes back to back, joining them again.
            final String value124 = reader.getValue();
            // The literal id "_TEXT" is the last TAG_NAMES entry, index 123. That index routes
            // these entries to the writeString case when the list is written.
            this.items.addItem(new NamedObject("_TEXT", value124));
        }
    }
    
    /**
     * Produces the same state as reading a self-closing element: an empty list. Calling
     * writeContent on it emits only the element's start and end, with nothing in between.
     */
    public TextContentList() {
        this.initItems();
    }
    
    /**
     * Shared by both constructors so the list exists before any early return. Each call replaces
     * the list with a new one, so any entries held before would be gone.
     */
    private void initItems() {
        this.items = new ItemList<NamedObject>();
    }
    
    /**
     * Writes one element named by prefix s and local name s2, with every stored entry as its
     * content in list order. The name comes from the caller, not from what was read, so the same
     * content can be written under another element name. Each entry's id is looked up in
     * TAG_NAMES, and the case with that number picks the cast and the write call. Case N here must
     * handle exactly what case N in the reading constructor stores.
     */
    @Override
    public void writeContent(final String s, final XmlWriter xmlWriter, final String s2) {
        // The start element has to be open before any child is written, so this comes first.
        // writeEndElement after the loop closes it.
        xmlWriter.writeStartElement(s, s2, null);
        // Iterates in insertion order, which is the order in which the nodes were read, so text
        // runs and elements come back in source order.
        final Iterator<NamedObject> iterator = this.items.getIterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject namedObject;
                // An entry whose id has no case here falls out of the switch and is written as
                // nothing, because there is no default branch. Example: an entry "text:span" looks
                // up index 4 and goes to the TextSpan2 case.
                switch (TextContentList.TAG_NAMES.indexOf((namedObject = iterator.next()).getId())) {
                    // Each child is written under a literal prefix and local name that repeat its
                    // id split at the colon: "text" and "s" for "text:s". The constructor matched
                    // only that exact prefix, so this reproduces the name as it was read.
                    case 0: {
                        ((TextCount)namedObject.getValue()).writeContent("text", xmlWriter, "s");
                        continue;
                    }
                    case 1: {
                        ((TabRef)namedObject.getValue()).writeContent("text", xmlWriter, "tab");
                        continue;
                    }
                    case 2: {
                        ((EmptyElement4)namedObject.getValue()).writeContent("text", xmlWriter, "line-break");
                        continue;
                    }
                    case 3: {
                        ((PlainElement7)namedObject.getValue()).writeContent("text", xmlWriter, "soft-page-break");
                        continue;
                    }
                    // This child uses writeElement rather than writeContent; the method name is
                    // decided by each class. The cast must name the same class that the
                    // constructor built for index 4, or a ClassCastException stops the write part
                    // way through.
                    case 4: {
                        ((TextSpan2)namedObject.getValue()).writeElement("text", xmlWriter, "span");
                        continue;
                    }
                    case 5: {
                        ((HyperlinkElement)namedObject.getValue()).writeElement("text", xmlWriter, "a");
                        continue;
                    }
                    // TextName is written with writeTo, another of the method names the child
                    // classes use. It still receives the same three values: prefix, writer and
                    // local name.
                    case 6: {
                        ((TextName)namedObject.getValue()).writeTo("text", xmlWriter, "bookmark");
                        continue;
                    }
                    case 7: {
                        ((NamedTextElement2)namedObject.getValue()).writeElement("text", xmlWriter, "bookmark-start");
                        continue;
                    }
                    case 8: {
                        ((NamedTextElement)namedObject.getValue()).writeContent("text", xmlWriter, "bookmark-end");
                        continue;
                    }
                    case 9: {
                        ((ReferenceMarkElement)namedObject.getValue()).write("text", xmlWriter, "reference-mark");
                        continue;
                    }
                    case 10: {
                        ((NamedText)namedObject.getValue()).writeContent("text", xmlWriter, "reference-mark-start");
                        continue;
                    }
                    case 11: {
                        ((NameElement2)namedObject.getValue()).writeTo("text", xmlWriter, "reference-mark-end");
                        continue;
                    }
                    case 12: {
                        ((Footnote)namedObject.getValue()).writeElement("text", xmlWriter, "note");
                        continue;
                    }
                    case 13: {
                        ((RubyElement)namedObject.getValue()).writeElement("text", xmlWriter, "ruby");
                        continue;
                    }
                    // Written with prefix "office", matching the id "office:annotation", even
                    // though the neighbouring cases all use "text".
                    case 14: {
                        ((AnnotationElement)namedObject.getValue()).writeContent("office", xmlWriter, "annotation");
                        continue;
                    }
                    case 15: {
                        ((TrackedChange)namedObject.getValue()).writeContent("text", xmlWriter, "change-marks");
                        continue;
                    }
                    // The draw cases write with prefix "draw", except index 31, which uses "dr3d".
                    // Prefix and local name together always equal the id the constructor stored
                    // for that index.
                    case 16: {
                        ((DrawShape4)namedObject.getValue()).writeContent("draw", xmlWriter, "rect");
                        continue;
                    }
                    case 17: {
                        ((LineShape2)namedObject.getValue()).writeContent("draw", xmlWriter, "line");
                        continue;
                    }
                    case 18: {
                        ((DrawShapeElement)namedObject.getValue()).writeContent("draw", xmlWriter, "polyline");
                        continue;
                    }
                    case 19: {
                        ((DrawShapeProps)namedObject.getValue()).writeTo("draw", xmlWriter, "polygon");
                        continue;
                    }
                    case 20: {
                        ((ShapeElement)namedObject.getValue()).writeContent("draw", xmlWriter, "regular-polygon");
                        continue;
                    }
                    // DrawShape is written through a method called writeAttributes. It receives
                    // the same prefix, writer and local name as the others, and what it emits for
                    // draw:path is decided by that class.
                    case 21: {
                        ((DrawShape)namedObject.getValue()).writeAttributes("draw", xmlWriter, "path");
                        continue;
                    }
                    case 22: {
                        ((DrawShape3)namedObject.getValue()).writeContent("draw", xmlWriter, "circle");
                        continue;
                    }
                    case 23: {
                        ((DrawArc)namedObject.getValue()).writeContent("draw", xmlWriter, "ellipse");
                        continue;
                    }
                    case 24: {
                        ((GroupShape2)namedObject.getValue()).writeContent("draw", xmlWriter, "g");
                        continue;
                    }
                    case 25: {
                        ((DrawPage)namedObject.getValue()).writeContent("draw", xmlWriter, "page-thumbnail");
                        continue;
                    }
                    case 26: {
                        ((DrawFrame2)namedObject.getValue()).writeContent("draw", xmlWriter, "frame");
                        continue;
                    }
                    // Same local name as case 108, but with prefix "draw" and class DrawingShape.
                    // Swapping the two casts would throw, since the entries for these two indexes
                    // hold different classes.
                    case 27: {
                        ((DrawingShape)namedObject.getValue()).writeContent("draw", xmlWriter, "measure");
                        continue;
                    }
                    case 28: {
                        ((CaptionShape)namedObject.getValue()).writeContent("draw", xmlWriter, "caption");
                        continue;
                    }
                    case 29: {
                        ((ConnectorElement)namedObject.getValue()).writeContent("draw", xmlWriter, "connector");
                        continue;
                    }
                    case 30: {
                        ((DrawControlElement)namedObject.getValue()).writeElement("draw", xmlWriter, "control");
                        continue;
                    }
                    // The only case written with prefix "dr3d", matching the id "dr3d:scene"
                    // stored at index 31.
                    case 31: {
                        ((Scene3D2)namedObject.getValue()).writeContent("dr3d", xmlWriter, "scene");
                        continue;
                    }
                    case 32: {
                        ((DrawShapeElement3)namedObject.getValue()).write("draw", xmlWriter, "custom-shape");
                        continue;
                    }
                    case 33: {
                        ((HyperlinkElement2)namedObject.getValue()).writeElement("draw", xmlWriter, "a");
                        continue;
                    }
                    case 34: {
                        ((TextDateField2)namedObject.getValue()).writeElement("text", xmlWriter, "date");
                        continue;
                    }
                    case 35: {
                        ((TextDateField)namedObject.getValue()).writeElement("text", xmlWriter, "time");
                        continue;
                    }
                    case 36: {
                        ((NumberingElement)namedObject.getValue()).writeElement("text", xmlWriter, "page-number");
                        continue;
                    }
                    case 37: {
                        ((TextPageElement)namedObject.getValue()).writeContent("text", xmlWriter, "page-continuation");
                        continue;
                    }
                    // The sender cases, 38 to 52, mix writeElement, writeContent, writeTo and
                    // serialize. Each call must stay paired with the class its case casts to.
                    case 38: {
                        ((FixedTextElement3)namedObject.getValue()).writeElement("text", xmlWriter, "sender-firstname");
                        continue;
                    }
                    case 39: {
                        ((TextFixedElement2)namedObject.getValue()).writeElement("text", xmlWriter, "sender-lastname");
                        continue;
                    }
                    case 40: {
                        ((TextParagraph)namedObject.getValue()).writeContent("text", xmlWriter, "sender-initials");
                        continue;
                    }
                    case 41: {
                        ((FixedText2)namedObject.getValue()).writeContent("text", xmlWriter, "sender-title");
                        continue;
                    }
                    case 42: {
                        ((FixedText4)namedObject.getValue()).writeContent("text", xmlWriter, "sender-position");
                        continue;
                    }
                    case 43: {
                        ((FixedTextElement2)namedObject.getValue()).writeContent("text", xmlWriter, "sender-email");
                        continue;
                    }
                    case 44: {
                        ((TextFixedProperty)namedObject.getValue()).writeContent("text", xmlWriter, "sender-phone-private");
                        continue;
                    }
                    case 45: {
                        ((TextSpan)namedObject.getValue()).writeContent("text", xmlWriter, "sender-fax");
                        continue;
                    }
                    case 46: {
                        ((TextField)namedObject.getValue()).writeTo("text", xmlWriter, "sender-company");
                        continue;
                    }
                    // FixedValueField is written through serialize, with the same argument order
                    // as the other write calls.
                    case 47: {
                        ((FixedValueField)namedObject.getValue()).serialize("text", xmlWriter, "sender-phone-work");
                        continue;
                    }
                    case 48: {
                        ((FixedTextElement4)namedObject.getValue()).writeContent("text", xmlWriter, "sender-street");
                        continue;
                    }
                    case 49: {
                        ((FixedTextElement5)namedObject.getValue()).writeContent("text", xmlWriter, "sender-city");
                        continue;
                    }
                    case 50: {
                        ((FixedTextStyle)namedObject.getValue()).writeContent("text", xmlWriter, "sender-postal-code");
                        continue;
                    }
                    case 51: {
                        ((FixedTextElement9)namedObject.getValue()).writeTo("text", xmlWriter, "sender-country");
                        continue;
                    }
                    case 52: {
                        ((FixedText3)namedObject.getValue()).writeElement("text", xmlWriter, "sender-state-or-province");
                        continue;
                    }
                    case 53: {
                        ((FixedTextElement7)namedObject.getValue()).writeContent("text", xmlWriter, "author-name");
                        continue;
                    }
                    case 54: {
                        ((TextFixedElement)namedObject.getValue()).writeTo("text", xmlWriter, "author-initials");
                        continue;
                    }
                    case 55: {
                        ((TextDisplayElement)namedObject.getValue()).writeContent("text", xmlWriter, "chapter");
                        continue;
                    }
                    case 56: {
                        ((TextPropertiesElement)namedObject.getValue()).writeContent("text", xmlWriter, "file-name");
                        continue;
                    }
                    case 57: {
                        ((TemplateNameElement)namedObject.getValue()).writeContent("text", xmlWriter, "template-name");
                        continue;
                    }
                    // Index 58 holds a String rather than an object (see the constructor), so it
                    // is written through this object's writeText helper with that String as the
                    // value. Casting it to an element class would throw.
                    case 58: {
                        this.writeText("text", xmlWriter, "sheet-name", (String)namedObject.getValue(), false);
                        continue;
                    }
                    case 59: {
                        ((CellValue3)namedObject.getValue()).writeElement("text", xmlWriter, "variable-set");
                        continue;
                    }
                    case 60: {
                        ((TextFieldStyle)namedObject.getValue()).writeContent("text", xmlWriter, "variable-get");
                        continue;
                    }
                    case 61: {
                        ((OdfUserField)namedObject.getValue()).writeContent("text", xmlWriter, "variable-input");
                        continue;
                    }
                    case 62: {
                        ((DataStyleElement)namedObject.getValue()).writeContent("text", xmlWriter, "user-field-get");
                        continue;
                    }
                    case 63: {
                        ((NamedDescribedElement)namedObject.getValue()).writeElement("text", xmlWriter, "user-field-input");
                        continue;
                    }
                    case 64: {
                        ((SequenceField)namedObject.getValue()).serialize("text", xmlWriter, "sequence");
                        continue;
                    }
                    case 65: {
                        ((CellValue)namedObject.getValue()).writeContent("text", xmlWriter, "expression");
                        continue;
                    }
                    case 66: {
                        ((DescriptionElement)namedObject.getValue()).writeElement("text", xmlWriter, "text-input");
                        continue;
                    }
                    case 67: {
                        ((FixedTextElement8)namedObject.getValue()).writeElement("text", xmlWriter, "initial-creator");
                        continue;
                    }
                    case 68: {
                        ((DateField)namedObject.getValue()).writeContent("text", xmlWriter, "creation-date");
                        continue;
                    }
                    case 69: {
                        ((TextDateTimeField)namedObject.getValue()).writeElement("text", xmlWriter, "creation-time");
                        continue;
                    }
                    case 70: {
                        ((FixedTextProperties)namedObject.getValue()).writeElement("text", xmlWriter, "description");
                        continue;
                    }
                    case 71: {
                        ((OdfCellValue)namedObject.getValue()).writeContent("text", xmlWriter, "user-defined");
                        continue;
                    }
                    case 72: {
                        ((TimeField)namedObject.getValue()).writeContent("text", xmlWriter, "print-time");
                        continue;
                    }
                    case 73: {
                        ((TextDate)namedObject.getValue()).writeContent("text", xmlWriter, "print-date");
                        continue;
                    }
                    case 74: {
                        ((FixedTextField)namedObject.getValue()).writeTo("text", xmlWriter, "printed-by");
                        continue;
                    }
                    case 75: {
                        ((FixedText)namedObject.getValue()).writeContent("text", xmlWriter, "title");
                        continue;
                    }
                    case 76: {
                        ((FixedTextElement)namedObject.getValue()).writeContent("text", xmlWriter, "subject");
                        continue;
                    }
                    case 77: {
                        ((FixedTextElement6)namedObject.getValue()).writeContent("text", xmlWriter, "keywords");
                        continue;
                    }
                    case 78: {
                        ((TextFixedElement3)namedObject.getValue()).writeContent("text", xmlWriter, "editing-cycles");
                        continue;
                    }
                    case 79: {
                        ((TextTimeField)namedObject.getValue()).writeContent("text", xmlWriter, "editing-duration");
                        continue;
                    }
                    case 80: {
                        ((DateFieldElement)namedObject.getValue()).writeContent("text", xmlWriter, "modification-time");
                        continue;
                    }
                    case 81: {
                        ((FixedDateField)namedObject.getValue()).writeContent("text", xmlWriter, "modification-date");
                        continue;
                    }
                    case 82: {
                        ((TextFixedField)namedObject.getValue()).writeContent("text", xmlWriter, "creator");
                        continue;
                    }
                    case 83: {
                        ((NumberFormatStyleElement)namedObject.getValue()).writeContent("text", xmlWriter, "page-count");
                        continue;
                    }
                    case 84: {
                        ((NumberFormatStyle5)namedObject.getValue()).writeElement("text", xmlWriter, "paragraph-count");
                        continue;
                    }
                    case 85: {
                        ((NumberFormatStyle3)namedObject.getValue()).writeElement("text", xmlWriter, "word-count");
                        continue;
                    }
                    case 86: {
                        ((NumberStyle3)namedObject.getValue()).writeTo("text", xmlWriter, "character-count");
                        continue;
                    }
                    case 87: {
                        ((NumberFormat3)namedObject.getValue()).writeElement("text", xmlWriter, "table-count");
                        continue;
                    }
                    case 88: {
                        ((NumberingFormat)namedObject.getValue()).writeElement("text", xmlWriter, "image-count");
                        continue;
                    }
                    case 89: {
                        ((NumberingStyle2)namedObject.getValue()).write("text", xmlWriter, "object-count");
                        continue;
                    }
                    case 90: {
                        ((TableCell2)namedObject.getValue()).writeElement("text", xmlWriter, "database-display");
                        continue;
                    }
                    case 91: {
                        ((DatabaseRange)namedObject.getValue()).writeElement("text", xmlWriter, "database-next");
                        continue;
                    }
                    case 92: {
                        ((DatabaseRange4)namedObject.getValue()).writeContent("text", xmlWriter, "database-row-select");
                        continue;
                    }
                    case 93: {
                        ((DatabaseDisplayField)namedObject.getValue()).writeContent("text", xmlWriter, "database-row-number");
                        continue;
                    }
                    case 94: {
                        ((TableSource2)namedObject.getValue()).writeTo("text", xmlWriter, "database-name");
                        continue;
                    }
                    case 95: {
                        ((TextPageProperties)namedObject.getValue()).writeContent("text", xmlWriter, "page-variable-set");
                        continue;
                    }
                    case 96: {
                        ((NumberingStyle)namedObject.getValue()).writeTo("text", xmlWriter, "page-variable-get");
                        continue;
                    }
                    case 97: {
                        ((PlaceholderElement5)namedObject.getValue()).write("text", xmlWriter, "placeholder");
                        continue;
                    }
                    case 98: {
                        ((ConditionalText)namedObject.getValue()).writeContent("text", xmlWriter, "conditional-text");
                        continue;
                    }
                    case 99: {
                        ((ConditionalText2)namedObject.getValue()).writeContent("text", xmlWriter, "hidden-text");
                        continue;
                    }
                    case 100: {
                        ((TextReference)namedObject.getValue()).writeContent("text", xmlWriter, "reference-ref");
                        continue;
                    }
                    case 101: {
                        ((BookmarkRefElement)namedObject.getValue()).writeContent("text", xmlWriter, "bookmark-ref");
                        continue;
                    }
                    case 102: {
                        ((NoteReference)namedObject.getValue()).writeTo("text", xmlWriter, "note-ref");
                        continue;
                    }
                    case 103: {
                        ((ReferenceField)namedObject.getValue()).writeContent("text", xmlWriter, "sequence-ref");
                        continue;
                    }
                    case 104: {
                        ((HyperlinkElement3)namedObject.getValue()).writeContent("text", xmlWriter, "script");
                        continue;
                    }
                    case 105: {
                        ((TextContainer)namedObject.getValue()).writeTo("text", xmlWriter, "execute-macro");
                        continue;
                    }
                    case 106: {
                        ((HiddenParagraphElement)namedObject.getValue()).writeContent("text", xmlWriter, "hidden-paragraph");
                        continue;
                    }
                    case 107: {
                        ((ConnectionName)namedObject.getValue()).writeElement("text", xmlWriter, "dde-connection");
                        continue;
                    }
                    // "text:measure" goes to TextKindElement.write. The draw-prefixed "measure" at
                    // case 27 takes a separate path.
                    case 108: {
                        ((TextKindElement)namedObject.getValue()).write("text", xmlWriter, "measure");
                        continue;
                    }
                    case 109: {
                        ((TextFormula)namedObject.getValue()).write("text", xmlWriter, "table-formula");
                        continue;
                    }
                    case 110: {
                        ((TextHeading)namedObject.getValue()).writeContent("text", xmlWriter, "toc-mark-start");
                        continue;
                    }
                    case 111: {
                        ((TextIdReference)namedObject.getValue()).writeContent("text", xmlWriter, "toc-mark-end");
                        continue;
                    }
                    case 112: {
                        ((TocMarkElement)namedObject.getValue()).writeElement("text", xmlWriter, "toc-mark");
                        continue;
                    }
                    case 113: {
                        ((IndexMark)namedObject.getValue()).writeElement("text", xmlWriter, "user-index-mark-start");
                        continue;
                    }
                    case 114: {
                        ((SectionAnchor)namedObject.getValue()).writeTo("text", xmlWriter, "user-index-mark-end");
                        continue;
                    }
                    case 115: {
                        ((IndexMarkElement)namedObject.getValue()).writeTo("text", xmlWriter, "user-index-mark");
                        continue;
                    }
                    case 116: {
                        ((IndexEntryElement2)namedObject.getValue()).writeContent("text", xmlWriter, "alphabetical-index-mark-start");
                        continue;
                    }
                    case 117: {
                        ((TextIdElement)namedObject.getValue()).serialize("text", xmlWriter, "alphabetical-index-mark-end");
                        continue;
                    }
                    case 118: {
                        ((IndexEntry)namedObject.getValue()).writeTo("text", xmlWriter, "alphabetical-index-mark");
                        continue;
                    }
                    case 119: {
                        ((BibliographyElement)namedObject.getValue()).writeContent("text", xmlWriter, "bibliography-mark");
                        continue;
                    }
                    // The presentation cases, 120 to 122, use prefix "presentation" and mix
                    // writeTo with writeContent, following their classes.
                    case 120: {
                        ((EmptyElement15)namedObject.getValue()).writeTo("presentation", xmlWriter, "header");
                        continue;
                    }
                    case 121: {
                        ((EmptyElement11)namedObject.getValue()).writeContent("presentation", xmlWriter, "footer");
                        continue;
                    }
                    case 122: {
                        ((PlainElement5)namedObject.getValue()).writeTo("presentation", xmlWriter, "date-time");
                        continue;
                    }
                    // The String is exactly the value read from one text or whitespace node, so
                    // the output text matches the input text node for node, in the same positions
                    // between elements.
                    case 123: {
                        xmlWriter.writeString((String)namedObject.getValue());
                        continue;
                    }
                }
            }
        }
        finally {
            // Runs even when a write call throws, so an iterator that needs disposing is released.
            // In that case the closing call below is not reached, and the writer is left with the
            // element still open.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // Closes the element opened at the start. It is reached only if every entry was written
        // without an exception.
        xmlWriter.writeEndElement();
    }
    
    static {
        // The order here defines every case number in both switches: "text:s" is 0,
        // "presentation:date-time" is 122 and "_TEXT" is 123. Inserting a name before "_TEXT"
        // would move it to 124, so the hard-coded case 123 in writeContent would have to move as
        // well, and each new name also needs a matching case in both switches.
        TAG_NAMES = new NameIndex("text:s", "text:tab", "text:line-break", "text:soft-page-break", "text:span", "text:a", "text:bookmark", "text:bookmark-start", "text:bookmark-end", "text:reference-mark", "text:reference-mark-start", "text:reference-mark-end", "text:note", "text:ruby", "office:annotation", "text:change-marks", "draw:rect", "draw:line", "draw:polyline", "draw:polygon", "draw:regular-polygon", "draw:path", "draw:circle", "draw:ellipse", "draw:g", "draw:page-thumbnail", "draw:frame", "draw:measure", "draw:caption", "draw:connector", "draw:control", "dr3d:scene", "draw:custom-shape", "draw:a", "text:date", "text:time", "text:page-number", "text:page-continuation", "text:sender-firstname", "text:sender-lastname", "text:sender-initials", "text:sender-title", "text:sender-position", "text:sender-email", "text:sender-phone-private", "text:sender-fax", "text:sender-company", "text:sender-phone-work", "text:sender-street", "text:sender-city", "text:sender-postal-code", "text:sender-country", "text:sender-state-or-province", "text:author-name", "text:author-initials", "text:chapter", "text:file-name", "text:template-name", "text:sheet-name", "text:variable-set", "text:variable-get", "text:variable-input", "text:user-field-get", "text:user-field-input", "text:sequence", "text:expression", "text:text-input", "text:initial-creator", "text:creation-date", "text:creation-time", "text:description", "text:user-defined", "text:print-time", "text:print-date", "text:printed-by", "text:title", "text:subject", "text:keywords", "text:editing-cycles", "text:editing-duration", "text:modification-time", "text:modification-date", "text:creator", "text:page-count", "text:paragraph-count", "text:word-count", "text:character-count", "text:table-count", "text:image-count", "text:object-count", "text:database-display", "text:database-next", "text:database-row-select", "text:database-row-number", "text:database-name", "text:page-variable-set", "text:page-variable-get", "text:placeholder", "text:conditional-text", "text:hidden-text", "text:reference-ref", "text:bookmark-ref", "text:note-ref", "text:sequence-ref", "text:script", "text:execute-macro", "text:hidden-paragraph", "text:dde-connection", "text:measure", "text:table-formula", "text:toc-mark-start", "text:toc-mark-end", "text:toc-mark", "text:user-index-mark-start", "text:user-index-mark-end", "text:user-index-mark", "text:alphabetical-index-mark-start", "text:alphabetical-index-mark-end", "text:alphabetical-index-mark", "text:bibliography-mark", "presentation:header", "presentation:footer", "presentation:date-time", "_TEXT");
    }
}
