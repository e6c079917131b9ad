/*
 * Reads one XML text element into four optional attributes plus an ordered child list, and writes
 * it back out. Each child is a NamedObject that pairs a qualified name with either a child element
 * object or a String. The reading constructor takes attributes through a callback, then walks
 * nodes until its own end node. For each recognised child it builds one object, and it keeps text
 * runs as "_TEXT" strings. writeElement replays that list in order, and createItem appends empty
 * children for code that builds an element by hand. All three switch on positions in one shared
 * name table, so their case numbers must stay in step.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

/**
 * parseAttributes, AttributeHandler and writeText are used here without being declared or
 * imported, so they come from ElementBase or the package. The element's own prefix and local name
 * are not stored; the caller passes them to writeElement, so the same object can be written under
 * whatever name its parent picks.
 */
public class TextParagraphElement extends ElementBase {
    /**
     * Holds the text:style-name value, or null when the attribute was absent. Null makes
     * writeElement leave the attribute out. It is the only attribute here with a setter.
     */
    private String styleName;
    /**
     * Holds the text:class-names value exactly as it arrived from the attribute callback. It is
     * one unsplit string, so a list of several class names stays a single value here.
     */
    private String classNames;
    /**
     * Holds text:cond-style-name. Like the other attributes, it is written back only when
     * non-null, and there is no setter for it in this class.
     */
    private String condStyleName;
    /**
     * Holds text:id, readable through getId. It is set only by the reading constructor, so an
     * element built with the no-argument constructor keeps it null and writes no id.
     */
    private String id;
    /**
     * Holds the children in document order. Each item's id is the qualified name that writeElement
     * looks up in the table. Its value is an object of the class paired with that name, or a
     * String for text:sheet-name and "_TEXT". Repeats are kept in sequence, so two text:s children
     * give two separate items.
     */
    private ItemList<NamedObject> contents;
    /**
     * Serves as the shared name table. Positions 0 to 3 are the four attribute names, 4 to 126 are
     * the child element names, and 127 is the "_TEXT" marker. Every switch in this class depends
     * on these positions. Inserting a name anywhere but the end would shift the numbers and
     * misroute every later case in all three switches. The table is static, so one instance serves
     * all elements.
     */
    private static final NameIndex elementIndex = new NameIndex("text:style-name", "text:class-names",
            "text:cond-style-name", "text:id", "text:s", "text:tab", "text:line-break", "text:soft-page-break",
            "text:span", "text:a", "text:bookmark", "text:bookmark-start", "text:bookmark-end", "text:reference-mark",
            "text:reference-mark-start", "text:reference-mark-end", "text:note", "text:ruby", "office:annotation",
            "text:change-marks", "draw:rect", "draw:line", "draw:polyline", "draw:polygon", "draw:regular-polygon",
            "draw:path", "draw:circle", "draw:ellipse", "draw:g", "draw:page-thumbnail", "draw:frame", "draw:measure",
            "draw:caption", "draw:connector", "draw:control", "dr3d:scene", "draw:custom-shape", "draw:a", "text:date",
            "text:time", "text:page-number", "text:page-continuation", "text:sender-firstname", "text:sender-lastname",
            "text:sender-initials", "text:sender-title", "text:sender-position", "text:sender-email",
            "text:sender-phone-private", "text:sender-fax", "text:sender-company", "text:sender-phone-work",
            "text:sender-street", "text:sender-city", "text:sender-postal-code", "text:sender-country",
            "text:sender-state-or-province", "text:author-name", "text:author-initials", "text:chapter",
            "text:file-name", "text:template-name", "text:sheet-name", "text:variable-set", "text:variable-get",
            "text:variable-input", "text:user-field-get", "text:user-field-input", "text:sequence", "text:expression",
            "text:text-input", "text:initial-creator", "text:creation-date", "text:creation-time", "text:description",
            "text:user-defined", "text:print-time", "text:print-date", "text:printed-by", "text:title", "text:subject",
            "text:keywords", "text:editing-cycles", "text:editing-duration", "text:modification-time",
            "text:modification-date", "text:creator", "text:page-count", "text:paragraph-count", "text:word-count",
            "text:character-count", "text:table-count", "text:image-count", "text:object-count",
            "text:database-display", "text:database-next", "text:database-row-select", "text:database-row-number",
            "text:database-name", "text:page-variable-set", "text:page-variable-get", "text:placeholder",
            "text:conditional-text", "text:hidden-text", "text:reference-ref", "text:bookmark-ref", "text:note-ref",
            "text:sequence-ref", "text:script", "text:execute-macro", "text:hidden-paragraph", "text:dde-connection",
            "text:measure", "text:table-formula", "text:toc-mark-start", "text:toc-mark-end", "text:toc-mark",
            "text:user-index-mark-start", "text:user-index-mark-end", "text:user-index-mark",
            "text:alphabetical-index-mark-start", "text:alphabetical-index-mark-end", "text:alphabetical-index-mark",
            "text:bibliography-mark", "presentation:header", "presentation:footer", "presentation:date-time", "_TEXT");

