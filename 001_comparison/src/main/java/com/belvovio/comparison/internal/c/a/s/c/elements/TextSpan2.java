/*
 * Models a text:span element as a tree node that can be both read and written, holding two
 * optional attributes and one ordered list of child entries. The reader constructor takes the
 * span's attributes, then walks every node up to the span's matching end tag. It turns each known
 * child element into a typed object and each text or whitespace node into a String, all stored as
 * NamedObject pairs of qualified name and value. writeElement replays that list in order, so
 * reading and then writing gives back the attributes and children in document order, except for
 * elements the table does not know. createChild, the no-argument constructor and the style-name
 * accessors build or change a span without a reader. The static nameTable joins the three big
 * switches: its positions are their case labels, and its strings are the ids stored in the list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.support.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.support.system.array.xml.XmlReader;

import java.util.Iterator;

/**
 * Subclass of OdfElementBase, which supplies the parseAttributes and writeText helpers called
 * below. One instance stands for one span, and nested spans become further TextSpan2 instances
 * inside its children list.
 */
public class TextSpan2 extends OdfElementBase {

    /**
     * Value of the text:style-name attribute, or null when the attribute was absent or was never
     * set. writeElement skips the attribute only for null, so an empty string is written out as an
     * empty attribute value.
     */
    private String styleName;
    /**
     * Value of the text:class-names attribute. Only the reader constructor assigns it and nothing
     * here reads it back except writeElement, so a span built with the no-argument constructor
     * never emits this attribute.
     */
    private String classNames;
    /**
     * Ordered child entries, in document order. Each id is one of the nameTable strings. Its value
     * is the matching element object, or a String for text:sheet-name and for "_TEXT" text nodes.
     * Both constructors create it through initChildren, so it is not null after construction, and
     * getChildren hands out this same list.
     */
    private ItemList<NamedObject> children;
    /**
     * Name lookup shared by all three switches. Positions 0 and 1 are the two attribute names, 2
     * to 124 are child element names, and 125 is the "_TEXT" pseudo-name used for text nodes. For
     * example, "text:tab" sits at position 3, so every switch handles it under case 3. Inserting a
     * name anywhere but the end shifts every later position, and each case label in the reader
     * constructor, writeElement and createChild would then have to be renumbered to match.
     */
    private static final NameIndex nameTable = new NameIndex("text:style-name", "text:class-names", "text:s",
            "text:tab", "text:line-break", "text:soft-page-break", "text:span", "text:a", "text:bookmark",
            "text:bookmark-start", "text:bookmark-end", "text:reference-mark", "text:reference-mark-start",
            "text:reference-mark-end", "text:note", "text:ruby", "office:annotation", "text:change-marks", "draw:rect",
            "draw:line", "draw:polyline", "draw:polygon", "draw:regular-polygon", "draw:path", "draw:circle",
            "draw:ellipse", "draw:g", "draw:page-thumbnail", "draw:frame", "draw:measure", "draw:caption",
            "draw:connector", "draw:control", "dr3d:scene", "draw:custom-shape", "draw:a", "text:date", "text:time",
            "text:page-number", "text:page-continuation", "text:sender-firstname", "text:sender-lastname",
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
            "text:character-count", "text:table-count", "text:image-count", "text:object-count", "text:database-display",
            "text:database-next", "text:database-row-select", "text:database-row-number", "text:database-name",
            "text:page-variable-set", "text:page-variable-get", "text:placeholder", "text:conditional-text",
            "text:hidden-text", "text:reference-ref", "text:bookmark-ref", "text:note-ref", "text:sequence-ref",
            "text:script", "text:execute-macro", "text:hidden-paragraph", "text:dde-connection", "text:measure",
            "text:table-formula", "text:toc-mark-start", "text:toc-mark-end", "text:toc-mark", "text:user-index-mark-start",
            "text:user-index-mark-end", "text:user-index-mark", "text:alphabetical-index-mark-start",
            "text:alphabetical-index-mark-end", "text:alphabetical-index-mark", "text:bibliography-mark",
            "presentation:header", "presentation:footer", "presentation:date-time", "_TEXT");