    /**
     * Builds the element from a reader positioned on its start node: attributes first, then
     * children. initContents must run before anything else because the child loop appends to
     * contents. When the loop ends by finding the end node, the reader is left standing on that
     * end node for the caller to move on from.
     */
    public TextParagraphElement(final XmlReader reader) {
        this.initContents();
        // The anonymous handler gets each attribute's qualified name and value from
        // parseAttributes and answers true when it stored the value. What parseAttributes does
        // with a false answer is decided there, not in this class.
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Looks up the full qualified name in the shared table. "text:style-name" gives 0
                // and fills styleName, and "text:id" gives 3. Only 0 to 3 are accepted. A second
                // attribute with the same name would simply overwrite the first value.
                switch (elementIndex.indexOf(name)) {
                    case 0: {
                        styleName = value;
                        return true;
                    }
                    case 1: {
                        classNames = value;
                        return true;
                    }
                    case 2: {
                        condStyleName = value;
                        return true;
                    }
                    case 3: {
                        id = value;
                        return true;
                    }
                    // Any other name, including a child element name that happens to share the
                    // table, such as "text:span" giving 8, is reported as not handled.
                    default: {
                        return false;
                    }
                }
            }
        });
        // A self-closing start node has no children and no end node, so the loop below would have
        // nothing to stop at. Returning here leaves contents empty and the reader on the start
        // node.
        if (reader.isEmpty()) {
            return;
        }
        // Holds the local name only, without prefix, and the loop compares end nodes against it. A
        // start node written as text:p gives "p".
        String name = reader.getName();
        // after skip() the reader already stands on the next node, so that node is not read again
        boolean skipped = false;
        // Evaluated as (skipped && !atEnd()) || hasNext(). After a skip the first operand is true,
        // so hasNext() is short-circuited and the node skip() landed on is examined in place.
        // Otherwise hasNext() moves forward one node, and the loop ends when it returns false. If
        // skip() reached the end of input, atEnd() makes the first operand false and hasNext()
        // decides.
        while (skipped && !reader.atEnd() || reader.hasNext()) {
            // Only the local name is compared, not the prefix. An end node with this element's
            // local name under any prefix therefore ends the loop, for example "p" from either
            // text:p or another prefix.
            if (reader.getNodeType() == 15 && StringUtil.equals(reader.getName(), name)) {
                break;
            }
            // Cleared on every pass, so only a skip made by the default branch in this same pass
            // can stop the next hasNext() call from advancing.
            skipped = false;
            // Start nodes of child elements are routed by qualified name; text-bearing nodes are
            // handled in the else branch, and every other node is passed over.
            if (reader.getNodeType() == 1) {
                // Rebuilds the key as prefix, colon and local name so it can match the table's
                // entries. A child written as draw:frame gives "draw:frame", index 30, and a
                // DrawFrame2 is built. Matching uses the prefix text exactly as written in the
                // input.
                switch (elementIndex.indexOf(StringUtil.concat(reader.getPrefix(), ":", reader.getName()))) {
                    // Every case follows the same pattern. It hands the reader to the child
                    // class's constructor, which reads that child. It then appends the result
                    // under the same qualified name that chose the case. Here text:s becomes a
                    // TextCount under key "text:s", and writeElement's case 4 later casts it back
                    // to TextCount.
                    case 4: {
                        final TextCount element = new TextCount(reader);
                        // The key must equal table entry 4 exactly. writeElement finds the item by
                        // this key, and its switch has no default, so a key that misses the table
                        // would make the child drop out of the output with no error.
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "s"), element));
                        break;
                    }
                    // A text:tab child yields index 5 and a TabRef. The writer passes it prefix
                    // "text" and local name "tab", which splits the stored key back into its two
                    // parts.
                    case 5: {
                        final TabRef element = new TabRef(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "tab"), element));
                        break;
                    }
                    // A text:line-break child gives index 6 and an EmptyElement4. The key and
                    // class pair here must match writeElement case 6 and createItem case 6, or the
                    // cast on writing fails.
                    case 6: {
                        final EmptyElement4 element = new EmptyElement4(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "line-break"), element));
                        break;
                    }
                    case 7: {
                        final PlainElement7 element = new PlainElement7(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "soft-page-break"), element));
                        break;
                    }
                    // For a text:span child, TextSpan2 is given the reader and is responsible for
                    // reading everything up to the span's own end. Only when it returns does this
                    // loop resume, at whatever node the reader was left on.
                    case 8: {
                        final TextSpan2 element = new TextSpan2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "span"), element));
                        break;
                    }
                    case 9: {
                        final HyperlinkElement element = new HyperlinkElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "a"), element));
                        break;
                    }
                    // A text:bookmark child becomes a TextName. On output this class is written
                    // through writeTo rather than writeElement, but it receives the same prefix,
                    // writer and local name.
                    case 10: {
                        final TextName element = new TextName(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "bookmark"), element));
                        break;
                    }
                    case 11: {
                        final NamedTextElement2 element = new NamedTextElement2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-start"), element));
                        break;
                    }
                    case 12: {
                        final NamedTextElement element = new NamedTextElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-end"), element));
                        break;
                    }
                    // A text:reference-mark child gives index 13 and a ReferenceMarkElement. Its
                    // start and end forms follow as separate names, 14 and 15, each with its own
                    // class, so a mark split into start and end yields two list items.
                    case 13: {
                        final ReferenceMarkElement element = new ReferenceMarkElement(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "reference-mark"), element));
                        break;
                    }
                    case 14: {
                        final NamedText element = new NamedText(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "reference-mark-start"), element));
                        break;
                    }
                    case 15: {
                        final NameElement2 element = new NameElement2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "reference-mark-end"), element));
                        break;
                    }
                    // A text:note child yields a Footnote at index 16. Any content of the note
                    // belongs to that object, not to this element's list.
                    case 16: {
                        final Footnote element = new Footnote(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "note"), element));
                        break;
                    }
                    case 17: {
                        final RubyElement element = new RubyElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "ruby"), element));
                        break;
                    }
                    // office:annotation is the only child under the office prefix, so its key is
                    // built from "office:" and writeElement case 18 passes "office" as the prefix.
                    case 18: {
                        final AnnotationElement element = new AnnotationElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("office:", "annotation"), element));
                        break;
                    }
                    // A text:change-marks child yields a TrackedChange at index 19. The entries
                    // that follow, 20 to 37, use the draw prefix, except index 35, which uses
                    // dr3d.
                    case 19: {
                        final TrackedChange element = new TrackedChange(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "change-marks"), element));
                        break;
                    }
                    // From here to index 37 the keys are built from "draw:" (with dr3d at 35),
                    // matching those table entries. A draw:rect child gives 20 and a DrawShape4.
                    case 20: {
                        final DrawShape4 element = new DrawShape4(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "rect"), element));
                        break;
                    }
                    case 21: {
                        final LineShape2 element = new LineShape2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "line"), element));
                        break;
                    }
                    case 22: {
                        final DrawShapeElement element = new DrawShapeElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "polyline"), element));
                        break;
                    }
                    case 23: {
                        final DrawShapeProps element = new DrawShapeProps(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "polygon"), element));
                        break;
                    }
                    case 24: {
                        final ShapeElement element = new ShapeElement(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("draw:", "regular-polygon"), element));
                        break;
                    }
                    // A draw:path child gives index 25 and a DrawShape. It is written back by
                    // writeElement's case 25 with prefix "draw" and local name "path".
                    case 25: {
                        final DrawShape element = new DrawShape(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "path"), element));
                        break;
                    }
                    case 26: {
                        final DrawShape3 element = new DrawShape3(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "circle"), element));
                        break;
                    }
                    case 27: {
                        final DrawArc element = new DrawArc(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "ellipse"), element));
                        break;
                    }
                    // A draw:g child gives index 28 and a GroupShape2. Whatever shapes the group
                    // holds are read by that object, not added to this element's list.
                    case 28: {
                        final GroupShape2 element = new GroupShape2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "g"), element));
                        break;
                    }
                    case 29: {
                        final DrawPage element = new DrawPage(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("draw:", "page-thumbnail"), element));
                        break;
                    }
                    case 30: {
                        final DrawFrame2 element = new DrawFrame2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "frame"), element));
                        break;
                    }
                    case 31: {
                        final DrawingShape element = new DrawingShape(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "measure"), element));
                        break;
                    }
                    case 32: {
                        final CaptionShape element = new CaptionShape(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "caption"), element));
                        break;
                    }
                    case 33: {
                        final ConnectorElement element = new ConnectorElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "connector"), element));
                        break;
                    }
                    case 34: {
                        final DrawControlElement element = new DrawControlElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "control"), element));
                        break;
                    }
                    // dr3d:scene is the one child under the dr3d prefix. Its key uses "dr3d:" so
                    // that the table lookup in writeElement finds index 35 again.
                    case 35: {
                        final Scene3D2 element = new Scene3D2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("dr3d:", "scene"), element));
                        break;
                    }
                    case 36: {
                        final DrawShapeElement3 element = new DrawShapeElement3(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("draw:", "custom-shape"), element));
                        break;
                    }
                    // draw:a and text:a share the local name "a", but their full keys differ. So
                    // draw:a gives 37 and a HyperlinkElement2, while text:a gives 9 and a
                    // HyperlinkElement; the prefix alone tells them apart.
                    case 37: {
                        final HyperlinkElement2 element = new HyperlinkElement2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("draw:", "a"), element));
                        break;
                    }
                    // text:date and text:time, 38 and 39, map to TextDateField2 and TextDateField
                    // respectively. Swapping the two classes in any one of the three switches
                    // would break the cast on writing.
                    case 38: {
                        final TextDateField2 element = new TextDateField2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "date"), element));
                        break;
                    }
                    case 39: {
                        final TextDateField element = new TextDateField(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "time"), element));
                        break;
                    }
                    case 40: {
                        final NumberingElement element = new NumberingElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "page-number"), element));
                        break;
                    }
                    case 41: {
                        final TextPageElement element = new TextPageElement(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "page-continuation"), element));
                        break;
                    }
                    // Indices 42 to 56 are the text:sender-* fields, each with its own class. A
                    // text:sender-firstname child becomes a FixedTextElement3 under key
                    // "text:sender-firstname".
                    case 42: {
                        final FixedTextElement3 element = new FixedTextElement3(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sender-firstname"), element));
                        break;
                    }
                    case 43: {
                        final TextFixedElement2 element = new TextFixedElement2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sender-lastname"), element));
                        break;
                    }
                    // text:sender-initials is read as a TextParagraph. That is a separate class
                    // from TextParagraphElement, paired with index 44 in all three switches.
                    case 44: {
                        final TextParagraph element = new TextParagraph(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sender-initials"), element));
                        break;
                    }
                    case 45: {
                        final FixedText2 element = new FixedText2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sender-title"), element));
                        break;
                    }
                    case 46: {
                        final FixedText4 element = new FixedText4(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sender-position"), element));
                        break;
                    }
                    case 47: {
                        final FixedTextElement2 element = new FixedTextElement2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sender-email"), element));
                        break;
                    }
                    case 48: {
                        final TextFixedProperty element = new TextFixedProperty(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "sender-phone-private"), element));
                        break;
                    }
                    case 49: {
                        final TextSpan element = new TextSpan(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sender-fax"), element));
                        break;
                    }
                    case 50: {
                        final TextField element = new TextField(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sender-company"), element));
                        break;
                    }
                    case 51: {
                        final FixedValueField element = new FixedValueField(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "sender-phone-work"), element));
                        break;
                    }
                    case 52: {
                        final FixedTextElement4 element = new FixedTextElement4(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sender-street"), element));
                        break;
                    }
                    case 53: {
                        final FixedTextElement5 element = new FixedTextElement5(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sender-city"), element));
                        break;
                    }
                    case 54: {
                        final FixedTextStyle element = new FixedTextStyle(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sender-postal-code"), element));
                        break;
                    }
                    case 55: {
                        final FixedTextElement9 element = new FixedTextElement9(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sender-country"), element));
                        break;
                    }
                    case 56: {
                        final FixedText3 element = new FixedText3(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "sender-state-or-province"), element));
                        break;
                    }
                    case 57: {
                        final FixedTextElement7 element = new FixedTextElement7(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "author-name"), element));
                        break;
                    }
                    case 58: {
                        final TextFixedElement element = new TextFixedElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "author-initials"), element));
                        break;
                    }
                    case 59: {
                        final TextDisplayElement element = new TextDisplayElement(reader);
                        // A text:chapter child gives index 59 and a TextDisplayElement. It is
                        // written back through writeContent in writeElement's case 59.
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "chapter"), element));
                        break;
                    }
                    case 60: {
                        final TextPropertiesElement element = new TextPropertiesElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "file-name"), element));
                        break;
                    }
                    case 61: {
                        final TemplateNameElement element = new TemplateNameElement(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "template-name"), element));
                        break;
                    }
                    case 62: {
                        // This child is kept as a plain String, not an element object. hasNext()
                        // moves from the start node to the node after it, and that node's text is
                        // stored. The end node of this child is later reached by the main loop and
                        // passed over, since it is neither an element start nor an end node with
                        // this paragraph's local name. A self-closing one has no such node and
                        // is stored empty.
                        String text = StringUtil.EMPTY;
                        // The emptiness test runs before hasNext(). For a self-closing
                        // text:sheet-name, advancing would land on the following node and store
                        // that node's text under this child.
                        if (!reader.isEmpty()) {
                            reader.hasNext();
                            // Only the one node directly after the start node is read here.
                            // Nothing in this case moves the reader further.
                            text = reader.getText();
                        }
                        // The child is kept as a String rather than an element object. This is why
                        // writeElement case 62 casts to String and createItem seeds the value with
                        // StringUtil.EMPTY.
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sheet-name"), text));
                        break;
                    }
                    // Indices 63 to 70 cover the variable, user-field, sequence, expression and
                    // text-input fields. A text:variable-set child becomes a CellValue3 under key
                    // "text:variable-set".
                    case 63: {
                        final CellValue3 element = new CellValue3(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "variable-set"), element));
                        break;
                    }
                    case 64: {
                        final TextFieldStyle element = new TextFieldStyle(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "variable-get"), element));
                        break;
                    }
                    case 65: {
                        final OdfUserField element = new OdfUserField(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "variable-input"), element));
                        break;
                    }
                    case 66: {
                        final DataStyleElement element = new DataStyleElement(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "user-field-get"), element));
                        break;
                    }
                    case 67: {
                        final NamedDescribedElement element = new NamedDescribedElement(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "user-field-input"), element));
                        break;
                    }
                    case 68: {
                        final SequenceField element = new SequenceField(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sequence"), element));
                        break;
                    }
                    case 69: {
                        final CellValue element = new CellValue(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "expression"), element));
                        break;
                    }
                    case 70: {
                        final DescriptionElement element = new DescriptionElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "text-input"), element));
                        break;
                    }
                    case 71: {
                        final FixedTextElement8 element = new FixedTextElement8(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "initial-creator"), element));
                        break;
                    }
                    case 72: {
                        final DateField element = new DateField(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "creation-date"), element));
                        break;
                    }
                    case 73: {
                        final TextDateTimeField element = new TextDateTimeField(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "creation-time"), element));
                        break;
                    }
                    case 74: {
                        final FixedTextProperties element = new FixedTextProperties(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "description"), element));
                        break;
                    }
                    case 75: {
                        final OdfCellValue element = new OdfCellValue(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "user-defined"), element));
                        break;
                    }
                    case 76: {
                        final TimeField element = new TimeField(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "print-time"), element));
                        break;
                    }
                    case 77: {
                        final TextDate element = new TextDate(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "print-date"), element));
                        break;
                    }
                    case 78: {
                        final FixedTextField element = new FixedTextField(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "printed-by"), element));
                        break;
                    }
                    case 79: {
                        final FixedText element = new FixedText(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "title"), element));
                        break;
                    }
                    case 80: {
                        final FixedTextElement element = new FixedTextElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "subject"), element));
                        break;
                    }
                    case 81: {
                        final FixedTextElement6 element = new FixedTextElement6(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "keywords"), element));
                        break;
                    }
                    case 82: {
                        final TextFixedElement3 element = new TextFixedElement3(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "editing-cycles"), element));
                        break;
                    }
                    case 83: {
                        final TextTimeField element = new TextTimeField(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "editing-duration"), element));
                        break;
                    }
                    case 84: {
                        final DateFieldElement element = new DateFieldElement(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "modification-time"), element));
                        break;
                    }
                    case 85: {
                        final FixedDateField element = new FixedDateField(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "modification-date"), element));
                        break;
                    }
                    case 86: {
                        final TextFixedField element = new TextFixedField(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "creator"), element));
                        break;
                    }
                    case 87: {
                        final NumberFormatStyleElement element = new NumberFormatStyleElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "page-count"), element));
                        break;
                    }
                    case 88: {
                        final NumberFormatStyle5 element = new NumberFormatStyle5(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "paragraph-count"), element));
                        break;
                    }
                    case 89: {
                        final NumberFormatStyle3 element = new NumberFormatStyle3(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "word-count"), element));
                        break;
                    }
                    case 90: {
                        final NumberStyle3 element = new NumberStyle3(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "character-count"), element));
                        break;
                    }
                    case 91: {
                        final NumberFormat3 element = new NumberFormat3(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "table-count"), element));
                        break;
                    }
                    case 92: {
                        final NumberingFormat element = new NumberingFormat(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "image-count"), element));
                        break;
                    }
                    case 93: {
                        final NumberingStyle2 element = new NumberingStyle2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "object-count"), element));
                        break;
                    }
                    case 94: {
                        final TableCell2 element = new TableCell2(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "database-display"), element));
                        break;
                    }
                    case 95: {
                        final DatabaseRange element = new DatabaseRange(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "database-next"), element));
                        break;
                    }
                    case 96: {
                        final DatabaseRange4 element = new DatabaseRange4(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "database-row-select"), element));
                        break;
                    }
                    case 97: {
                        final DatabaseDisplayField element = new DatabaseDisplayField(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "database-row-number"), element));
                        break;
                    }
                    case 98: {
                        final TableSource2 element = new TableSource2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "database-name"), element));
                        break;
                    }
                    // A text:page-variable-set child gives 99 and a TextPageProperties, and
                    // text:page-variable-get gives 100 and a NumberingStyle. They are two distinct
                    // entries, each with its own class.
                    case 99: {
                        final TextPageProperties element = new TextPageProperties(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "page-variable-set"), element));
                        break;
                    }
                    case 100: {
                        final NumberingStyle element = new NumberingStyle(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "page-variable-get"), element));
                        break;
                    }
                    case 101: {
                        final PlaceholderElement5 element = new PlaceholderElement5(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "placeholder"), element));
                        break;
                    }
                    case 102: {
                        final ConditionalText element = new ConditionalText(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "conditional-text"), element));
                        break;
                    }
                    case 103: {
                        final ConditionalText2 element = new ConditionalText2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "hidden-text"), element));
                        break;
                    }
                    case 104: {
                        final TextReference element = new TextReference(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "reference-ref"), element));
                        break;
                    }
                    case 105: {
                        final BookmarkRefElement element = new BookmarkRefElement(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "bookmark-ref"), element));
                        break;
                    }
                    case 106: {
                        final NoteReference element = new NoteReference(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "note-ref"), element));
                        break;
                    }
                    case 107: {
                        final ReferenceField element = new ReferenceField(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "sequence-ref"), element));
                        break;
                    }
                    case 108: {
                        final HyperlinkElement3 element = new HyperlinkElement3(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "script"), element));
                        break;
                    }
                    case 109: {
                        final TextContainer element = new TextContainer(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "execute-macro"), element));
                        break;
                    }
                    case 110: {
                        final HiddenParagraphElement element = new HiddenParagraphElement(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "hidden-paragraph"), element));
                        break;
                    }
                    case 111: {
                        final ConnectionName element = new ConnectionName(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "dde-connection"), element));
                        break;
                    }
                    // text:measure, index 112, is a different entry from draw:measure, index 31.
                    // Here the key is built from "text:" and the object is a TextKindElement,
                    // whereas draw:measure yields a DrawingShape.
                    case 112: {
                        final TextKindElement element = new TextKindElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "measure"), element));
                        break;
                    }
                    case 113: {
                        final TextFormula element = new TextFormula(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "table-formula"), element));
                        break;
                    }
                    // Indices 114 to 116 are the three table-of-contents marks: start, end and the
                    // single-node form. Each becomes its own list item, so a start/end pair stays
                    // as two separate entries around whatever lies between them.
                    case 114: {
                        final TextHeading element = new TextHeading(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "toc-mark-start"), element));
                        break;
                    }
                    case 115: {
                        final TextIdReference element = new TextIdReference(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "toc-mark-end"), element));
                        break;
                    }
                    case 116: {
                        final TocMarkElement element = new TocMarkElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark"), element));
                        break;
                    }
                    case 117: {
                        final IndexMark element = new IndexMark(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark-start"), element));
                        break;
                    }
                    case 118: {
                        final SectionAnchor element = new SectionAnchor(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark-end"), element));
                        break;
                    }
                    case 119: {
                        final IndexMarkElement element = new IndexMarkElement(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark"), element));
                        break;
                    }
                    // A text:alphabetical-index-mark-start child gives index 120 and an
                    // IndexEntryElement2. Its end and single forms follow at 121 and 122.
                    case 120: {
                        final IndexEntryElement2 element = new IndexEntryElement2(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-start"), element));
                        break;
                    }
                    case 121: {
                        final TextIdElement element = new TextIdElement(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-end"), element));
                        break;
                    }
                    case 122: {
                        final IndexEntry element = new IndexEntry(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark"), element));
                        break;
                    }
                    case 123: {
                        final BibliographyElement element = new BibliographyElement(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("text:", "bibliography-mark"), element));
                        break;
                    }
                    // The last three element entries, 124 to 126, use the presentation prefix. A
                    // presentation:header child becomes an EmptyElement15 under key
                    // "presentation:header".
                    case 124: {
                        final EmptyElement15 element = new EmptyElement15(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("presentation:", "header"), element));
                        break;
                    }
                    case 125: {
                        final EmptyElement11 element = new EmptyElement11(reader);
                        this.contents.addItem(new NamedObject(StringUtil.concat("presentation:", "footer"), element));
                        break;
                    }
                    case 126: {
                        final PlainElement5 element = new PlainElement5(reader);
                        this.contents
                                .addItem(new NamedObject(StringUtil.concat("presentation:", "date-time"), element));
                        break;
                    }
                    // Any start node outside 4 to 126 is passed over by skip() and not stored, so
                    // it is absent from writeElement's output. This includes one whose name equals
                    // an attribute entry, which gives 0 to 3. Because skip() already moved the
                    // reader on, skipped tells the loop condition not to advance again.
                    default: {
                        reader.skip();
                        skipped = true;
                        break;
                    }
                }
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                final String text = reader.getText();
                // The literal "_TEXT" is table entry 127, which writeElement maps to
                // writer.writeText. It has no prefix because it names no XML element.
                this.contents.addItem(new NamedObject("_TEXT", text));
            }
        }
    }

    /**
     * Creates an element with no attributes and an empty child list. Its fields can be filled
     * through setStyleName, createItem and getContents before it is written.
     */
    public TextParagraphElement() {
        this.initContents();
    }

    /**
     * Gives each instance its own new list. Both constructors call it first, so contents is never
     * null once construction finishes.
     */
    private void initContents() {
        this.contents = new ItemList<NamedObject>();
    }

    /**
     * Writes this element under the prefix and local name the caller supplies, for example
     * ("text", writer, "p"); neither is checked here. It emits the start node and the non-null
     * attributes in the fixed order style-name, class-names, cond-style-name, id. Then it writes
     * every item of contents in list order, and finally the end node.
     */
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        // Attributes must be written straight after this call and before any child, since they
        // attach to the start node just opened.
        writer.writeStartElement(prefix, name, null);
        // Null means the attribute was never read or set. An empty string is not null and would be
        // written as an empty attribute.
        if (this.styleName != null) {
            writer.writeAttribute("text:style-name", this.styleName);
        }
        if (this.classNames != null) {
            writer.writeAttribute("text:class-names", this.classNames);
        }
        if (this.condStyleName != null) {
            writer.writeAttribute("text:cond-style-name", this.condStyleName);
        }
        if (this.id != null) {
            writer.writeAttribute("text:id", this.id);
        }
        // Items are visited in the order they were read or added by createItem, and that order
        // becomes the order of the output.
        final Iterator<NamedObject> iterator = (Iterator<NamedObject>) this.contents.iterator();
        // The finally block releases a disposable iterator even when some child's write method
        // throws partway through the list.
        try {
            while (iterator.hasNext()) {
                final NamedObject namedObject = iterator.next();
                // Dispatches on the stored key in the same table used while reading. There is no
                // default branch, so a key outside 4 to 127, such as an attribute name put in
                // contents by hand, produces no output for that item.
                switch (elementIndex.indexOf(namedObject.getId())) {
                    // Each case casts the value back to the class paired with this index when
                    // reading and in createItem. It then passes the prefix and local name taken
                    // from the key. A value of the wrong class under a key would throw
                    // ClassCastException here.
                    case 4: {
                        ((TextCount) namedObject.getValue()).writeElement("text", writer, "s");
                        break;
                    }
                    case 5: {
                        ((TabRef) namedObject.getValue()).writeElement("text", writer, "tab");
                        break;
                    }
                    case 6: {
                        ((EmptyElement4) namedObject.getValue()).writeElement("text", writer, "line-break");
                        break;
                    }
                    case 7: {
                        ((PlainElement7) namedObject.getValue()).writeElement("text", writer, "soft-page-break");
                        break;
                    }
                    case 8: {
                        ((TextSpan2) namedObject.getValue()).writeElement("text", writer, "span");
                        break;
                    }
                    case 9: {
                        ((HyperlinkElement) namedObject.getValue()).writeElement("text", writer, "a");
                        break;
                    }
                    // Child classes expose their writer under different method names:
                    // writeElement, writeTo, write, writeContent or serialize. Every call takes
                    // the same prefix, writer and local name arguments, so only the method name
                    // varies between cases.
                    case 10: {
                        ((TextName) namedObject.getValue()).writeTo("text", writer, "bookmark");
                        break;
                    }
                    case 11: {
                        ((NamedTextElement2) namedObject.getValue()).writeElement("text", writer, "bookmark-start");
                        break;
                    }
                    case 12: {
                        ((NamedTextElement) namedObject.getValue()).writeElement("text", writer, "bookmark-end");
                        break;
                    }
                    case 13: {
                        ((ReferenceMarkElement) namedObject.getValue()).write("text", writer, "reference-mark");
                        break;
                    }
                    case 14: {
                        ((NamedText) namedObject.getValue()).writeElement("text", writer, "reference-mark-start");
                        break;
                    }
                    case 15: {
                        ((NameElement2) namedObject.getValue()).writeTo("text", writer, "reference-mark-end");
                        break;
                    }
                    case 16: {
                        ((Footnote) namedObject.getValue()).writeElement("text", writer, "note");
                        break;
                    }
                    case 17: {
                        ((RubyElement) namedObject.getValue()).writeElement("text", writer, "ruby");
                        break;
                    }
                    // The prefix passed is "office", which matches the "office:" key built when
                    // this child was read or created.
                    case 18: {
                        ((AnnotationElement) namedObject.getValue()).writeElement("office", writer, "annotation");
                        break;
                    }
                    case 19: {
                        ((TrackedChange) namedObject.getValue()).writeElement("text", writer, "change-marks");
                        break;
                    }
                    // The draw-prefixed children, 20 to 37 apart from 35, are all written with
                    // prefix "draw". A DrawShape4 read from draw:rect comes back out as draw:rect.
                    case 20: {
                        ((DrawShape4) namedObject.getValue()).writeElement("draw", writer, "rect");
                        break;
                    }
                    case 21: {
                        ((LineShape2) namedObject.getValue()).writeElement("draw", writer, "line");
                        break;
                    }
                    case 22: {
                        ((DrawShapeElement) namedObject.getValue()).writeElement("draw", writer, "polyline");
                        break;
                    }
                    case 23: {
                        ((DrawShapeProps) namedObject.getValue()).writeTo("draw", writer, "polygon");
                        break;
                    }
                    case 24: {
                        ((ShapeElement) namedObject.getValue()).writeElement("draw", writer, "regular-polygon");
                        break;
                    }
                    case 25: {
                        ((DrawShape) namedObject.getValue()).writeAttributes("draw", writer, "path");
                        break;
                    }
                    case 26: {
                        ((DrawShape3) namedObject.getValue()).writeElement("draw", writer, "circle");
                        break;
                    }
                    case 27: {
                        ((DrawArc) namedObject.getValue()).writeElement("draw", writer, "ellipse");
                        break;
                    }
                    case 28: {
                        ((GroupShape2) namedObject.getValue()).writeElement("draw", writer, "g");
                        break;
                    }
                    case 29: {
                        ((DrawPage) namedObject.getValue()).writeElement("draw", writer, "page-thumbnail");
                        break;
                    }
                    case 30: {
                        ((DrawFrame2) namedObject.getValue()).writeElement("draw", writer, "frame");
                        break;
                    }
                    case 31: {
                        ((DrawingShape) namedObject.getValue()).writeElement("draw", writer, "measure");
                        break;
                    }
                    case 32: {
                        ((CaptionShape) namedObject.getValue()).writeElement("draw", writer, "caption");
                        break;
                    }
                    case 33: {
                        ((ConnectorElement) namedObject.getValue()).writeElement("draw", writer, "connector");
                        break;
                    }
                    case 34: {
                        ((DrawControlElement) namedObject.getValue()).writeElement("draw", writer, "control");
                        break;
                    }
                    // The prefix passed is "dr3d", the only place in this switch where it appears.
                    case 35: {
                        ((Scene3D2) namedObject.getValue()).writeElement("dr3d", writer, "scene");
                        break;
                    }
                    case 36: {
                        ((DrawShapeElement3) namedObject.getValue()).write("draw", writer, "custom-shape");
                        break;
                    }
                    // This is draw:a, written by HyperlinkElement2. text:a is handled separately
                    // in case 9 with the "text" prefix.
                    case 37: {
                        ((HyperlinkElement2) namedObject.getValue()).writeElement("draw", writer, "a");
                        break;
                    }
                    case 38: {
                        ((TextDateField2) namedObject.getValue()).writeElement("text", writer, "date");
                        break;
                    }
                    case 39: {
                        ((TextDateField) namedObject.getValue()).writeElement("text", writer, "time");
                        break;
                    }
                    case 40: {
                        ((NumberingElement) namedObject.getValue()).writeElement("text", writer, "page-number");
                        break;
                    }
                    // A TextPageElement is written through writeContent under
                    // text:page-continuation. The method name differs from its neighbours, but the
                    // arguments follow the same pattern.
                    case 41: {
                        ((TextPageElement) namedObject.getValue()).writeContent("text", writer, "page-continuation");
                        break;
                    }
                    case 42: {
                        ((FixedTextElement3) namedObject.getValue()).writeElement("text", writer, "sender-firstname");
                        break;
                    }
                    case 43: {
                        ((TextFixedElement2) namedObject.getValue()).writeElement("text", writer, "sender-lastname");
                        break;
                    }
                    case 44: {
                        ((TextParagraph) namedObject.getValue()).writeElement("text", writer, "sender-initials");
                        break;
                    }
                    case 45: {
                        ((FixedText2) namedObject.getValue()).writeElement("text", writer, "sender-title");
                        break;
                    }
                    case 46: {
                        ((FixedText4) namedObject.getValue()).writeContent("text", writer, "sender-position");
                        break;
                    }
                    case 47: {
                        ((FixedTextElement2) namedObject.getValue()).writeElement("text", writer, "sender-email");
                        break;
                    }
                    case 48: {
                        ((TextFixedProperty) namedObject.getValue()).writeElement("text", writer,
                                "sender-phone-private");
                        break;
                    }
                    case 49: {
                        ((TextSpan) namedObject.getValue()).writeTo("text", writer, "sender-fax");
                        break;
                    }
                    case 50: {
                        ((TextField) namedObject.getValue()).writeTo("text", writer, "sender-company");
                        break;
                    }
                    // A FixedValueField is written through serialize, with the same three
                    // arguments as the other children.
                    case 51: {
                        ((FixedValueField) namedObject.getValue()).serialize("text", writer, "sender-phone-work");
                        break;
                    }
                    case 52: {
                        ((FixedTextElement4) namedObject.getValue()).writeElement("text", writer, "sender-street");
                        break;
                    }
                    case 53: {
                        ((FixedTextElement5) namedObject.getValue()).writeElement("text", writer, "sender-city");
                        break;
                    }
                    case 54: {
                        ((FixedTextStyle) namedObject.getValue()).writeElement("text", writer, "sender-postal-code");
                        break;
                    }
                    case 55: {
                        ((FixedTextElement9) namedObject.getValue()).writeTo("text", writer, "sender-country");
                        break;
                    }
                    case 56: {
                        ((FixedText3) namedObject.getValue()).writeElement("text", writer, "sender-state-or-province");
                        break;
                    }
                    case 57: {
                        ((FixedTextElement7) namedObject.getValue()).writeElement("text", writer, "author-name");
                        break;
                    }
                    case 58: {
                        ((TextFixedElement) namedObject.getValue()).writeTo("text", writer, "author-initials");
                        break;
                    }
                    case 59: {
                        ((TextDisplayElement) namedObject.getValue()).writeContent("text", writer, "chapter");
                        break;
                    }
                    case 60: {
                        ((TextPropertiesElement) namedObject.getValue()).writeContent("text", writer, "file-name");
                        break;
                    }
                    case 61: {
                        ((TemplateNameElement) namedObject.getValue()).writeElement("text", writer, "template-name");
                        break;
                    }
                    // This is the one element child whose value is a String, not an object with
                    // its own writer.
                    case 62: {
                        // The stored String is passed to the inherited writeText helper together
                        // with the text prefix and the sheet-name local name. What the trailing
                        // false selects is decided inside that helper.
                        this.writeText("text", writer, "sheet-name", (String) namedObject.getValue(), false);
                        break;
                    }
                    case 63: {
                        ((CellValue3) namedObject.getValue()).writeElement("text", writer, "variable-set");
                        break;
                    }
                    case 64: {
                        ((TextFieldStyle) namedObject.getValue()).writeElement("text", writer, "variable-get");
                        break;
                    }
                    case 65: {
                        ((OdfUserField) namedObject.getValue()).writeElement("text", writer, "variable-input");
                        break;
                    }
                    case 66: {
                        ((DataStyleElement) namedObject.getValue()).writeElement("text", writer, "user-field-get");
                        break;
                    }
                    case 67: {
                        ((NamedDescribedElement) namedObject.getValue()).writeElement("text", writer, "user-field-input");
                        break;
                    }
                    // A SequenceField is written through serialize under text:sequence. Any
                    // numbering detail is handled by that class.
                    case 68: {
                        ((SequenceField) namedObject.getValue()).serialize("text", writer, "sequence");
                        break;
                    }
                    case 69: {
                        ((CellValue) namedObject.getValue()).writeElement("text", writer, "expression");
                        break;
                    }
                    case 70: {
                        ((DescriptionElement) namedObject.getValue()).writeElement("text", writer, "text-input");
                        break;
                    }
                    case 71: {
                        ((FixedTextElement8) namedObject.getValue()).writeElement("text", writer, "initial-creator");
                        break;
                    }
                    case 72: {
                        ((DateField) namedObject.getValue()).writeElement("text", writer, "creation-date");
                        break;
                    }
                    case 73: {
                        ((TextDateTimeField) namedObject.getValue()).writeElement("text", writer, "creation-time");
                        break;
                    }
                    case 74: {
                        ((FixedTextProperties) namedObject.getValue()).writeElement("text", writer, "description");
                        break;
                    }
                    case 75: {
                        ((OdfCellValue) namedObject.getValue()).writeContent("text", writer, "user-defined");
                        break;
                    }
                    case 76: {
                        ((TimeField) namedObject.getValue()).writeElement("text", writer, "print-time");
                        break;
                    }
                    case 77: {
                        ((TextDate) namedObject.getValue()).writeElement("text", writer, "print-date");
                        break;
                    }
                    case 78: {
                        ((FixedTextField) namedObject.getValue()).writeTo("text", writer, "printed-by");
                        break;
                    }
                    case 79: {
                        ((FixedText) namedObject.getValue()).writeElement("text", writer, "title");
                        break;
                    }
                    case 80: {
                        ((FixedTextElement) namedObject.getValue()).writeElement("text", writer, "subject");
                        break;
                    }
                    case 81: {
                        ((FixedTextElement6) namedObject.getValue()).writeContent("text", writer, "keywords");
                        break;
                    }
                    case 82: {
                        ((TextFixedElement3) namedObject.getValue()).writeElement("text", writer, "editing-cycles");
                        break;
                    }
                    case 83: {
                        ((TextTimeField) namedObject.getValue()).writeElement("text", writer, "editing-duration");
                        break;
                    }
                    case 84: {
                        ((DateFieldElement) namedObject.getValue()).writeElement("text", writer, "modification-time");
                        break;
                    }
                    case 85: {
                        ((FixedDateField) namedObject.getValue()).writeElement("text", writer, "modification-date");
                        break;
                    }
                    case 86: {
                        ((TextFixedField) namedObject.getValue()).writeElement("text", writer, "creator");
                        break;
                    }
                    case 87: {
                        ((NumberFormatStyleElement) namedObject.getValue()).writeElement("text", writer, "page-count");
                        break;
                    }
                    case 88: {
                        ((NumberFormatStyle5) namedObject.getValue()).writeElement("text", writer, "paragraph-count");
                        break;
                    }
                    case 89: {
                        ((NumberFormatStyle3) namedObject.getValue()).writeElement("text", writer, "word-count");
                        break;
                    }
                    case 90: {
                        ((NumberStyle3) namedObject.getValue()).writeTo("text", writer, "character-count");
                        break;
                    }
                    case 91: {
                        ((NumberFormat3) namedObject.getValue()).writeElement("text", writer, "table-count");
                        break;
                    }
                    case 92: {
                        ((NumberingFormat) namedObject.getValue()).writeElement("text", writer, "image-count");
                        break;
                    }
                    case 93: {
                        ((NumberingStyle2) namedObject.getValue()).write("text", writer, "object-count");
                        break;
                    }
                    case 94: {
                        ((TableCell2) namedObject.getValue()).writeElement("text", writer, "database-display");
                        break;
                    }
                    case 95: {
                        ((DatabaseRange) namedObject.getValue()).writeElement("text", writer, "database-next");
                        break;
                    }
                    case 96: {
                        ((DatabaseRange4) namedObject.getValue()).writeElement("text", writer, "database-row-select");
                        break;
                    }
                    case 97: {
                        ((DatabaseDisplayField) namedObject.getValue()).writeElement("text", writer,
                                "database-row-number");
                        break;
                    }
                    case 98: {
                        ((TableSource2) namedObject.getValue()).writeTo("text", writer, "database-name");
                        break;
                    }
                    case 99: {
                        ((TextPageProperties) namedObject.getValue()).writeElement("text", writer, "page-variable-set");
                        break;
                    }
                    case 100: {
                        ((NumberingStyle) namedObject.getValue()).writeTo("text", writer, "page-variable-get");
                        break;
                    }
                    case 101: {
                        ((PlaceholderElement5) namedObject.getValue()).write("text", writer, "placeholder");
                        break;
                    }
                    case 102: {
                        ((ConditionalText) namedObject.getValue()).writeElement("text", writer, "conditional-text");
                        break;
                    }
                    case 103: {
                        ((ConditionalText2) namedObject.getValue()).writeElement("text", writer, "hidden-text");
                        break;
                    }
                    case 104: {
                        ((TextReference) namedObject.getValue()).writeElement("text", writer, "reference-ref");
                        break;
                    }
                    case 105: {
                        ((BookmarkRefElement) namedObject.getValue()).writeElement("text", writer, "bookmark-ref");
                        break;
                    }
                    case 106: {
                        ((NoteReference) namedObject.getValue()).writeTo("text", writer, "note-ref");
                        break;
                    }
                    case 107: {
                        ((ReferenceField) namedObject.getValue()).writeElement("text", writer, "sequence-ref");
                        break;
                    }
                    case 108: {
                        ((HyperlinkElement3) namedObject.getValue()).writeElement("text", writer, "script");
                        break;
                    }
                    case 109: {
                        ((TextContainer) namedObject.getValue()).writeTo("text", writer, "execute-macro");
                        break;
                    }
                    case 110: {
                        ((HiddenParagraphElement) namedObject.getValue()).writeElement("text", writer,
                                "hidden-paragraph");
                        break;
                    }
                    case 111: {
                        ((ConnectionName) namedObject.getValue()).writeElement("text", writer, "dde-connection");
                        break;
                    }
                    // This is text:measure from a TextKindElement, written through write.
                    // draw:measure from a DrawingShape is case 31.
                    case 112: {
                        ((TextKindElement) namedObject.getValue()).write("text", writer, "measure");
                        break;
                    }
                    case 113: {
                        ((TextFormula) namedObject.getValue()).write("text", writer, "table-formula");
                        break;
                    }
                    case 114: {
                        ((TextHeading) namedObject.getValue()).writeElement("text", writer, "toc-mark-start");
                        break;
                    }
                    case 115: {
                        ((TextIdReference) namedObject.getValue()).writeElement("text", writer, "toc-mark-end");
                        break;
                    }
                    case 116: {
                        ((TocMarkElement) namedObject.getValue()).writeElement("text", writer, "toc-mark");
                        break;
                    }
                    case 117: {
                        ((IndexMark) namedObject.getValue()).writeElement("text", writer, "user-index-mark-start");
                        break;
                    }
                    case 118: {
                        ((SectionAnchor) namedObject.getValue()).writeTo("text", writer, "user-index-mark-end");
                        break;
                    }
                    case 119: {
                        ((IndexMarkElement) namedObject.getValue()).writeTo("text", writer, "user-index-mark");
                        break;
                    }
                    case 120: {
                        ((IndexEntryElement2) namedObject.getValue()).writeElement("text", writer, "alphabetical-index-mark-start");
                        break;
                    }
                    case 121: {
                        ((TextIdElement) namedObject.getValue()).serialize("text", writer, "alphabetical-index-mark-end");
                        break;
                    }
                    case 122: {
                        ((IndexEntry) namedObject.getValue()).writeTo("text", writer, "alphabetical-index-mark");
                        break;
                    }
                    case 123: {
                        ((BibliographyElement) namedObject.getValue()).writeElement("text", writer,
                                "bibliography-mark");
                        break;
                    }
                    // The last three cases write with prefix "presentation", matching the keys
                    // built for indices 124 to 126.
                    case 124: {
                        ((EmptyElement15) namedObject.getValue()).writeTo("presentation", writer, "header");
                        break;
                    }
                    case 125: {
                        ((EmptyElement11) namedObject.getValue()).writeContent("presentation", writer, "footer");
                        break;
                    }
                    case 126: {
                        ((PlainElement5) namedObject.getValue()).writeTo("presentation", writer, "date-time");
                        break;
                    }
                    // A text item is written directly into the output between its neighbouring
                    // children. An item from createItem("_TEXT") holds StringUtil.EMPTY and so
                    // writes empty text.
                    case 127: {
                        writer.writeText((String) namedObject.getValue());
                        break;
                    }
                }
            }
        } finally {
            // The iterator is cast and released only when TypeChecks.isInstance reports it as
            // Disposable; otherwise nothing is done with it.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // This call sits outside the finally block, so the end node is written only when every
        // child wrote without throwing. After an exception, the start node opened above is not
        // closed by this method.
        writer.writeEndElement();
    }

    /**
     * Appends a new empty child chosen by qualified name and returns its holder. For example,
     * createItem("text:span") adds a NamedObject keyed "text:span" that holds a new TextSpan2 at
     * the end of contents. It uses the same pairing of index to class as reading and writing, but
     * calls each class's no-argument constructor instead of the reader constructor.
     */
    public final NamedObject createItem(final String s) {
        NamedObject namedObject = null;
        // The argument must be a full qualified name, such as "draw:frame", not just the local
        // name. "frame" alone is not in the table and reaches default.
        switch (elementIndex.indexOf(s)) {
            // The key is rebuilt from prefix and local name rather than reusing the argument s.
            // The stored id therefore equals the table entry, whatever string object was passed
            // in.
            case 4: {
                namedObject = new NamedObject(StringUtil.concat("text:", "s"), new TextCount());
                break;
            }
            case 5: {
                namedObject = new NamedObject(StringUtil.concat("text:", "tab"), new TabRef());
                break;
            }
            case 6: {
                namedObject = new NamedObject(StringUtil.concat("text:", "line-break"), new EmptyElement4());
                break;
            }
            case 7: {
                namedObject = new NamedObject(StringUtil.concat("text:", "soft-page-break"), new PlainElement7());
                break;
            }
            case 8: {
                namedObject = new NamedObject(StringUtil.concat("text:", "span"), new TextSpan2());
                break;
            }
            case 9: {
                namedObject = new NamedObject(StringUtil.concat("text:", "a"), new HyperlinkElement());
                break;
            }
            case 10: {
                namedObject = new NamedObject(StringUtil.concat("text:", "bookmark"), new TextName());
                break;
            }
            case 11: {
                namedObject = new NamedObject(StringUtil.concat("text:", "bookmark-start"), new NamedTextElement2());
                break;
            }
            case 12: {
                namedObject = new NamedObject(StringUtil.concat("text:", "bookmark-end"), new NamedTextElement());
                break;
            }
            case 13: {
                namedObject = new NamedObject(StringUtil.concat("text:", "reference-mark"), new ReferenceMarkElement());
                break;
            }
            case 14: {
                namedObject = new NamedObject(StringUtil.concat("text:", "reference-mark-start"), new NamedText());
                break;
            }
            case 15: {
                namedObject = new NamedObject(StringUtil.concat("text:", "reference-mark-end"), new NameElement2());
                break;
            }
            case 16: {
                namedObject = new NamedObject(StringUtil.concat("text:", "note"), new Footnote());
                break;
            }
            case 17: {
                namedObject = new NamedObject(StringUtil.concat("text:", "ruby"), new RubyElement());
                break;
            }
            // Indices 18 (office), 35 (dr3d) and 124 to 126 (presentation) are the only keys here
            // not built from "text:" or "draw:". Each matches the prefix its write case passes.
            case 18: {
                namedObject = new NamedObject(StringUtil.concat("office:", "annotation"), new AnnotationElement());
                break;
            }
            case 19: {
                namedObject = new NamedObject(StringUtil.concat("text:", "change-marks"), new TrackedChange());
                break;
            }
            case 20: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "rect"), new DrawShape4());
                break;
            }
            case 21: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "line"), new LineShape2());
                break;
            }
            case 22: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "polyline"), new DrawShapeElement());
                break;
            }
            case 23: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "polygon"), new DrawShapeProps());
                break;
            }
            case 24: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "regular-polygon"), new ShapeElement());
                break;
            }
            case 25: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "path"), new DrawShape());
                break;
            }
            case 26: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "circle"), new DrawShape3());
                break;
            }
            case 27: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "ellipse"), new DrawArc());
                break;
            }
            case 28: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "g"), new GroupShape2());
                break;
            }
            case 29: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "page-thumbnail"), new DrawPage());
                break;
            }
            case 30: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "frame"), new DrawFrame2());
                break;
            }
            case 31: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "measure"), new DrawingShape());
                break;
            }
            case 32: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "caption"), new CaptionShape());
                break;
            }
            case 33: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "connector"), new ConnectorElement());
                break;
            }
            case 34: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "control"), new DrawControlElement());
                break;
            }
            case 35: {
                namedObject = new NamedObject(StringUtil.concat("dr3d:", "scene"), new Scene3D2());
                break;
            }
            case 36: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "custom-shape"), new DrawShapeElement3());
                break;
            }
            case 37: {
                namedObject = new NamedObject(StringUtil.concat("draw:", "a"), new HyperlinkElement2());
                break;
            }
            case 38: {
                namedObject = new NamedObject(StringUtil.concat("text:", "date"), new TextDateField2());
                break;
            }
            case 39: {
                namedObject = new NamedObject(StringUtil.concat("text:", "time"), new TextDateField());
                break;
            }
            case 40: {
                namedObject = new NamedObject(StringUtil.concat("text:", "page-number"), new NumberingElement());
                break;
            }
            case 41: {
                namedObject = new NamedObject(StringUtil.concat("text:", "page-continuation"), new TextPageElement());
                break;
            }
            case 42: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-firstname"), new FixedTextElement3());
                break;
            }
            case 43: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-lastname"), new TextFixedElement2());
                break;
            }
            case 44: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-initials"), new TextParagraph());
                break;
            }
            case 45: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-title"), new FixedText2());
                break;
            }
            case 46: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-position"), new FixedText4());
                break;
            }
            case 47: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-email"), new FixedTextElement2());
                break;
            }
            case 48: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-phone-private"), new TextFixedProperty());
                break;
            }
            case 49: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-fax"), new TextSpan());
                break;
            }
            case 50: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-company"), new TextField());
                break;
            }
            case 51: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-phone-work"), new FixedValueField());
                break;
            }
            case 52: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-street"), new FixedTextElement4());
                break;
            }
            case 53: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-city"), new FixedTextElement5());
                break;
            }
            case 54: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-postal-code"), new FixedTextStyle());
                break;
            }
            case 55: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-country"), new FixedTextElement9());
                break;
            }
            case 56: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sender-state-or-province"), new FixedText3());
                break;
            }
            case 57: {
                namedObject = new NamedObject(StringUtil.concat("text:", "author-name"), new FixedTextElement7());
                break;
            }
            case 58: {
                namedObject = new NamedObject(StringUtil.concat("text:", "author-initials"), new TextFixedElement());
                break;
            }
            case 59: {
                namedObject = new NamedObject(StringUtil.concat("text:", "chapter"), new TextDisplayElement());
                break;
            }
            case 60: {
                namedObject = new NamedObject(StringUtil.concat("text:", "file-name"), new TextPropertiesElement());
                break;
            }
            case 61: {
                namedObject = new NamedObject(StringUtil.concat("text:", "template-name"), new TemplateNameElement());
                break;
            }
            // text:sheet-name is seeded with StringUtil.EMPTY. Strings cannot be changed, so the
            // returned holder has no child object to fill; its text stays empty unless the value
            // is replaced.
            case 62: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sheet-name"), StringUtil.EMPTY);
                break;
            }
            case 63: {
                namedObject = new NamedObject(StringUtil.concat("text:", "variable-set"), new CellValue3());
                break;
            }
            case 64: {
                namedObject = new NamedObject(StringUtil.concat("text:", "variable-get"), new TextFieldStyle());
                break;
            }
            case 65: {
                namedObject = new NamedObject(StringUtil.concat("text:", "variable-input"), new OdfUserField());
                break;
            }
            case 66: {
                namedObject = new NamedObject(StringUtil.concat("text:", "user-field-get"), new DataStyleElement());
                break;
            }
            case 67: {
                namedObject = new NamedObject(StringUtil.concat("text:", "user-field-input"), new NamedDescribedElement());
                break;
            }
            case 68: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sequence"), new SequenceField());
                break;
            }
            case 69: {
                namedObject = new NamedObject(StringUtil.concat("text:", "expression"), new CellValue());
                break;
            }
            case 70: {
                namedObject = new NamedObject(StringUtil.concat("text:", "text-input"), new DescriptionElement());
                break;
            }
            case 71: {
                namedObject = new NamedObject(StringUtil.concat("text:", "initial-creator"), new FixedTextElement8());
                break;
            }
            case 72: {
                namedObject = new NamedObject(StringUtil.concat("text:", "creation-date"), new DateField());
                break;
            }
            case 73: {
                namedObject = new NamedObject(StringUtil.concat("text:", "creation-time"), new TextDateTimeField());
                break;
            }
            case 74: {
                namedObject = new NamedObject(StringUtil.concat("text:", "description"), new FixedTextProperties());
                break;
            }
            case 75: {
                namedObject = new NamedObject(StringUtil.concat("text:", "user-defined"), new OdfCellValue());
                break;
            }
            case 76: {
                namedObject = new NamedObject(StringUtil.concat("text:", "print-time"), new TimeField());
                break;
            }
            case 77: {
                namedObject = new NamedObject(StringUtil.concat("text:", "print-date"), new TextDate());
                break;
            }
            case 78: {
                namedObject = new NamedObject(StringUtil.concat("text:", "printed-by"), new FixedTextField());
                break;
            }
            case 79: {
                namedObject = new NamedObject(StringUtil.concat("text:", "title"), new FixedText());
                break;
            }
            case 80: {
                namedObject = new NamedObject(StringUtil.concat("text:", "subject"), new FixedTextElement());
                break;
            }
            case 81: {
                namedObject = new NamedObject(StringUtil.concat("text:", "keywords"), new FixedTextElement6());
                break;
            }
            case 82: {
                namedObject = new NamedObject(StringUtil.concat("text:", "editing-cycles"), new TextFixedElement3());
                break;
            }
            case 83: {
                namedObject = new NamedObject(StringUtil.concat("text:", "editing-duration"), new TextTimeField());
                break;
            }
            case 84: {
                namedObject = new NamedObject(StringUtil.concat("text:", "modification-time"), new DateFieldElement());
                break;
            }
            case 85: {
                namedObject = new NamedObject(StringUtil.concat("text:", "modification-date"), new FixedDateField());
                break;
            }
            case 86: {
                namedObject = new NamedObject(StringUtil.concat("text:", "creator"), new TextFixedField());
                break;
            }
            case 87: {
                namedObject = new NamedObject(StringUtil.concat("text:", "page-count"), new NumberFormatStyleElement());
                break;
            }
            case 88: {
                namedObject = new NamedObject(StringUtil.concat("text:", "paragraph-count"), new NumberFormatStyle5());
                break;
            }
            case 89: {
                namedObject = new NamedObject(StringUtil.concat("text:", "word-count"), new NumberFormatStyle3());
                break;
            }
            case 90: {
                namedObject = new NamedObject(StringUtil.concat("text:", "character-count"), new NumberStyle3());
                break;
            }
            case 91: {
                namedObject = new NamedObject(StringUtil.concat("text:", "table-count"), new NumberFormat3());
                break;
            }
            case 92: {
                namedObject = new NamedObject(StringUtil.concat("text:", "image-count"), new NumberingFormat());
                break;
            }
            case 93: {
                namedObject = new NamedObject(StringUtil.concat("text:", "object-count"), new NumberingStyle2());
                break;
            }
            case 94: {
                namedObject = new NamedObject(StringUtil.concat("text:", "database-display"), new TableCell2());
                break;
            }
            case 95: {
                namedObject = new NamedObject(StringUtil.concat("text:", "database-next"), new DatabaseRange());
                break;
            }
            case 96: {
                namedObject = new NamedObject(StringUtil.concat("text:", "database-row-select"), new DatabaseRange4());
                break;
            }
            case 97: {
                namedObject = new NamedObject(StringUtil.concat("text:", "database-row-number"), new DatabaseDisplayField());
                break;
            }
            case 98: {
                namedObject = new NamedObject(StringUtil.concat("text:", "database-name"), new TableSource2());
                break;
            }
            case 99: {
                namedObject = new NamedObject(StringUtil.concat("text:", "page-variable-set"), new TextPageProperties());
                break;
            }
            case 100: {
                namedObject = new NamedObject(StringUtil.concat("text:", "page-variable-get"), new NumberingStyle());
                break;
            }
            case 101: {
                namedObject = new NamedObject(StringUtil.concat("text:", "placeholder"), new PlaceholderElement5());
                break;
            }
            case 102: {
                namedObject = new NamedObject(StringUtil.concat("text:", "conditional-text"), new ConditionalText());
                break;
            }
            case 103: {
                namedObject = new NamedObject(StringUtil.concat("text:", "hidden-text"), new ConditionalText2());
                break;
            }
            case 104: {
                namedObject = new NamedObject(StringUtil.concat("text:", "reference-ref"), new TextReference());
                break;
            }
            case 105: {
                namedObject = new NamedObject(StringUtil.concat("text:", "bookmark-ref"), new BookmarkRefElement());
                break;
            }
            case 106: {
                namedObject = new NamedObject(StringUtil.concat("text:", "note-ref"), new NoteReference());
                break;
            }
            case 107: {
                namedObject = new NamedObject(StringUtil.concat("text:", "sequence-ref"), new ReferenceField());
                break;
            }
            case 108: {
                namedObject = new NamedObject(StringUtil.concat("text:", "script"), new HyperlinkElement3());
                break;
            }
            case 109: {
                namedObject = new NamedObject(StringUtil.concat("text:", "execute-macro"), new TextContainer());
                break;
            }
            case 110: {
                namedObject = new NamedObject(StringUtil.concat("text:", "hidden-paragraph"), new HiddenParagraphElement());
                break;
            }
            case 111: {
                namedObject = new NamedObject(StringUtil.concat("text:", "dde-connection"), new ConnectionName());
                break;
            }
            // text:measure gets a TextKindElement here, as when reading. draw:measure in case 31
            // gets a DrawingShape.
            case 112: {
                namedObject = new NamedObject(StringUtil.concat("text:", "measure"), new TextKindElement());
                break;
            }
            case 113: {
                namedObject = new NamedObject(StringUtil.concat("text:", "table-formula"), new TextFormula());
                break;
            }
            case 114: {
                namedObject = new NamedObject(StringUtil.concat("text:", "toc-mark-start"), new TextHeading());
                break;
            }
            case 115: {
                namedObject = new NamedObject(StringUtil.concat("text:", "toc-mark-end"), new TextIdReference());
                break;
            }
            case 116: {
                namedObject = new NamedObject(StringUtil.concat("text:", "toc-mark"), new TocMarkElement());
                break;
            }
            case 117: {
                namedObject = new NamedObject(StringUtil.concat("text:", "user-index-mark-start"), new IndexMark());
                break;
            }
            case 118: {
                namedObject = new NamedObject(StringUtil.concat("text:", "user-index-mark-end"), new SectionAnchor());
                break;
            }
            case 119: {
                namedObject = new NamedObject(StringUtil.concat("text:", "user-index-mark"), new IndexMarkElement());
                break;
            }
            case 120: {
                namedObject = new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-start"), new IndexEntryElement2());
                break;
            }
            case 121: {
                namedObject = new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-end"), new TextIdElement());
                break;
            }
            case 122: {
                namedObject = new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark"), new IndexEntry());
                break;
            }
            case 123: {
                namedObject = new NamedObject(StringUtil.concat("text:", "bibliography-mark"), new BibliographyElement());
                break;
            }
            // A presentation:header request yields an EmptyElement15. writeElement later writes it
            // through writeTo with the presentation prefix.
            case 124: {
                namedObject = new NamedObject(StringUtil.concat("presentation:", "header"), new EmptyElement15());
                break;
            }
            case 125: {
                namedObject = new NamedObject(StringUtil.concat("presentation:", "footer"), new EmptyElement11());
                break;
            }
            case 126: {
                namedObject = new NamedObject(StringUtil.concat("presentation:", "date-time"), new PlainElement5());
                break;
            }
            // "_TEXT" is accepted without a prefix and gives an empty text item. writeElement
            // outputs it through writer.writeText at its place in the list.
            case 127: {
                namedObject = new NamedObject("_TEXT", StringUtil.EMPTY);
                break;
            }
            // Attribute names, 0 to 3, and any unknown name land here. The exception is thrown
            // before the append, so contents is left unchanged. For example,
            // createItem("text:style-name") finds 0 and throws with the message "Wrong element:
            // text:style-name".
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", s));
            }
        }
        // The new item is always appended at the end, so it is written after everything already in
        // the list. The same holder that was appended is returned.
        this.contents.addItem(namedObject);
        return namedObject;
    }

    /**
     * Returns null unless text:style-name was read from input or set through setStyleName.
     */
    public final String getStyleName() {
        return this.styleName;
    }

    /**
     * Passing null removes text:style-name from the next writeElement output, and an empty string
     * writes it as an empty attribute.
     */
    public final void setStyleName(final String styleName) {
        this.styleName = styleName;
    }

    /**
     * Returns the text:id read from input, or null when there was none.
     */
    public final String getId() {
        return this.id;
    }

    /**
     * Returns the list itself rather than a copy, so adding, removing or reordering through it
     * changes what writeElement writes. Items added this way need a key from the table and a value
     * of the class paired with it. Otherwise the item is dropped on writing, or its cast fails.
     */
    public final ItemList<NamedObject> getContents() {
        return this.contents;
    }
}