    /**
     * Builds the span from a reader that must be positioned on the span's start element. On
     * return, the reader rests on the span's own end node, or on the start element itself when the
     * span is self-closing. That is the position a parent's loop expects before it advances past
     * this span.
     */
    public TextSpan2(XmlReader reader) {
        // Runs first so that even the early return for a self-closing span leaves an empty,
        // non-null list behind.
        this.initChildren();
        // The anonymous handler is called once per attribute and writes straight into the
        // enclosing instance's fields. Returning true claims an attribute; returning false marks
        // it as not handled by this span.
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only positions 0 and 1 are claimed here. For example, "text:style-name" gives 0
                // and sets styleName, while an element name such as "text:tab" (3) or any unknown
                // name falls to the default branch and is reported as not handled.
                switch (nameTable.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;
                    case 1:
                        classNames = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // A self-closing span has no children and no end tag. Advancing here would move the reader
        // out of the span into its following siblings, so the constructor stops with an empty
        // child list.
        if (reader.isEmptyElement()) {
            return;
        }

        // Read child nodes until the end element that matches this span
        String startName = reader.getName();
        // True only right after an unknown element was skipped. At that point the reader already
        // sits on the next unread node, and that node must not be advanced past.
        boolean skipped = false;
        // After a skip, the body runs again on the current node without advancing, unless the
        // reader reports it is at the end; in that case advance() is called and its result
        // decides. Otherwise each pass calls advance(), and the loop ends when that returns false.
        // Example: for a span holding an unknown element followed by text:tab, the unknown element
        // is skipped, the reader lands on text:tab, and the next pass handles it as position 3
        // with no advance in between.
        while (((skipped && !reader.isEnd()) || reader.advance())) {
            // Reset on every pass so that the next iteration advances again, unless the default
            // branch below sets the flag once more.
            skipped = false;
            // Stops on an end node (type 15) whose local name equals startName. A nested text:span
            // consumes its own end tag inside its own constructor, and this loop then advances
            // past it, so that inner end tag never reaches this check.
            if (!(reader.getNodeType() != 15 || !StringUtil.isSame(reader.getName(), startName))) {
                break;
            }
            // Each case ends in continue, so the text check below only sees nodes that are not
            // start elements. Other node kinds, such as end tags of children already read, pass
            // through both checks and are ignored.
            if (reader.getNodeType() == 1) {
                // The key is the literal prefix from the document plus ":" plus the local name,
                // for example "text" and "s" giving "text:s" at position 2. An element written
                // with some other prefix text does not match any case and is skipped by the
                // default branch.
                switch (nameTable.indexOf(StringUtil.concat(reader.getPrefix(), ":", reader.getName()))) {
                    // The child constructor reads the element from the reader, and the loop relies
                    // on it leaving the reader on that element's last node, as this class does for
                    // itself. The id stored with it is the same table string, so writeElement
                    // looks up the same position.
                    case 2:
                        TextCount textCount = new TextCount(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "s"), textCount));
                        continue;
                    case 3:
                        TabRef tabRef = new TabRef(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "tab"), tabRef));
                        continue;
                    case 4:
                        EmptyElement4 emptyElement4 = new EmptyElement4(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "line-break"),
                                emptyElement4));
                        continue;
                    case 5:
                        PlainElement7 plainElement7 = new PlainElement7(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "soft-page-break"),
                                plainElement7));
                        continue;
                    // Position 6 is a nested span and recurses into this constructor. The inner
                    // call reads up to its own end tag, so spans can nest to any depth the call
                    // stack allows.
                    case 6:
                        TextSpan2 textSpan2 = new TextSpan2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "span"), textSpan2));
                        continue;
                    // text:a here and draw:a at position 35 share the local name "a" but differ by
                    // prefix. They go to different classes and are written back with their own
                    // prefixes.
                    case 7:
                        HyperlinkElement hyperlinkElement = new HyperlinkElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "a"), hyperlinkElement));
                        continue;
                    case 8:
                        TextName textName = new TextName(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "bookmark"),
                                textName));
                        continue;
                    case 9:
                        NamedTextElement2 namedTextElement2 = new NamedTextElement2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-start"),
                                namedTextElement2));
                        continue;
                    case 10:
                        NamedTextElement namedTextElement = new NamedTextElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-end"),
                                namedTextElement));
                        continue;
                    case 11:
                        ReferenceMarkElement referenceMarkElement = new ReferenceMarkElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "reference-mark"),
                                referenceMarkElement));
                        continue;
                    case 12:
                        NamedText namedText = new NamedText(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "reference-mark-start"),
                                namedText));
                        continue;
                    case 13:
                        NameElement2 nameElement2 = new NameElement2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "reference-mark-end"),
                                nameElement2));
                        continue;
                    case 14:
                        Footnote footnote = new Footnote(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "note"), footnote));
                        continue;
                    case 15:
                        RubyElement rubyElement = new RubyElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "ruby"), rubyElement));
                        continue;
                    // The only child in the office prefix. Its id is built as "office:annotation",
                    // so writeElement writes it back under the office prefix rather than text.
                    case 16:
                        AnnotationElement annotationElement = new AnnotationElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("office:", "annotation"),
                                annotationElement));
                        continue;
                    case 17:
                        TrackedChange trackedChange = new TrackedChange(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "change-marks"),
                                trackedChange));
                        continue;
                    // Positions 18 to 32, plus 34 and 35, are draw-prefixed shapes and frames.
                    // Each stored id must keep the "draw:" prefix so that writeElement finds the
                    // same position and writes the element under the draw prefix again.
                    case 18:
                        DrawShape4 drawShape4 = new DrawShape4(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "rect"), drawShape4));
                        continue;
                    case 19:
                        LineShape2 lineShape2 = new LineShape2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "line"), lineShape2));
                        continue;
                    case 20:
                        DrawShapeElement drawShapeElement = new DrawShapeElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "polyline"),
                                drawShapeElement));
                        continue;
                    case 21:
                        DrawShapeProps drawShapeProps = new DrawShapeProps(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "polygon"), drawShapeProps));
                        continue;
                    case 22:
                        ShapeElement shapeElement = new ShapeElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "regular-polygon"),
                                shapeElement));
                        continue;
                    case 23:
                        DrawShape drawShape = new DrawShape(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "path"), drawShape));
                        continue;
                    case 24:
                        DrawShape3 drawShape3 = new DrawShape3(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "circle"), drawShape3));
                        continue;
                    case 25:
                        DrawArc drawArc = new DrawArc(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "ellipse"), drawArc));
                        continue;
                    case 26:
                        GroupShape2 groupShape2 = new GroupShape2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "g"), groupShape2));
                        continue;
                    case 27:
                        DrawPage drawPage = new DrawPage(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "page-thumbnail"),
                                drawPage));
                        continue;
                    case 28:
                        DrawFrame2 drawFrame2 = new DrawFrame2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "frame"), drawFrame2));
                        continue;
                    case 29:
                        DrawingShape drawingShape = new DrawingShape(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "measure"), drawingShape));
                        continue;
                    case 30:
                        CaptionShape captionShape = new CaptionShape(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "caption"), captionShape));
                        continue;
                    case 31:
                        ConnectorElement connectorElement = new ConnectorElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "connector"),
                                connectorElement));
                        continue;
                    case 32:
                        DrawControlElement drawControlElement = new DrawControlElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "control"), drawControlElement));
                        continue;
                    // Position 33 is the single dr3d-prefixed child. Its id is "dr3d:scene" and it
                    // is written back under the dr3d prefix.
                    case 33:
                        Scene3D2 scene3D2 = new Scene3D2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("dr3d:", "scene"), scene3D2));
                        continue;
                    case 34:
                        DrawShapeElement3 drawShapeElement3 = new DrawShapeElement3(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "custom-shape"),
                                drawShapeElement3));
                        continue;
                    case 35:
                        HyperlinkElement2 hyperlinkElement2 = new HyperlinkElement2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("draw:", "a"), hyperlinkElement2));
                        continue;
                    // From position 36 on, the children are text fields such as date, time and
                    // page number. Each one is still tied to its position only through the shared
                    // table string built here.
                    case 36:
                        TextDateField2 textDateField2 = new TextDateField2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "date"), textDateField2));
                        continue;
                    case 37:
                        TextDateField textDateField = new TextDateField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "time"), textDateField));
                        continue;
                    case 38:
                        NumberingElement numberingElement = new NumberingElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "page-number"),
                                numberingElement));
                        continue;
                    case 39:
                        TextPageElement textPageElement = new TextPageElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "page-continuation"),
                                textPageElement));
                        continue;
                    // Positions 40 to 54 are the text:sender-* elements. Each gets its own class,
                    // and writeElement fixes the element name that is written, whatever class
                    // holds the data.
                    case 40:
                        FixedTextElement3 fixedTextElement3 = new FixedTextElement3(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-firstname"),
                                fixedTextElement3));
                        continue;
                    case 41:
                        TextFixedElement2 textFixedElement2 = new TextFixedElement2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-lastname"),
                                textFixedElement2));
                        continue;
                    case 42:
                        TextParagraph textParagraph = new TextParagraph(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-initials"),
                                textParagraph));
                        continue;
                    case 43:
                        FixedText2 fixedText2 = new FixedText2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-title"),
                                fixedText2));
                        continue;
                    case 44:
                        FixedText4 fixedText4 = new FixedText4(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-position"),
                                fixedText4));
                        continue;
                    case 45:
                        FixedTextElement2 fixedTextElement2 = new FixedTextElement2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-email"),
                                fixedTextElement2));
                        continue;
                    case 46:
                        TextFixedProperty textFixedProperty = new TextFixedProperty(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-phone-private"),
                                textFixedProperty));
                        continue;
                    // TextSpan here is a separate class from TextSpan2. It is stored under the id
                    // "text:sender-fax" and written back under that name, not as a nested
                    // text:span, which is position 6.
                    case 47:
                        TextSpan textSpan = new TextSpan(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-fax"),
                                textSpan));
                        continue;
                    case 48:
                        TextField textField = new TextField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-company"),
                                textField));
                        continue;
                    case 49:
                        FixedValueField fixedValueField = new FixedValueField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-phone-work"),
                                fixedValueField));
                        continue;
                    case 50:
                        FixedTextElement4 fixedTextElement4 = new FixedTextElement4(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-street"),
                                fixedTextElement4));
                        continue;
                    case 51:
                        FixedTextElement5 fixedTextElement5 = new FixedTextElement5(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-city"),
                                fixedTextElement5));
                        continue;
                    case 52:
                        FixedTextStyle fixedTextStyle = new FixedTextStyle(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-postal-code"),
                                fixedTextStyle));
                        continue;
                    case 53:
                        FixedTextElement9 fixedTextElement9 = new FixedTextElement9(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-country"),
                                fixedTextElement9));
                        continue;
                    case 54:
                        FixedText3 fixedText3 = new FixedText3(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sender-state-or-province"),
                                fixedText3));
                        continue;
                    case 55:
                        FixedTextElement7 fixedTextElement7 = new FixedTextElement7(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "author-name"),
                                fixedTextElement7));
                        continue;
                    case 56:
                        TextFixedElement textFixedElement = new TextFixedElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "author-initials"),
                                textFixedElement));
                        continue;
                    case 57:
                        TextDisplayElement textDisplayElement = new TextDisplayElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "chapter"), textDisplayElement));
                        continue;
                    case 58:
                        TextPropertiesElement textPropertiesElement = new TextPropertiesElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "file-name"),
                                textPropertiesElement));
                        continue;
                    case 59:
                        TemplateNameElement templateNameElement = new TemplateNameElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "template-name"),
                                templateNameElement));
                        continue;
                    case 60:
                        // text:sheet-name is not given an element object. The reader moves onto
                        // the next node, and that node's text is stored as a plain String. The
                        // sheet-name end tag that follows is passed over by the loop's next
                        // advance. It is neither a start element nor text, and its local name
                        // differs from startName. A self-closing one has no such node and is stored
                        // empty.
                        String sheetName = StringUtil.EMPTY;
                        if (!reader.isEmptyElement()) {
                            reader.advance();
                            sheetName = reader.getText();
                        }
                        // The value is a String rather than an element object. The matching cases
                        // in writeElement and createChild therefore treat position 60 as plain
                        // text as well, with writeText and an empty string.
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sheet-name"),
                                sheetName));
                        continue;
                    // Positions 61 to 68 are variable, user-field, sequence, expression and
                    // text-input children. Each is built from the reader and stored with its
                    // qualified table string as id.
                    case 61:
                        CellValue3 cellValue3 = new CellValue3(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "variable-set"),
                                cellValue3));
                        continue;
                    case 62:
                        TextFieldStyle textFieldStyle = new TextFieldStyle(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "variable-get"),
                                textFieldStyle));
                        continue;
                    case 63:
                        OdfUserField odfUserField = new OdfUserField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "variable-input"),
                                odfUserField));
                        continue;
                    case 64:
                        DataStyleElement dataStyleElement = new DataStyleElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "user-field-get"),
                                dataStyleElement));
                        continue;
                    case 65:
                        NamedDescribedElement namedDescribedElement = new NamedDescribedElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "user-field-input"),
                                namedDescribedElement));
                        continue;
                    case 66:
                        SequenceField sequenceField = new SequenceField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sequence"),
                                sequenceField));
                        continue;
                    // Stored as "text:expression" and written back by the CellValue case at the
                    // same position. The reader and writer switches must keep the same class for
                    // each position, or the cast in writeElement fails.
                    case 67:
                        CellValue cellValue = new CellValue(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "expression"),
                                cellValue));
                        continue;
                    case 68:
                        DescriptionElement descriptionElement = new DescriptionElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "text-input"),
                                descriptionElement));
                        continue;
                    case 69:
                        FixedTextElement8 fixedTextElement8 = new FixedTextElement8(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "initial-creator"),
                                fixedTextElement8));
                        continue;
                    case 70:
                        DateField dateField = new DateField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "creation-date"),
                                dateField));
                        continue;
                    case 71:
                        TextDateTimeField textDateTimeField = new TextDateTimeField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "creation-time"),
                                textDateTimeField));
                        continue;
                    case 72:
                        FixedTextProperties fixedTextProperties = new FixedTextProperties(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "description"),
                                fixedTextProperties));
                        continue;
                    case 73:
                        OdfCellValue odfCellValue = new OdfCellValue(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "user-defined"),
                                odfCellValue));
                        continue;
                    case 74:
                        TimeField timeField = new TimeField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "print-time"),
                                timeField));
                        continue;
                    case 75:
                        TextDate textDate = new TextDate(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "print-date"),
                                textDate));
                        continue;
                    case 76:
                        FixedTextField fixedTextField = new FixedTextField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "printed-by"),
                                fixedTextField));
                        continue;
                    case 77:
                        FixedText fixedText = new FixedText(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "title"), fixedText));
                        continue;
                    case 78:
                        FixedTextElement fixedTextElement = new FixedTextElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "subject"), fixedTextElement));
                        continue;
                    case 79:
                        FixedTextElement6 fixedTextElement6 = new FixedTextElement6(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "keywords"),
                                fixedTextElement6));
                        continue;
                    case 80:
                        EditingCyclesElement editingCyclesElement = new EditingCyclesElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "editing-cycles"),
                                editingCyclesElement));
                        continue;
                    case 81:
                        TextTimeField textTimeField = new TextTimeField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "editing-duration"),
                                textTimeField));
                        continue;
                    case 82:
                        DateFieldElement dateFieldElement = new DateFieldElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "modification-time"),
                                dateFieldElement));
                        continue;
                    // Positions 69 to 84 are the creator, date, time and document-property fields.
                    // As elsewhere, the class chosen here must match the cast used for the same
                    // position in writeElement and the class created in createChild.
                    case 83:
                        FixedDateField fixedDateField = new FixedDateField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "modification-date"),
                                fixedDateField));
                        continue;
                    case 84:
                        TextFixedField textFixedField = new TextFixedField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "creator"),
                                textFixedField));
                        continue;
                    case 85:
                        NumberFormatStyleElement numberFormatStyleElement = new NumberFormatStyleElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "page-count"),
                                numberFormatStyleElement));
                        continue;
                    // Positions 85 to 91 are the count fields, from page-count to object-count.
                    // Each has its own class, and the element name written back comes from the
                    // writer switch, not from the object.
                    case 86:
                        NumberFormatStyle5 numberFormatStyle5 = new NumberFormatStyle5(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "paragraph-count"),
                                numberFormatStyle5));
                        continue;
                    case 87:
                        NumberFormatStyle3 numberFormatStyle3 = new NumberFormatStyle3(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "word-count"),
                                numberFormatStyle3));
                        continue;
                    case 88:
                        NumberStyle3 numberStyle3 = new NumberStyle3(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "character-count"),
                                numberStyle3));
                        continue;
                    case 89:
                        NumberFormat3 numberFormat3 = new NumberFormat3(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "table-count"),
                                numberFormat3));
                        continue;
                    case 90:
                        NumberingFormat numberingFormat = new NumberingFormat(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "image-count"),
                                numberingFormat));
                        continue;
                    case 91:
                        NumberingStyle2 numberingStyle2 = new NumberingStyle2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "object-count"),
                                numberingStyle2));
                        continue;
                    // Positions 92 to 96 are the database-prefixed names in the text namespace.
                    // Their ids keep the "text:" prefix like all the others here.
                    case 92:
                        TableCell2 tableCell2 = new TableCell2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "database-display"),
                                tableCell2));
                        continue;
                    case 93:
                        DatabaseRange databaseRange = new DatabaseRange(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "database-next"),
                                databaseRange));
                        continue;
                    case 94:
                        DatabaseRange4 databaseRange4 = new DatabaseRange4(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "database-row-select"),
                                databaseRange4));
                        continue;
                    case 95:
                        DatabaseDisplayField databaseDisplayField = new DatabaseDisplayField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "database-row-number"),
                                databaseDisplayField));
                        continue;
                    case 96:
                        TableSource2 tableSource2 = new TableSource2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "database-name"),
                                tableSource2));
                        continue;
                    case 97:
                        TextPageProperties textPageProperties = new TextPageProperties(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "page-variable-set"),
                                textPageProperties));
                        continue;
                    case 98:
                        NumberingStyle numberingStyle = new NumberingStyle(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "page-variable-get"),
                                numberingStyle));
                        continue;
                    // Positions 97 to 111 cover page variables, placeholders, conditional and
                    // hidden text, references, script, macro, hidden paragraph, dde connection,
                    // measure and table formula.
                    case 99:
                        PlaceholderElement5 placeholderElement5 = new PlaceholderElement5(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "placeholder"),
                                placeholderElement5));
                        continue;
                    case 100:
                        ConditionalText conditionalText = new ConditionalText(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "conditional-text"),
                                conditionalText));
                        continue;
                    case 101:
                        ConditionalText2 conditionalText2 = new ConditionalText2(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "hidden-text"),
                                conditionalText2));
                        continue;
                    case 102:
                        TextReference textReference = new TextReference(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "reference-ref"),
                                textReference));
                        continue;
                    case 103:
                        BookmarkRefElement bookmarkRefElement = new BookmarkRefElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-ref"),
                                bookmarkRefElement));
                        continue;
                    case 104:
                        NoteReference noteReference = new NoteReference(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "note-ref"), noteReference));
                        continue;
                    case 105:
                        ReferenceField referenceField = new ReferenceField(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "sequence-ref"),
                                referenceField));
                        continue;
                    case 106:
                        HyperlinkElement3 hyperlinkElement3 = new HyperlinkElement3(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "script"), hyperlinkElement3));
                        continue;
                    case 107:
                        TextContainer textContainer = new TextContainer(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "execute-macro"),
                                textContainer));
                        continue;
                    case 108:
                        HiddenParagraphElement hiddenParagraphElement = new HiddenParagraphElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "hidden-paragraph"),
                                hiddenParagraphElement));
                        continue;
                    case 109:
                        ConnectionName connectionName = new ConnectionName(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "dde-connection"),
                                connectionName));
                        continue;
                    case 110:
                        TextKindElement textKindElement = new TextKindElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "measure"),
                                textKindElement));
                        continue;
                    case 111:
                        TextFormula textFormula = new TextFormula(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "table-formula"),
                                textFormula));
                        continue;
                    // Positions 112 to 121 are the table-of-contents, user-index,
                    // alphabetical-index and bibliography marks, including their -start and -end
                    // variants. The start, end and plain forms each get separate entries in the
                    // child list.
                    case 112:
                        TextHeading textHeading = new TextHeading(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark-start"),
                                textHeading));
                        continue;
                    case 113:
                        TextIdReference textIdReference = new TextIdReference(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark-end"),
                                textIdReference));
                        continue;
                    case 114:
                        TocMarkElement tocMarkElement = new TocMarkElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark"),
                                tocMarkElement));
                        continue;
                    case 115:
                        IndexMark indexMark = new IndexMark(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark-start"),
                                indexMark));
                        continue;
                    case 116:
                        SectionAnchor sectionAnchor = new SectionAnchor(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark-end"),
                                sectionAnchor));
                        continue;
                    case 117:
                        IndexMarkElement indexMarkElement = new IndexMarkElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark"),
                                indexMarkElement));
                        continue;
                    case 118:
                        TextSource textSource = new TextSource(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-start"),
                                textSource));
                        continue;
                    case 119:
                        TextIdElement textIdElement = new TextIdElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-end"),
                                textIdElement));
                        continue;
                    case 120:
                        IndexEntry indexEntry = new IndexEntry(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark"),
                                indexEntry));
                        continue;
                    case 121:
                        BibliographyElement bibliographyElement = new BibliographyElement(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("text:", "bibliography-mark"),
                                bibliographyElement));
                        continue;
                    // Positions 122 to 124 are the presentation-prefixed header, footer and
                    // date-time elements. Their ids keep the "presentation:" prefix, so
                    // writeElement writes them back under that prefix.
                    case 122:
                        EmptyElement15 emptyElement15 = new EmptyElement15(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("presentation:", "header"),
                                emptyElement15));
                        continue;
                    case 123:
                        EmptyElement11 emptyElement11 = new EmptyElement11(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("presentation:", "footer"),
                                emptyElement11));
                        continue;
                    case 124:
                        PlainElement5 plainElement5 = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringUtil.concat("presentation:", "date-time"),
                                plainElement5));
                        continue;
                    default:
                        // Unknown element: skip it; the reader is already on the next node
                        reader.skipElement();
                        // Tells the loop condition not to advance on the next pass, because the
                        // node the reader now rests on has not been looked at yet.
                        skipped = true;
                        continue;
                }
            }
            // Text, whitespace and significant whitespace nodes are kept as "_TEXT" children
            if (!(reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14)) {
                String text = reader.getText();
                // The id is the literal "_TEXT" with no prefix. It matches table position 125,
                // which writeElement writes as bare character content.
                this.children.addItem(new NamedObject("_TEXT", text));
            }
        }

    }

    /**
     * Creates an empty span with no attributes and no children, for building a span through
     * createChild and setStyleName instead of a reader.
     */
    public TextSpan2() {
        this.initChildren();
    }

    /**
     * Shared by both constructors so that the child list exists before attributes or children are
     * added.
     */
    private void initChildren() {
        this.children = new ItemList<NamedObject>();
    }

    /**
     * Writes this span under the prefix and local name given by the caller, so the element name
     * comes from the parent that owns it and not from this object. The attributes come first, then
     * each child in list order, then the end tag. The reader constructor's lookup and this switch
     * must agree position by position, or read content is not written back the same way.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Callers pass the name explicitly. For example, a parent span writes its nested spans
        // with "text" and "span" at case 6 below.
        writer.writeStartElement(prefix, localName, null);
        // Attributes are written in this fixed order, style-name before class-names, and each only
        // when its field is not null.
        if (this.styleName != null) {
            writer.writeAttribute("text:style-name", this.styleName);
        }
        if (this.classNames != null) {
            writer.writeAttribute("text:class-names", this.classNames);
        }
        NamedObject elementItem;
        // The iterator walks the live child list, so entries added through getChildren or
        // createChild before this call are written in the order they were appended.
        Iterator iterator = this.children.iterator();
        // The finally block disposes of the iterator even when a child's write throws.
        try {
            while (iterator.hasNext()) {
                elementItem = (NamedObject) iterator.next();
                // Looks up the position of the stored id, then casts the value to the class that
                // position holds. An entry whose value does not match its id's class fails the
                // cast. An id that matches no case, such as an attribute name or any string
                // outside the table, is passed over and writes nothing, because this switch has no
                // default.
                switch (nameTable.indexOf(((NamedObject) elementItem).getId())) {
                    // Each child writes itself, with the prefix and local name given here. The
                    // write method's name differs from class to class, so each case calls the one
                    // its class has.
                    case 2:
                        ((TextCount) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "s");
                        continue;
                    case 3:
                        ((TabRef) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "tab");
                        continue;
                    case 4:
                        ((EmptyElement4) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "line-break");
                        continue;
                    case 5:
                        ((PlainElement7) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "soft-page-break");
                        continue;
                    // Recursion for nested spans. The inner span writes its own attributes, its
                    // own children and its own end tag before the loop goes on to the next entry.
                    case 6:
                        ((TextSpan2) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "span");
                        continue;
                    case 7:
                        ((HyperlinkElement) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "a");
                        continue;
                    // The call gets the same prefix and local name that the reader constructor
                    // used to build this entry's id, so a text:bookmark read in is written back as
                    // text:bookmark.
                    case 8:
                        ((TextName) ((NamedObject) elementItem).getValue()).writeTo("text", writer, "bookmark");
                        continue;
                    case 9:
                        ((NamedTextElement2) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "bookmark-start");
                        continue;
                    case 10:
                        ((NamedTextElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "bookmark-end");
                        continue;
                    case 11:
                        ((ReferenceMarkElement) ((NamedObject) elementItem).getValue())
                                .write("text", writer, "reference-mark");
                        continue;
                    case 12:
                        ((NamedText) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "reference-mark-start");
                        continue;
                    case 13:
                        ((NameElement2) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "reference-mark-end");
                        continue;
                    case 14:
                        ((Footnote) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "note");
                        continue;
                    case 15:
                        ((RubyElement) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "ruby");
                        continue;
                    // Written under the office prefix, matching the "office:annotation" id given
                    // to this entry by the reader constructor and by createChild.
                    case 16:
                        ((AnnotationElement) ((NamedObject) elementItem).getValue())
                                .writeElement("office", writer, "annotation");
                        continue;
                    case 17:
                        ((TrackedChange) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "change-marks");
                        continue;
                    // Shape children from position 18 on are written under the draw prefix, except
                    // position 33, which is written under dr3d.
                    case 18:
                        ((DrawShape4) ((NamedObject) elementItem).getValue()).writeElement("draw", writer, "rect");
                        continue;
                    case 19:
                        ((LineShape2) ((NamedObject) elementItem).getValue()).writeElement("draw", writer, "line");
                        continue;
                    case 20:
                        ((DrawShapeElement) ((NamedObject) elementItem).getValue()).writeElement("draw", writer, "polyline");
                        continue;
                    case 21:
                        ((DrawShapeProps) ((NamedObject) elementItem).getValue()).writeTo("draw", writer, "polygon");
                        continue;
                    case 22:
                        ((ShapeElement) ((NamedObject) elementItem).getValue())
                                .writeElement("draw", writer, "regular-polygon");
                        continue;
                    case 23:
                        ((DrawShape) ((NamedObject) elementItem).getValue()).writeAttributes("draw", writer, "path");
                        continue;
                    case 24:
                        ((DrawShape3) ((NamedObject) elementItem).getValue()).writeElement("draw", writer, "circle");
                        continue;
                    case 25:
                        ((DrawArc) ((NamedObject) elementItem).getValue()).writeElement("draw", writer, "ellipse");
                        continue;
                    case 26:
                        ((GroupShape2) ((NamedObject) elementItem).getValue()).writeElement("draw", writer, "g");
                        continue;
                    case 27:
                        ((DrawPage) ((NamedObject) elementItem).getValue())
                                .writeElement("draw", writer, "page-thumbnail");
                        continue;
                    case 28:
                        ((DrawFrame2) ((NamedObject) elementItem).getValue()).writeElement("draw", writer, "frame");
                        continue;
                    case 29:
                        ((DrawingShape) ((NamedObject) elementItem).getValue())
                                .writeElement("draw", writer, "measure");
                        continue;
                    case 30:
                        ((CaptionShape) ((NamedObject) elementItem).getValue()).writeElement("draw", writer, "caption");
                        continue;
                    case 31:
                        ((ConnectorElement) ((NamedObject) elementItem).getValue())
                                .writeElement("draw", writer, "connector");
                        continue;
                    case 32:
                        ((DrawControlElement) ((NamedObject) elementItem).getValue())
                                .writeElement("draw", writer, "control");
                        continue;
                    case 33:
                        ((Scene3D2) ((NamedObject) elementItem).getValue()).writeElement("dr3d", writer, "scene");
                        continue;
                    case 34:
                        ((DrawShapeElement3) ((NamedObject) elementItem).getValue())
                                .write("draw", writer, "custom-shape");
                        continue;
                    case 35:
                        ((HyperlinkElement2) ((NamedObject) elementItem).getValue()).writeElement("draw", writer, "a");
                        continue;
                    case 36:
                        ((TextDateField2) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "date");
                        continue;
                    case 37:
                        ((TextDateField) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "time");
                        continue;
                    case 38:
                        ((NumberingElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "page-number");
                        continue;
                    case 39:
                        ((TextPageElement) ((NamedObject) elementItem).getValue())
                                .writeContent("text", writer, "page-continuation");
                        continue;
                    case 40:
                        ((FixedTextElement3) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "sender-firstname");
                        continue;
                    case 41:
                        ((TextFixedElement2) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "sender-lastname");
                        continue;
                    case 42:
                        ((TextParagraph) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "sender-initials");
                        continue;
                    case 43:
                        ((FixedText2) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "sender-title");
                        continue;
                    case 44:
                        ((FixedText4) ((NamedObject) elementItem).getValue())
                                .writeContent("text", writer, "sender-position");
                        continue;
                    case 45:
                        ((FixedTextElement2) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "sender-email");
                        continue;
                    case 46:
                        ((TextFixedProperty) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "sender-phone-private");
                        continue;
                    // This position holds a TextSpan, not a TextSpan2, and it is written as
                    // text:sender-fax, matching the id it was stored under.
                    case 47:
                        ((TextSpan) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "sender-fax");
                        continue;
                    case 48:
                        ((TextField) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "sender-company");
                        continue;
                    case 49:
                        ((FixedValueField) ((NamedObject) elementItem).getValue())
                                .serialize("text", writer, "sender-phone-work");
                        continue;
                    case 50:
                        ((FixedTextElement4) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "sender-street");
                        continue;
                    case 51:
                        ((FixedTextElement5) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "sender-city");
                        continue;
                    case 52:
                        ((FixedTextStyle) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "sender-postal-code");
                        continue;
                    case 53:
                        ((FixedTextElement9) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "sender-country");
                        continue;
                    case 54:
                        ((FixedText3) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "sender-state-or-province");
                        continue;
                    case 55:
                        ((FixedTextElement7) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "author-name");
                        continue;
                    case 56:
                        ((TextFixedElement) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "author-initials");
                        continue;
                    case 57:
                        ((TextDisplayElement) ((NamedObject) elementItem).getValue())
                                .writeContent("text", writer, "chapter");
                        continue;
                    case 58:
                        ((TextPropertiesElement) ((NamedObject) elementItem).getValue())
                                .writeContent("text", writer, "file-name");
                        continue;
                    case 59:
                        ((TemplateNameElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "template-name");
                        continue;
                    // Position 60 holds a plain String, which goes to the inherited writeText
                    // helper as the element's content. An entry made by createChild holds an empty
                    // string here.
                    case 60:
                        this.writeText("text", writer, "sheet-name", (String) ((NamedObject) elementItem).getValue(), false);
                        continue;
                    case 61:
                        ((CellValue3) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "variable-set");
                        continue;
                    case 62:
                        ((TextFieldStyle) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "variable-get");
                        continue;
                    case 63:
                        ((OdfUserField) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "variable-input");
                        continue;
                    case 64:
                        ((DataStyleElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "user-field-get");
                        continue;
                    case 65:
                        ((NamedDescribedElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "user-field-input");
                        continue;
                    case 66:
                        ((SequenceField) ((NamedObject) elementItem).getValue())
                                .serialize("text", writer, "sequence");
                        continue;
                    case 67:
                        ((CellValue) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "expression");
                        continue;
                    case 68:
                        ((DescriptionElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "text-input");
                        continue;
                    case 69:
                        ((FixedTextElement8) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "initial-creator");
                        continue;
                    case 70:
                        ((DateField) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "creation-date");
                        continue;
                    case 71:
                        ((TextDateTimeField) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "creation-time");
                        continue;
                    case 72:
                        ((FixedTextProperties) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "description");
                        continue;
                    case 73:
                        ((OdfCellValue) ((NamedObject) elementItem).getValue())
                                .writeContent("text", writer, "user-defined");
                        continue;
                    case 74:
                        ((TimeField) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "print-time");
                        continue;
                    case 75:
                        ((TextDate) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "print-date");
                        continue;
                    case 76:
                        ((FixedTextField) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "printed-by");
                        continue;
                    case 77:
                        ((FixedText) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "title");
                        continue;
                    case 78:
                        ((FixedTextElement) ((NamedObject) elementItem).getValue()).writeElement("text", writer, "subject");
                        continue;
                    case 79:
                        ((FixedTextElement6) ((NamedObject) elementItem).getValue()).writeContent("text", writer, "keywords");
                        continue;
                    case 80:
                        ((EditingCyclesElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "editing-cycles");
                        continue;
                    case 81:
                        ((TextTimeField) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "editing-duration");
                        continue;
                    case 82:
                        ((DateFieldElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "modification-time");
                        continue;
                    case 83:
                        ((FixedDateField) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "modification-date");
                        continue;
                    case 84:
                        ((TextFixedField) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "creator");
                        continue;
                    case 85:
                        ((NumberFormatStyleElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "page-count");
                        continue;
                    case 86:
                        ((NumberFormatStyle5) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "paragraph-count");
                        continue;
                    case 87:
                        ((NumberFormatStyle3) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "word-count");
                        continue;
                    case 88:
                        ((NumberStyle3) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "character-count");
                        continue;
                    case 89:
                        ((NumberFormat3) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "table-count");
                        continue;
                    case 90:
                        ((NumberingFormat) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "image-count");
                        continue;
                    case 91:
                        ((NumberingStyle2) ((NamedObject) elementItem).getValue())
                                .write("text", writer, "object-count");
                        continue;
                    case 92:
                        ((TableCell2) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "database-display");
                        continue;
                    case 93:
                        ((DatabaseRange) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "database-next");
                        continue;
                    case 94:
                        ((DatabaseRange4) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "database-row-select");
                        continue;
                    case 95:
                        ((DatabaseDisplayField) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "database-row-number");
                        continue;
                    case 96:
                        ((TableSource2) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "database-name");
                        continue;
                    case 97:
                        ((TextPageProperties) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "page-variable-set");
                        continue;
                    case 98:
                        ((NumberingStyle) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "page-variable-get");
                        continue;
                    case 99:
                        ((PlaceholderElement5) ((NamedObject) elementItem).getValue())
                                .write("text", writer, "placeholder");
                        continue;
                    case 100:
                        ((ConditionalText) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "conditional-text");
                        continue;
                    case 101:
                        ((ConditionalText2) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "hidden-text");
                        continue;
                    case 102:
                        ((TextReference) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "reference-ref");
                        continue;
                    case 103:
                        ((BookmarkRefElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "bookmark-ref");
                        continue;
                    case 104:
                        ((NoteReference) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "note-ref");
                        continue;
                    case 105:
                        ((ReferenceField) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "sequence-ref");
                        continue;
                    case 106:
                        ((HyperlinkElement3) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "script");
                        continue;
                    case 107:
                        ((TextContainer) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "execute-macro");
                        continue;
                    case 108:
                        ((HiddenParagraphElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "hidden-paragraph");
                        continue;
                    case 109:
                        ((ConnectionName) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "dde-connection");
                        continue;
                    case 110:
                        ((TextKindElement) ((NamedObject) elementItem).getValue())
                                .write("text", writer, "measure");
                        continue;
                    case 111:
                        ((TextFormula) ((NamedObject) elementItem).getValue())
                                .write("text", writer, "table-formula");
                        continue;
                    case 112:
                        ((TextHeading) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "toc-mark-start");
                        continue;
                    case 113:
                        ((TextIdReference) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "toc-mark-end");
                        continue;
                    case 114:
                        ((TocMarkElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "toc-mark");
                        continue;
                    case 115:
                        ((IndexMark) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "user-index-mark-start");
                        continue;
                    case 116:
                        ((SectionAnchor) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "user-index-mark-end");
                        continue;
                    case 117:
                        ((IndexMarkElement) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "user-index-mark");
                        continue;
                    case 118:
                        ((TextSource) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "alphabetical-index-mark-start");
                        continue;
                    case 119:
                        ((TextIdElement) ((NamedObject) elementItem).getValue())
                                .serialize("text", writer, "alphabetical-index-mark-end");
                        continue;
                    case 120:
                        ((IndexEntry) ((NamedObject) elementItem).getValue())
                                .writeTo("text", writer, "alphabetical-index-mark");
                        continue;
                    case 121:
                        ((BibliographyElement) ((NamedObject) elementItem).getValue())
                                .writeElement("text", writer, "bibliography-mark");
                        continue;
                    // Positions 122 to 124 are written under the presentation prefix, matching
                    // their stored ids.
                    case 122:
                        ((EmptyElement15) ((NamedObject) elementItem).getValue())
                                .writeTo("presentation", writer, "header");
                        continue;
                    case 123:
                        ((EmptyElement11) ((NamedObject) elementItem).getValue())
                                .writeContent("presentation", writer, "footer");
                        continue;
                    case 124:
                        ((PlainElement5) ((NamedObject) elementItem).getValue())
                                .writeTo("presentation", writer, "date-time");
                        continue;
                    // Text entries are written with writeString as character content, with no
                    // element around them, in their place among the child elements. An empty
                    // string, as createChild makes, writes no visible text.
                    case 125:
                        writer.writeString((String) ((NamedObject) elementItem).getValue());
                        continue;
                }
            }
        } finally {
            // Runs whether or not a child write threw. The iterator is disposed only when
            // TypeChecks.isInstance reports it as a Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Reached only when every child was written without an exception. If a child throws, the
        // exception leaves this method before the span's end tag is written.
        writer.writeEndElement();
    }

    /**
     * Appends a new, empty child of the named kind and returns it so the caller can fill it in.
     * The name must be a qualified table string, for example "text:tab", which gives a new TabRef
     * stored under "text:tab". Calling it twice with the same name appends two separate entries.
     * The new entry always goes at the end of the list, after any existing children.
     */
    public final NamedObject createChild(String name) {
        NamedObject element;
        // This uses the same position numbers as the reader constructor and writeElement, so each
        // created entry has an id and value class that writeElement can cast and write.
        switch (nameTable.indexOf(name)) {
            case 2:
                element = new NamedObject(StringUtil.concat("text:", "s"), new TextCount());
                break;
            case 3:
                element = new NamedObject(StringUtil.concat("text:", "tab"), new TabRef());
                break;
            case 4:
                element = new NamedObject(StringUtil.concat("text:", "line-break"), new EmptyElement4());
                break;
            case 5:
                element = new NamedObject(StringUtil.concat("text:", "soft-page-break"), new PlainElement7());
                break;
            // Creates a nested span through the no-argument constructor, with no attributes and an
            // empty child list of its own.
            case 6:
                element = new NamedObject(StringUtil.concat("text:", "span"), new TextSpan2());
                break;
            case 7:
                element = new NamedObject(StringUtil.concat("text:", "a"), new HyperlinkElement());
                break;
            case 8:
                element = new NamedObject(StringUtil.concat("text:", "bookmark"), new TextName());
                break;
            case 9:
                element = new NamedObject(StringUtil.concat("text:", "bookmark-start"), new NamedTextElement2());
                break;
            case 10:
                element = new NamedObject(StringUtil.concat("text:", "bookmark-end"), new NamedTextElement());
                break;
            case 11:
                element = new NamedObject(StringUtil.concat("text:", "reference-mark"), new ReferenceMarkElement());
                break;
            case 12:
                element = new NamedObject(StringUtil.concat("text:", "reference-mark-start"), new NamedText());
                break;
            case 13:
                element = new NamedObject(StringUtil.concat("text:", "reference-mark-end"), new NameElement2());
                break;
            case 14:
                element = new NamedObject(StringUtil.concat("text:", "note"), new Footnote());
                break;
            case 15:
                element = new NamedObject(StringUtil.concat("text:", "ruby"), new RubyElement());
                break;
            case 16:
                element = new NamedObject(StringUtil.concat("office:", "annotation"), new AnnotationElement());
                break;
            case 17:
                element = new NamedObject(StringUtil.concat("text:", "change-marks"), new TrackedChange());
                break;
            case 18:
                element = new NamedObject(StringUtil.concat("draw:", "rect"), new DrawShape4());
                break;
            case 19:
                element = new NamedObject(StringUtil.concat("draw:", "line"), new LineShape2());
                break;
            case 20:
                element = new NamedObject(StringUtil.concat("draw:", "polyline"), new DrawShapeElement());
                break;
            case 21:
                element = new NamedObject(StringUtil.concat("draw:", "polygon"), new DrawShapeProps());
                break;
            case 22:
                element = new NamedObject(StringUtil.concat("draw:", "regular-polygon"), new ShapeElement());
                break;
            case 23:
                element = new NamedObject(StringUtil.concat("draw:", "path"), new DrawShape());
                break;
            case 24:
                element = new NamedObject(StringUtil.concat("draw:", "circle"), new DrawShape3());
                break;
            case 25:
                element = new NamedObject(StringUtil.concat("draw:", "ellipse"), new DrawArc());
                break;
            case 26:
                element = new NamedObject(StringUtil.concat("draw:", "g"), new GroupShape2());
                break;
            case 27:
                element = new NamedObject(StringUtil.concat("draw:", "page-thumbnail"), new DrawPage());
                break;
            case 28:
                element = new NamedObject(StringUtil.concat("draw:", "frame"), new DrawFrame2());
                break;
            case 29:
                element = new NamedObject(StringUtil.concat("draw:", "measure"), new DrawingShape());
                break;
            case 30:
                element = new NamedObject(StringUtil.concat("draw:", "caption"), new CaptionShape());
                break;
            case 31:
                element = new NamedObject(StringUtil.concat("draw:", "connector"), new ConnectorElement());
                break;
            case 32:
                element = new NamedObject(StringUtil.concat("draw:", "control"), new DrawControlElement());
                break;
            case 33:
                element = new NamedObject(StringUtil.concat("dr3d:", "scene"), new Scene3D2());
                break;
            case 34:
                element = new NamedObject(StringUtil.concat("draw:", "custom-shape"), new DrawShapeElement3());
                break;
            case 35:
                element = new NamedObject(StringUtil.concat("draw:", "a"), new HyperlinkElement2());
                break;
            case 36:
                element = new NamedObject(StringUtil.concat("text:", "date"), new TextDateField2());
                break;
            case 37:
                element = new NamedObject(StringUtil.concat("text:", "time"), new TextDateField());
                break;
            case 38:
                element = new NamedObject(StringUtil.concat("text:", "page-number"), new NumberingElement());
                break;
            case 39:
                element = new NamedObject(StringUtil.concat("text:", "page-continuation"), new TextPageElement());
                break;
            case 40:
                element = new NamedObject(StringUtil.concat("text:", "sender-firstname"), new FixedTextElement3());
                break;
            case 41:
                element = new NamedObject(StringUtil.concat("text:", "sender-lastname"), new TextFixedElement2());
                break;
            case 42:
                element = new NamedObject(StringUtil.concat("text:", "sender-initials"), new TextParagraph());
                break;
            case 43:
                element = new NamedObject(StringUtil.concat("text:", "sender-title"), new FixedText2());
                break;
            case 44:
                element = new NamedObject(StringUtil.concat("text:", "sender-position"), new FixedText4());
                break;
            case 45:
                element = new NamedObject(StringUtil.concat("text:", "sender-email"), new FixedTextElement2());
                break;
            case 46:
                element = new NamedObject(StringUtil.concat("text:", "sender-phone-private"), new TextFixedProperty());
                break;
            case 47:
                element = new NamedObject(StringUtil.concat("text:", "sender-fax"), new TextSpan());
                break;
            case 48:
                element = new NamedObject(StringUtil.concat("text:", "sender-company"), new TextField());
                break;
            case 49:
                element = new NamedObject(StringUtil.concat("text:", "sender-phone-work"), new FixedValueField());
                break;
            case 50:
                element = new NamedObject(StringUtil.concat("text:", "sender-street"), new FixedTextElement4());
                break;
            case 51:
                element = new NamedObject(StringUtil.concat("text:", "sender-city"), new FixedTextElement5());
                break;
            case 52:
                element = new NamedObject(StringUtil.concat("text:", "sender-postal-code"), new FixedTextStyle());
                break;
            case 53:
                element = new NamedObject(StringUtil.concat("text:", "sender-country"), new FixedTextElement9());
                break;
            case 54:
                element = new NamedObject(StringUtil.concat("text:", "sender-state-or-province"), new FixedText3());
                break;
            case 55:
                element = new NamedObject(StringUtil.concat("text:", "author-name"), new FixedTextElement7());
                break;
            case 56:
                element = new NamedObject(StringUtil.concat("text:", "author-initials"), new TextFixedElement());
                break;
            case 57:
                element = new NamedObject(StringUtil.concat("text:", "chapter"), new TextDisplayElement());
                break;
            case 58:
                element = new NamedObject(StringUtil.concat("text:", "file-name"), new TextPropertiesElement());
                break;
            case 59:
                element = new NamedObject(StringUtil.concat("text:", "template-name"), new TemplateNameElement());
                break;
            // Position 60 stores an empty string instead of an element object. writeElement passes
            // that string to writeText when the span is written.
            case 60:
                element = new NamedObject(StringUtil.concat("text:", "sheet-name"), StringUtil.EMPTY);
                break;
            case 61:
                element = new NamedObject(StringUtil.concat("text:", "variable-set"), new CellValue3());
                break;
            case 62:
                element = new NamedObject(StringUtil.concat("text:", "variable-get"), new TextFieldStyle());
                break;
            case 63:
                element = new NamedObject(StringUtil.concat("text:", "variable-input"), new OdfUserField());
                break;
            case 64:
                element = new NamedObject(StringUtil.concat("text:", "user-field-get"), new DataStyleElement());
                break;
            case 65:
                element = new NamedObject(StringUtil.concat("text:", "user-field-input"), new NamedDescribedElement());
                break;
            case 66:
                element = new NamedObject(StringUtil.concat("text:", "sequence"), new SequenceField());
                break;
            case 67:
                element = new NamedObject(StringUtil.concat("text:", "expression"), new CellValue());
                break;
            case 68:
                element = new NamedObject(StringUtil.concat("text:", "text-input"), new DescriptionElement());
                break;
            case 69:
                element = new NamedObject(StringUtil.concat("text:", "initial-creator"), new FixedTextElement8());
                break;
            case 70:
                element = new NamedObject(StringUtil.concat("text:", "creation-date"), new DateField());
                break;
            case 71:
                element = new NamedObject(StringUtil.concat("text:", "creation-time"), new TextDateTimeField());
                break;
            case 72:
                element = new NamedObject(StringUtil.concat("text:", "description"), new FixedTextProperties());
                break;
            case 73:
                element = new NamedObject(StringUtil.concat("text:", "user-defined"), new OdfCellValue());
                break;
            case 74:
                element = new NamedObject(StringUtil.concat("text:", "print-time"), new TimeField());
                break;
            case 75:
                element = new NamedObject(StringUtil.concat("text:", "print-date"), new TextDate());
                break;
            case 76:
                element = new NamedObject(StringUtil.concat("text:", "printed-by"), new FixedTextField());
                break;
            case 77:
                element = new NamedObject(StringUtil.concat("text:", "title"), new FixedText());
                break;
            case 78:
                element = new NamedObject(StringUtil.concat("text:", "subject"), new FixedTextElement());
                break;
            case 79:
                element = new NamedObject(StringUtil.concat("text:", "keywords"), new FixedTextElement6());
                break;
            case 80:
                element = new NamedObject(StringUtil.concat("text:", "editing-cycles"), new EditingCyclesElement());
                break;
            case 81:
                element = new NamedObject(StringUtil.concat("text:", "editing-duration"), new TextTimeField());
                break;
            case 82:
                element = new NamedObject(StringUtil.concat("text:", "modification-time"), new DateFieldElement());
                break;
            case 83:
                element = new NamedObject(StringUtil.concat("text:", "modification-date"), new FixedDateField());
                break;
            case 84:
                element = new NamedObject(StringUtil.concat("text:", "creator"), new TextFixedField());
                break;
            case 85:
                element = new NamedObject(StringUtil.concat("text:", "page-count"), new NumberFormatStyleElement());
                break;
            case 86:
                element = new NamedObject(StringUtil.concat("text:", "paragraph-count"), new NumberFormatStyle5());
                break;
            case 87:
                element = new NamedObject(StringUtil.concat("text:", "word-count"), new NumberFormatStyle3());
                break;
            case 88:
                element = new NamedObject(StringUtil.concat("text:", "character-count"), new NumberStyle3());
                break;
            case 89:
                element = new NamedObject(StringUtil.concat("text:", "table-count"), new NumberFormat3());
                break;
            case 90:
                element = new NamedObject(StringUtil.concat("text:", "image-count"), new NumberingFormat());
                break;
            case 91:
                element = new NamedObject(StringUtil.concat("text:", "object-count"), new NumberingStyle2());
                break;
            case 92:
                element = new NamedObject(StringUtil.concat("text:", "database-display"), new TableCell2());
                break;
            case 93:
                element = new NamedObject(StringUtil.concat("text:", "database-next"), new DatabaseRange());
                break;
            case 94:
                element = new NamedObject(StringUtil.concat("text:", "database-row-select"), new DatabaseRange4());
                break;
            case 95:
                element = new NamedObject(StringUtil.concat("text:", "database-row-number"), new DatabaseDisplayField());
                break;
            case 96:
                element = new NamedObject(StringUtil.concat("text:", "database-name"), new TableSource2());
                break;
            case 97:
                element = new NamedObject(StringUtil.concat("text:", "page-variable-set"), new TextPageProperties());
                break;
            case 98:
                element = new NamedObject(StringUtil.concat("text:", "page-variable-get"), new NumberingStyle());
                break;
            case 99:
                element = new NamedObject(StringUtil.concat("text:", "placeholder"), new PlaceholderElement5());
                break;
            case 100:
                element = new NamedObject(StringUtil.concat("text:", "conditional-text"), new ConditionalText());
                break;
            case 101:
                element = new NamedObject(StringUtil.concat("text:", "hidden-text"), new ConditionalText2());
                break;
            case 102:
                element = new NamedObject(StringUtil.concat("text:", "reference-ref"), new TextReference());
                break;
            case 103:
                element = new NamedObject(StringUtil.concat("text:", "bookmark-ref"), new BookmarkRefElement());
                break;
            case 104:
                element = new NamedObject(StringUtil.concat("text:", "note-ref"), new NoteReference());
                break;
            case 105:
                element = new NamedObject(StringUtil.concat("text:", "sequence-ref"), new ReferenceField());
                break;
            case 106:
                element = new NamedObject(StringUtil.concat("text:", "script"), new HyperlinkElement3());
                break;
            case 107:
                element = new NamedObject(StringUtil.concat("text:", "execute-macro"), new TextContainer());
                break;
            case 108:
                element = new NamedObject(StringUtil.concat("text:", "hidden-paragraph"), new HiddenParagraphElement());
                break;
            case 109:
                element = new NamedObject(StringUtil.concat("text:", "dde-connection"), new ConnectionName());
                break;
            case 110:
                element = new NamedObject(StringUtil.concat("text:", "measure"), new TextKindElement());
                break;
            case 111:
                element = new NamedObject(StringUtil.concat("text:", "table-formula"), new TextFormula());
                break;
            case 112:
                element = new NamedObject(StringUtil.concat("text:", "toc-mark-start"), new TextHeading());
                break;
            case 113:
                element = new NamedObject(StringUtil.concat("text:", "toc-mark-end"), new TextIdReference());
                break;
            case 114:
                element = new NamedObject(StringUtil.concat("text:", "toc-mark"), new TocMarkElement());
                break;
            case 115:
                element = new NamedObject(StringUtil.concat("text:", "user-index-mark-start"), new IndexMark());
                break;
            case 116:
                element = new NamedObject(StringUtil.concat("text:", "user-index-mark-end"), new SectionAnchor());
                break;
            case 117:
                element = new NamedObject(StringUtil.concat("text:", "user-index-mark"), new IndexMarkElement());
                break;
            case 118:
                element = new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-start"), new TextSource());
                break;
            case 119:
                element = new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-end"), new TextIdElement());
                break;
            case 120:
                element = new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark"), new IndexEntry());
                break;
            case 121:
                element = new NamedObject(StringUtil.concat("text:", "bibliography-mark"), new BibliographyElement());
                break;
            case 122:
                element = new NamedObject(StringUtil.concat("presentation:", "header"), new EmptyElement15());
                break;
            case 123:
                element = new NamedObject(StringUtil.concat("presentation:", "footer"), new EmptyElement11());
                break;
            case 124:
                element = new NamedObject(StringUtil.concat("presentation:", "date-time"), new PlainElement5());
                break;
            // Creates an empty text entry. The caller must replace it through the returned
            // NamedObject, since writeElement writes its stored string as-is.
            case 125:
                element = new NamedObject("_TEXT", StringUtil.EMPTY);
                break;
            // Any name outside positions 2 to 125 throws, including the attribute names at 0 and
            // 1. Example: "text:style-name" gives position 0 and throws with the message "Wrong
            // element: text:style-name", and the child list is left unchanged.
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        // Appended only after the switch has produced an entry, so a name that throws adds
        // nothing.
        this.children.addItem(element);
        return element;
    }

    /**
     * Returns null when no style-name was read or set. writeElement then omits the attribute.
     */
    public final String getStyleName() {
        return this.styleName;
    }

    /**
     * Setting null removes the attribute from the next writeElement output. Any other value,
     * including an empty string, is written as given.
     */
    public final void setStyleName(String value) {
        this.styleName = value;
    }

    /**
     * Returns the field itself, not a copy, so anything added or removed through it changes what
     * writeElement emits. Entries added directly must pair a table id with the matching value
     * class, or writeElement skips them or fails the cast.
     */
    public final ItemList<NamedObject> getChildren() {
        return this.children;
    }

}
