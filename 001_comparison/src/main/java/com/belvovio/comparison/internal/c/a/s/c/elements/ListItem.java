/*
 * Reads one element from an XmlReader into eight attribute fields and an ordered list of child
 * objects, and writes it back through an XmlWriter. Both directions depend on the static
 * attributeIndex table. Positions 0–7 name the attributes, 8–131 name the child elements, and 132
 * is the text marker "_TEXT". The attribute handler, the reading switch and the writing switch all
 * use these positions as their case numbers. Each recognised child or text run is stored as a
 * NamedObject keyed by its qualified name. writeTo replays that list in stored order, so text and
 * elements come out interleaved as they were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shaded.library.documents.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shaded.library.documents.util.collections.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.shaded.library.documents.system.runtime.xml.ValueConverter;

import java.util.Iterator;

/**
 * Element with outline level and numbering attributes and a list of inline child elements.
 */
public class ListItem extends OdfElementBase {
    /**
     * Set from "text:outline-level". initDefaults does not touch it, so it starts at the Java
     * default of 0. writeTo emits it unconditionally, so an item read without the attribute is
     * still written with one: the value 0 as converted by ValueConverter.toXmlString.
     */
    private long outlineLevel;
    /**
     * Starts false and is set from "text:restart-numbering" through ValueConverter.toBoolean.
     * writeTo writes the attribute only while the flag is true. A source value that converts to
     * false is therefore written back the same way as a missing attribute: nothing.
     */
    private boolean restartNumbering;
    /**
     * initDefaults sets this to 4294967295L, the value with all 32 low bits set. writeTo treats
     * those 32 low bits as "no start value" and omits the attribute. Any parsed value whose low 32
     * bits differ from that pattern is written out.
     */
    private long startValue;
    /**
     * Same pattern as restartNumbering. It defaults to false, is converted with
     * ValueConverter.toBoolean, and is written only while true.
     */
    private boolean isListHeader;
    /**
     * This and the next three string fields hold the raw attribute text with no checking or
     * trimming. They stay null when the attribute is absent, and writeTo writes each one only when
     * it is non-null. A missing attribute is therefore not turned into an empty one on output.
     */
    private String styleName;
    private String classNames;
    private String condStyleName;
    private String id ;

    /**
     * Holds every child element and text run in document order. Each entry's id is a qualified
     * name from attributeIndex or "_TEXT". The value is the parsed child object, or a plain String
     * for text:number, text:sheet-name and "_TEXT". initDefaults creates the list. Only the
     * reading constructor adds to it, and writeTo iterates it once per call.
     */
    private ItemList<NamedObject> children;

    /**
     * One table shared by attributes (0–7), child elements (8–131) and the text marker (132).
     * Every case label in the three switches is a position in this array. Inserting, removing or
     * reordering a name shifts every later position, and all three switches must then be
     * renumbered to match. Because attributes and elements share the table, an attribute carrying
     * an element's name is rejected by the handler, and an element carrying an attribute's name
     * reaches the default branch and is skipped.
     */
    private static final NameIndex attributeIndex = new NameIndex(new String[] { "text:outline-level", "text:restart-numbering", "text:start-value", "text:is-list-header", "text:style-name", "text:class-names", "text:cond-style-name", "text:id", "text:number", "text:s", "text:tab", "text:line-break", "text:soft-page-break", "text:span", "text:a", "text:bookmark", "text:bookmark-start", "text:bookmark-end", "text:reference-mark", "text:reference-mark-start", "text:reference-mark-end", "text:note", "text:ruby", "office:annotation", "text:change-marks", "draw:rect", "draw:line", "draw:polyline", "draw:polygon", "draw:regular-polygon", "draw:path", "draw:circle", "draw:ellipse", "draw:g", "draw:page-thumbnail", "draw:frame", "draw:measure", "draw:caption", "draw:connector", "draw:control", "dr3d:scene", "draw:custom-shape", "draw:a", "text:date", "text:time", "text:page-number", "text:page-continuation", "text:sender-firstname", "text:sender-lastname", "text:sender-initials", "text:sender-title", "text:sender-position", "text:sender-email", "text:sender-phone-private", "text:sender-fax", "text:sender-company", "text:sender-phone-work", "text:sender-street", "text:sender-city", "text:sender-postal-code", "text:sender-country", "text:sender-state-or-province", "text:author-name", "text:author-initials", "text:chapter", "text:file-name", "text:template-name", "text:sheet-name", "text:variable-set", "text:variable-get", "text:variable-input", "text:user-field-get", "text:user-field-input", "text:sequence", "text:expression", "text:text-input", "text:initial-creator", "text:creation-date", "text:creation-time", "text:description", "text:user-defined", "text:print-time", "text:print-date", "text:printed-by", "text:title", "text:subject", "text:keywords", "text:editing-cycles", "text:editing-duration", "text:modification-time", "text:modification-date", "text:creator", "text:page-count", "text:paragraph-count", "text:word-count", "text:character-count", "text:table-count", "text:image-count", "text:object-count", "text:database-display", "text:database-next", "text:database-row-select", "text:database-row-number", "text:database-name", "text:page-variable-set", "text:page-variable-get", "text:placeholder", "text:conditional-text", "text:hidden-text", "text:reference-ref", "text:bookmark-ref", "text:note-ref", "text:sequence-ref", "text:script", "text:execute-macro", "text:hidden-paragraph", "text:dde-connection", "text:measure", "text:table-formula", "text:toc-mark-start", "text:toc-mark-end", "text:toc-mark", "text:user-index-mark-start", "text:user-index-mark-end", "text:user-index-mark", "text:alphabetical-index-mark-start", "text:alphabetical-index-mark-end", "text:alphabetical-index-mark", "text:bibliography-mark", "presentation:header", "presentation:footer", "presentation:date-time", "_TEXT" });

    /**
     * Construct empty object
     */
    public ListItem()
    {
        // initDefaults gives even a reader-less object a non-null children list, so writeTo can
        // iterate it. Such an object writes only the start tag, text:outline-level with the value
        // 0, and the end tag.
        initDefaults();
    }

    /**
     * Reads the attributes and child elements from the reader.
     * @param reader
     */
    public ListItem(final XmlReader reader)
    {
        // initDefaults must run before readAttributes. If it ran after, it would overwrite
        // restartNumbering, startValue and isListHeader with their defaults and replace the
        // children list, discarding the values just read.
        initDefaults();

        // The anonymous handler gets each attribute's qualified name and value. It returns true
        // for the eight names at positions 0–7 and false for every other name, including element
        // names from the same table. What readAttributes does with a false result is left to that
        // method.
        readAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean applyAttribute(final String name, final String value)
            {
                // The index picks the field to fill. For example, "text:start-value" finds
                // position 2, so its value goes through parseUnsignedLong into startValue. An
                // unknown name matches no case and reaches the final return false.
                switch (attributeIndex.indexOf(name))
                {
                    case 0:
                        // Numeric attributes go through parseUnsignedLong. How non-numeric or
                        // negative text is handled is up to that helper, not this handler.
                        outlineLevel = parseUnsignedLong(value);
                        return true;
                    case 1:
                        // Boolean attributes go through ValueConverter.toBoolean rather than a
                        // direct string comparison, so the accepted spellings are those that
                        // converter recognises.
                        restartNumbering = ValueConverter.toBoolean(value);
                        return true;
                    // The parsed start value replaces the sentinel set by initDefaults. If the
                    // parsed value has the same low 32 bits as the sentinel, writeTo will still
                    // omit it.
                    case 2:
                        startValue = parseUnsignedLong(value);
                        return true;
                    case 3:
                        isListHeader = ValueConverter.toBoolean(value);
                        return true;
                    case 4:
                        // The style name, class names, conditional style name and id are stored
                        // exactly as given. An empty attribute value becomes an empty, non-null
                        // string, so writeTo will emit it.
                        styleName = value;
                        return true;
                    case 5:
                        classNames = value;
                        return true;
                    case 6:
                        condStyleName = value;
                        return true;
                    case 7:
                        id = value;
                        return true;
                }

                // Reached for any name outside positions 0–7. The handler leaves the rest of the
                // decision to readAttributes.
                return false;
            }
        });

        // A self-closing element has no content and no end tag. Returning here keeps the loop
        // below from reading past the element into its siblings, which would wrongly claim them as
        // children. In this case children stays empty.
        if (reader.isEmptyElement())
        {
            return;
        }

        // The element's local name is captured before the loop starts moving the reader. The loop
        // ends at an end tag whose local name equals this string. Only local names are compared,
        // not prefixes.
        String startName = reader.getLocalName();

        // Set only by the default branch after skip(). While it is true, the loop condition looks
        // at the node skip() left the reader on, instead of calling read() and stepping over that
        // node. If the reader is at end of file, read() is called anyway, and its false result
        // ends the loop.
        boolean nextRead = false;
        // node type 15 is the end element, 1 a start element
        while ((nextRead && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName)))
        {
            // Cleared at the start of every pass, so only the pass straight after a skip()
            // bypasses read(). Recognised children leave it false because their constructors
            // consume their own subtree, and the next read() moves past them.
            nextRead = false;

            // Only start tags are looked up in the table. End tags of children and every node type
            // not tested below pass through without being stored.
            if (reader.getNodeType() == 1)
            {
                // The key is the literal prefix, a colon and the local name; for example prefix
                // "text" and local name "span" give "text:span", position 13. Matching is on the
                // prefix text as the reader reports it. An element in the same namespace under a
                // different prefix therefore finds no entry and goes to the default branch. The
                // prefix also tells apart names that share a local part, such as "text:a" (14) and
                // "draw:a" (42).
                switch (attributeIndex.indexOf(StringUtil.concat(reader.getPrefix(), ":", reader.getLocalName())))
                {
                    // text:number and text:sheet-name are kept as plain strings, not element
                    // objects. The first node after the start tag is taken as the value, so the
                    // element is expected to hold its text directly. The child's end tag is
                    // reached by the following read(), and the loop passes over it because its
                    // local name differs from startName. A self-closing child has no such node and
                    // is stored empty.
                    case 8:
                        String number = StringUtil.EMPTY;
                        if (!reader.isEmptyElement())
                        {
                            reader.read();
                            number = reader.getValue();
                        }
                        children.addItem(new NamedObject(StringUtil.concat("text:", "number"), number));
                        continue;
                    // From here on, each case hands the reader to the child type's constructor,
                    // which reads the child element. The result is wrapped in a NamedObject whose
                    // id is rebuilt as the exact table string. writeTo finds the case through that
                    // id, so the rebuilt string must equal the table entry character for
                    // character. Otherwise the child is kept but never written.
                    case 9:
                        TextCount s = new TextCount(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "s"), s));
                        continue;
                    case 10:
                        TabRef tab = new TabRef(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "tab"), tab));
                        continue;
                    // Line breaks and soft page breaks are stored as their own objects, not as
                    // text runs. They keep their position among the surrounding "_TEXT" entries
                    // and are written back at the same point.
                    case 11:
                        EmptyElement4 lineBreak = new EmptyElement4(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "line-break"), lineBreak));
                        continue;
                    case 12:
                        PlainElement7 softPageBreak = new PlainElement7(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "soft-page-break"), softPageBreak));
                        continue;
                    case 13:
                        TextSpan2 span = new TextSpan2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "span"), span));
                        continue;
                    // Both link and bookmark children are stored under their "text:" names.
                    // writeTo casts the value back to the same type used here: HyperlinkElement
                    // for position 14 and TextName for position 15.
                    case 14:
                        HyperlinkElement a = new HyperlinkElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "a"), a));
                        continue;
                    case 15:
                        TextName bookmark = new TextName(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "bookmark"), bookmark));
                        continue;
                    case 16:
                        NamedTextElement2 bookmarkStart = new NamedTextElement2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-start"), bookmarkStart));
                        continue;
                    case 17:
                        NamedTextElement bookmarkEnd = new NamedTextElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-end"), bookmarkEnd));
                        continue;
                    // Reference-mark start, end and whole-mark elements are three separate entries
                    // with separate types. Pairing a start with its end is not checked here; each
                    // is stored and written independently, in the order read.
                    case 18:
                        ReferenceMarkElement referenceMark = new ReferenceMarkElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "reference-mark"), referenceMark));
                        continue;
                    case 19:
                        NamedText referenceMarkStart = new NamedText(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "reference-mark-start"), referenceMarkStart));
                        continue;
                    case 20:
                        NameElement2 referenceMarkEnd = new NameElement2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "reference-mark-end"), referenceMarkEnd));
                        continue;
                    case 21:
                        Footnote note = new Footnote(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "note"), note));
                        continue;
                    case 22:
                        RubyElement ruby = new RubyElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "ruby"), ruby));
                        continue;
                    // This is one of the few cases rebuilt with the "office:" prefix instead of
                    // "text:". The id must keep that prefix so that the lookup in writeTo returns
                    // position 23.
                    case 23:
                        AnnotationElement annotation = new AnnotationElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("office:", "annotation"), annotation));
                        continue;
                    case 24:
                        TrackedChange changeMarks = new TrackedChange(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "change-marks"), changeMarks));
                        continue;
                    // Positions 25–42 cover drawing shapes under the "draw:" prefix, with one
                    // "dr3d:" entry at 40. Each shape constructor reads its own subtree before
                    // control returns here, so nested shape content never reaches this loop as
                    // text.
                    case 25:
                        DrawShape4 rect = new DrawShape4(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "rect"), rect));
                        continue;
                    case 26:
                        LineShape2 line = new LineShape2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "line"), line));
                        continue;
                    case 27:
                        DrawShapeElement polyline = new DrawShapeElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "polyline"), polyline));
                        continue;
                    case 28:
                        DrawShapeProps polygon = new DrawShapeProps(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "polygon"), polygon));
                        continue;
                    case 29:
                        ShapeElement regularPolygon = new ShapeElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "regular-polygon"), regularPolygon));
                        continue;
                    case 30:
                        DrawShape path = new DrawShape(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "path"), path));
                        continue;
                    case 31:
                        DrawShape3 circle = new DrawShape3(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "circle"), circle));
                        continue;
                    case 32:
                        DrawArc ellipse = new DrawArc(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "ellipse"), ellipse));
                        continue;
                    case 33:
                        GroupShape2 g = new GroupShape2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "g"), g));
                        continue;
                    case 34:
                        DrawPage pageThumbnail = new DrawPage(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "page-thumbnail"), pageThumbnail));
                        continue;
                    case 35:
                        DrawFrame2 frame = new DrawFrame2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "frame"), frame));
                        continue;
                    // "draw:measure" sits at position 36 with DrawingShape. It is kept apart from
                    // "text:measure" at position 117 only by its prefix, so both ids must keep
                    // their full prefixed form.
                    case 36:
                        DrawingShape measure = new DrawingShape(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "measure"), measure));
                        continue;
                    case 37:
                        CaptionShape caption = new CaptionShape(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "caption"), caption));
                        continue;
                    case 38:
                        ConnectorElement connector = new ConnectorElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "connector"), connector));
                        continue;
                    case 39:
                        DrawControlElement control = new DrawControlElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "control"), control));
                        continue;
                    // The 3D scene is the only child under the "dr3d:" prefix. Its rebuilt id must
                    // use "dr3d:" to map back to position 40 on write.
                    case 40:
                        Scene3D2 scene = new Scene3D2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("dr3d:", "scene"), scene));
                        continue;
                    case 41:
                        DrawShapeElement3 customShape = new DrawShapeElement3(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "custom-shape"), customShape));
                        continue;
                    // The drawing link shares the local name "a" with the text link at position
                    // 14. It uses a different type, HyperlinkElement2, and writeTo must cast
                    // position 42 to that type, not to HyperlinkElement.
                    case 42:
                        HyperlinkElement2 drawLink = new HyperlinkElement2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("draw:", "a"), drawLink));
                        continue;
                    // The date and time fields use different types, TextDateField2 for "text:date"
                    // and TextDateField for "text:time". Swapping either type here without
                    // changing the matching cast in writeTo would fail with a ClassCastException
                    // at write time.
                    case 43:
                        TextDateField2 dateField = new TextDateField2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "date"), dateField));
                        continue;
                    case 44:
                        TextDateField time = new TextDateField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "time"), time));
                        continue;
                    case 45:
                        NumberingElement pageNumber = new NumberingElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "page-number"), pageNumber));
                        continue;
                    case 46:
                        TextPageElement pageContinuation = new TextPageElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "page-continuation"), pageContinuation));
                        continue;
                    // Positions 47–61 are the "text:sender-*" fields, each with its own type. All
                    // of them are rebuilt with the "text:" prefix. Their order in the table is
                    // what links each case number here to the same number in writeTo.
                    case 47:
                        FixedTextElement3 senderFirstName = new FixedTextElement3(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-firstname"), senderFirstName));
                        continue;
                    case 48:
                        TextFixedElement2 senderLastName = new TextFixedElement2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-lastname"), senderLastName));
                        continue;
                    case 49:
                        TextParagraph senderInitials = new TextParagraph(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-initials"), senderInitials));
                        continue;
                    case 50:
                        FixedText2 senderTitle = new FixedText2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-title"), senderTitle));
                        continue;
                    case 51:
                        FixedText4 senderPosition = new FixedText4(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-position"), senderPosition));
                        continue;
                    case 52:
                        FixedTextElement2 senderEmail = new FixedTextElement2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-email"), senderEmail));
                        continue;
                    case 53:
                        TextFixedProperty senderPhonePrivate = new TextFixedProperty(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-phone-private"), senderPhonePrivate));
                        continue;
                    case 54:
                        TextSpan senderFax = new TextSpan(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-fax"), senderFax));
                        continue;
                    case 55:
                        TextField senderCompany = new TextField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-company"), senderCompany));
                        continue;
                    case 56:
                        FixedValueField senderPhoneWork = new FixedValueField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-phone-work"), senderPhoneWork));
                        continue;
                    case 57:
                        FixedTextElement4 senderStreet = new FixedTextElement4(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-street"), senderStreet));
                        continue;
                    case 58:
                        FixedTextElement5 senderCity = new FixedTextElement5(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-city"), senderCity));
                        continue;
                    case 59:
                        FixedTextStyle senderPostalCode = new FixedTextStyle(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-postal-code"), senderPostalCode));
                        continue;
                    case 60:
                        FixedTextElement9 senderCountry = new FixedTextElement9(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-country"), senderCountry));
                        continue;
                    case 61:
                        FixedText3 senderStateOrProvince = new FixedText3(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sender-state-or-province"), senderStateOrProvince));
                        continue;
                    // The author and document-information fields follow the same rule. The type
                    // constructed under a position is the type writeTo casts to under that
                    // position.
                    case 62:
                        FixedTextElement7 authorName = new FixedTextElement7(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "author-name"), authorName));
                        continue;
                    case 63:
                        TextFixedElement authorInitials = new TextFixedElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "author-initials"), authorInitials));
                        continue;
                    case 64:
                        TextDisplayElement chapter = new TextDisplayElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "chapter"), chapter));
                        continue;
                    case 65:
                        TextPropertiesElement fileName = new TextPropertiesElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "file-name"), fileName));
                        continue;
                    case 66:
                        TemplateNameElement templateName = new TemplateNameElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "template-name"), templateName));
                        continue;
                    case 67:
                        String sheetName = StringUtil.EMPTY;
                        if (!reader.isEmptyElement())
                        {
                            reader.read();
                            sheetName = reader.getValue();
                        }
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sheet-name"), sheetName));
                        continue;
                    case 68:
                        CellValue3 variableSet = new CellValue3(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "variable-set"), variableSet));
                        continue;
                    case 69:
                        TextFieldStyle variableGet = new TextFieldStyle(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "variable-get"), variableGet));
                        continue;
                    case 70:
                        OdfUserField variableInput = new OdfUserField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "variable-input"), variableInput));
                        continue;
                    // Variable, user-field, sequence and expression fields keep their parsed
                    // objects. Nothing here checks that a variable-get refers to an existing
                    // variable-set; entries are stored as read.
                    case 71:
                        DataStyleElement userFieldGet = new DataStyleElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "user-field-get"), userFieldGet));
                        continue;
                    case 72:
                        NamedDescribedElement userFieldInput = new NamedDescribedElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "user-field-input"), userFieldInput));
                        continue;
                    case 73:
                        SequenceField sequence = new SequenceField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sequence"), sequence));
                        continue;
                    case 74:
                        CellValue expression = new CellValue(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "expression"), expression));
                        continue;
                    case 75:
                        DescriptionElement textInput = new DescriptionElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "text-input"), textInput));
                        continue;
                    case 76:
                        FixedTextElement8 initialCreator = new FixedTextElement8(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "initial-creator"), initialCreator));
                        continue;
                    case 77:
                        DateField creationDate = new DateField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "creation-date"), creationDate));
                        continue;
                    case 78:
                        TextDateTimeField creationTime = new TextDateTimeField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "creation-time"), creationTime));
                        continue;
                    case 79:
                        FixedTextProperties description = new FixedTextProperties(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "description"), description));
                        continue;
                    case 80:
                        OdfCellValue userDefined = new OdfCellValue(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "user-defined"), userDefined));
                        continue;
                    case 81:
                        TimeField printTime = new TimeField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "print-time"), printTime));
                        continue;
                    case 82:
                        TextDate printDate = new TextDate(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "print-date"), printDate));
                        continue;
                    case 83:
                        FixedTextField printedBy = new FixedTextField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "printed-by"), printedBy));
                        continue;
                    case 84:
                        FixedText title = new FixedText(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "title"), title));
                        continue;
                    case 85:
                        FixedTextElement subject = new FixedTextElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "subject"), subject));
                        continue;
                    case 86:
                        FixedTextElement6 keywords = new FixedTextElement6(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "keywords"), keywords));
                        continue;
                    case 87:
                        TextFixedElement3 editingCycles = new TextFixedElement3(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "editing-cycles"), editingCycles));
                        continue;
                    case 88:
                        TextTimeField editingDuration = new TextTimeField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "editing-duration"), editingDuration));
                        continue;
                    case 89:
                        DateFieldElement modificationTime = new DateFieldElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "modification-time"), modificationTime));
                        continue;
                    case 90:
                        FixedDateField modificationDate = new FixedDateField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "modification-date"), modificationDate));
                        continue;
                    case 91:
                        TextFixedField creator = new TextFixedField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "creator"), creator));
                        continue;
                    case 92:
                        NumberFormatStyleElement pageCount = new NumberFormatStyleElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "page-count"), pageCount));
                        continue;
                    case 93:
                        NumberFormatStyle5 paragraphCount = new NumberFormatStyle5(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "paragraph-count"), paragraphCount));
                        continue;
                    case 94:
                        NumberFormatStyle3 wordCount = new NumberFormatStyle3(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "word-count"), wordCount));
                        continue;
                    case 95:
                        NumberStyle3 characterCount = new NumberStyle3(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "character-count"), characterCount));
                        continue;
                    case 96:
                        NumberFormat3 tableCount = new NumberFormat3(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "table-count"), tableCount));
                        continue;
                    case 97:
                        NumberingFormat imageCount = new NumberingFormat(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "image-count"), imageCount));
                        continue;
                    case 98:
                        NumberingStyle2 objectCount = new NumberingStyle2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "object-count"), objectCount));
                        continue;
                    // Positions 99–103 are the database fields. Each one is read into its own
                    // object and placed in children in document order, alongside any surrounding
                    // text.
                    case 99:
                        TableCell2 databaseDisplay = new TableCell2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "database-display"), databaseDisplay));
                        continue;
                    case 100:
                        DatabaseRange databaseNext = new DatabaseRange(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "database-next"), databaseNext));
                        continue;
                    case 101:
                        DatabaseRange4 databaseRowSelect = new DatabaseRange4(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "database-row-select"), databaseRowSelect));
                        continue;
                    case 102:
                        DatabaseDisplayField databaseRowNumber = new DatabaseDisplayField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "database-row-number"), databaseRowNumber));
                        continue;
                    case 103:
                        TableSource2 databaseName = new TableSource2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "database-name"), databaseName));
                        continue;
                    case 104:
                        TextPageProperties pageVariableSet = new TextPageProperties(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "page-variable-set"), pageVariableSet));
                        continue;
                    case 105:
                        NumberingStyle pageVariableGet = new NumberingStyle(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "page-variable-get"), pageVariableGet));
                        continue;
                    case 106:
                        PlaceholderElement5 placeholder = new PlaceholderElement5(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "placeholder"), placeholder));
                        continue;
                    case 107:
                        ConditionalText conditionalText = new ConditionalText(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "conditional-text"), conditionalText));
                        continue;
                    case 108:
                        ConditionalText2 hiddenText = new ConditionalText2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "hidden-text"), hiddenText));
                        continue;
                    // Reference fields to references, bookmarks, notes and sequences are stored
                    // without resolving their targets. Whatever name or target each child type
                    // holds is written back unchanged.
                    case 109:
                        TextReference referenceRef = new TextReference(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "reference-ref"), referenceRef));
                        continue;
                    case 110:
                        BookmarkRefElement bookmarkRef = new BookmarkRefElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-ref"), bookmarkRef));
                        continue;
                    case 111:
                        NoteReference noteRef = new NoteReference(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "note-ref"), noteRef));
                        continue;
                    case 112:
                        ReferenceField sequenceRef = new ReferenceField(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "sequence-ref"), sequenceRef));
                        continue;
                    case 113:
                        HyperlinkElement3 script = new HyperlinkElement3(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "script"), script));
                        continue;
                    case 114:
                        TextContainer executeMacro = new TextContainer(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "execute-macro"), executeMacro));
                        continue;
                    case 115:
                        HiddenParagraphElement hiddenParagraph = new HiddenParagraphElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "hidden-paragraph"), hiddenParagraph));
                        continue;
                    case 116:
                        ConnectionName ddeConnection = new ConnectionName(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "dde-connection"), ddeConnection));
                        continue;
                    // The stored id is "text:measure", position 117. It must keep its "text:"
                    // prefix, or the lookup in writeTo could land on "draw:measure" at position 36
                    // and cast to the wrong type.
                    case 117:
                        TextKindElement textKind = new TextKindElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "measure"), textKind));
                        continue;
                    case 118:
                        TextFormula tableFormula = new TextFormula(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "table-formula"), tableFormula));
                        continue;
                    // Positions 119–128 are the table-of-contents, user index, alphabetical index
                    // and bibliography marks. Start marks, end marks and single marks are separate
                    // entries with separate types, and no matching between starts and ends happens
                    // here.
                    case 119:
                        TextHeading tocMarkStart = new TextHeading(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark-start"), tocMarkStart));
                        continue;
                    case 120:
                        TextIdReference tocMarkEnd = new TextIdReference(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark-end"), tocMarkEnd));
                        continue;
                    case 121:
                        TocMarkElement tocMark = new TocMarkElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark"), tocMark));
                        continue;
                    case 122:
                        IndexMark userIndexMarkStart = new IndexMark(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark-start"), userIndexMarkStart));
                        continue;
                    case 123:
                        SectionAnchor userIndexMarkEnd = new SectionAnchor(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark-end"), userIndexMarkEnd));
                        continue;
                    case 124:
                        IndexMarkElement userIndexMark = new IndexMarkElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark"), userIndexMark));
                        continue;
                    case 125:
                        IndexEntryElement2 alphabeticalIndexMarkStart = new IndexEntryElement2(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-start"), alphabeticalIndexMarkStart));
                        continue;
                    case 126:
                        TextIdElement alphabeticalIndexMarkEnd = new TextIdElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-end"), alphabeticalIndexMarkEnd));
                        continue;
                    case 127:
                        IndexEntry alphabeticalIndexMark = new IndexEntry(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark"), alphabeticalIndexMark));
                        continue;
                    case 128:
                        BibliographyElement bibliographyMark = new BibliographyElement(reader);
                        children.addItem(new NamedObject(StringUtil.concat("text:", "bibliography-mark"), bibliographyMark));
                        continue;
                    // The last three element cases use the "presentation:" prefix. Their ids must
                    // keep it so that writeTo finds positions 129–131.
                    case 129:
                        EmptyElement15 header = new EmptyElement15(reader);
                        children.addItem(new NamedObject(StringUtil.concat("presentation:", "header"), header));
                        continue;
                    case 130:
                        EmptyElement11 footer = new EmptyElement11(reader);
                        children.addItem(new NamedObject(StringUtil.concat("presentation:", "footer"), footer));
                        continue;
                    case 131:
                        PlainElement5 dateTime = new PlainElement5(reader);
                        children.addItem(new NamedObject(StringUtil.concat("presentation:", "date-time"), dateTime));
                        continue;
                    // Reached for unlisted elements, and also for names at positions 0–7 and 132.
                    // The unrecognised element is dropped along with whatever skip() passes over,
                    // so none of its text becomes a "_TEXT" entry. nextRead makes the next pass
                    // examine the node skip() lands on instead of reading past it.
                    default:
                        reader.skip();
                        nextRead = true;
                        continue;
                }
            }

            // text content node types
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
            {
                // Each text node becomes its own "_TEXT" entry, so two runs separated by an
                // element stay as two entries on either side of it. "_TEXT" is position 132, which
                // writeTo sends to writeString.
                String value = reader.getValue();
                children.addItem(new NamedObject("_TEXT", value));
            }
        }
    }

    /**
     * Shared by both constructors and always called first. It sets the three defaults the field
     * declarations do not give, and creates a new children list, so calling it again on a filled
     * object would drop every stored child.
     */
    private void initDefaults()
    {
        restartNumbering = false;
        // The sentinel for "no start value". writeTo compares the low 32 bits of startValue
        // against it to decide whether to emit text:start-value.
        startValue = 4294967295L;
        isListHeader = false;

        // A fresh list per object, so children are never shared between two items.
        children = new ItemList<NamedObject>();
    }

    /**
     * Writes the element with its attributes and child elements.
     * @param prefix
     * @param writer
     * @param localName
     */
    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName)
    {
        // The element's own name comes from the caller's prefix and localName. It is not stored in
        // the object, so the parent decides the tag, and the name seen while reading is not
        // reused. Right after this, text:outline-level is written unconditionally, before any
        // optional attribute.
        writer.writeStartElement(prefix, localName, null);

        // attributes
        writer.writeAttributeString("text:outline-level", ValueConverter.toXmlString(outlineLevel));

        // Because the attribute is written only when the flag is true, the conditional expression
        // always yields "true" here.
        if (restartNumbering)
            writer.writeAttributeString("text:restart-numbering", restartNumbering ? "true" : "false");
        // The mask keeps only the low 32 bits before comparing with the sentinel. For example, a
        // startValue of 5 gives 5, which differs, so "5" is written. The default 4294967295 gives
        // itself, so nothing is written. 0x1FFFFFFFF also masks to 4294967295 and is omitted.
        if ((startValue & 0xFFFFFFFFL) != 4294967295L)
            writer.writeAttributeString("text:start-value", ValueConverter.toXmlString(startValue));
        // Written only when true, like restartNumbering, so the conditional expression always
        // gives "true".
        if (isListHeader)
            writer.writeAttributeString("text:is-list-header", (isListHeader) ? "true" : "false");
        // The four string attributes follow the null-means-absent rule set up by reading. An empty
        // but non-null string is still written.
        if (styleName != null)
            writer.writeAttributeString("text:style-name", styleName);
        if (classNames != null)
            writer.writeAttributeString("text:class-names", classNames);
        if (condStyleName != null)
            writer.writeAttributeString("text:cond-style-name", condStyleName);
        if (id != null)
            writer.writeAttributeString("text:id", id);

        // Elements

        Iterator iterator = children.createIterator();
        // The finally block disposes the iterator even if a child's write throws partway through,
        // so the iterator is released on every exit path.
        try {
            while (iterator.hasNext()) {
                // Every entry is a NamedObject because only the reading constructor adds to
                // children, and it adds nothing else.
                NamedObject objectElement = (NamedObject) iterator.next();
                // The stored id is looked up in the same table used while reading. Every id the
                // reading constructor creates has a case here, positions 8–132. An id with no case
                // would write nothing and raise no error.
                switch (attributeIndex.indexOf(objectElement.getId()))
                {
                    // text:number was stored as a String, so it is written with the inherited
                    // writeText helper rather than through a child object.
                    case 8:
                        writeText("text", writer, "number", (String) objectElement.getValue(), false);
                        break;
                    // Each cast has to match the type the reading case with the same number
                    // constructed. The child types do not share one write method name, so each
                    // call uses the method that type provides, such as writeTo, writeElement,
                    // write, writeContent or serialize.
                    case 9:
                        ((TextCount) objectElement.getValue()).writeTo("text", writer, "s");
                        break;
                    case 10:
                        ((TabRef) objectElement.getValue()).writeTo("text", writer, "tab");
                        break;
                    case 11:
                        ((EmptyElement4) objectElement.getValue()).writeElement("text", writer, "line-break");
                        break;
                    case 12:
                        ((PlainElement7) objectElement.getValue()).writeTo("text", writer, "soft-page-break");
                        break;
                    case 13:
                        ((TextSpan2) objectElement.getValue()).writeElement("text", writer, "span");
                        break;
                    case 14:
                        ((HyperlinkElement) objectElement.getValue()).writeElement("text", writer, "a");
                        break;
                    case 15:
                        ((TextName) objectElement.getValue()).writeTo("text", writer, "bookmark");
                        break;
                    case 16:
                        ((NamedTextElement2) objectElement.getValue()).writeElement("text", writer, "bookmark-start");
                        break;
                    case 17:
                        ((NamedTextElement) objectElement.getValue()).writeTo("text", writer, "bookmark-end");
                        break;
                    case 18:
                        ((ReferenceMarkElement) objectElement.getValue()).write("text", writer, "reference-mark");
                        break;
                    case 19:
                        ((NamedText) objectElement.getValue()).writeTo("text", writer, "reference-mark-start");
                        break;
                    case 20:
                        ((NameElement2) objectElement.getValue()).writeTo("text", writer, "reference-mark-end");
                        break;
                    case 21:
                        ((Footnote) objectElement.getValue()).writeElement("text", writer, "note");
                        break;
                    case 22:
                        ((RubyElement) objectElement.getValue()).writeElement("text", writer, "ruby");
                        break;
                    // The annotation is written with the "office" prefix, matching the
                    // "office:annotation" id under which it was stored.
                    case 23:
                        ((AnnotationElement) objectElement.getValue()).writeTo("office", writer, "annotation");
                        break;
                    case 24:
                        ((TrackedChange) objectElement.getValue()).writeTo("text", writer, "change-marks");
                        break;
                    case 25:
                        ((DrawShape4) objectElement.getValue()).writeTo("draw", writer, "rect");
                        break;
                    case 26:
                        ((LineShape2) objectElement.getValue()).writeTo("draw", writer, "line");
                        break;
                    case 27:
                        ((DrawShapeElement) objectElement.getValue()).writeTo("draw", writer, "polyline");
                        break;
                    case 28:
                        ((DrawShapeProps) objectElement.getValue()).writeTo("draw", writer, "polygon");
                        break;
                    case 29:
                        ((ShapeElement) objectElement.getValue()).writeTo("draw", writer, "regular-polygon");
                        break;
                    case 30:
                        ((DrawShape) objectElement.getValue()).writeAttributes("draw", writer, "path");
                        break;
                    case 31:
                        ((DrawShape3) objectElement.getValue()).writeTo("draw", writer, "circle");
                        break;
                    case 32:
                        ((DrawArc) objectElement.getValue()).writeTo("draw", writer, "ellipse");
                        break;
                    case 33:
                        ((GroupShape2) objectElement.getValue()).writeTo("draw", writer, "g");
                        break;
                    case 34:
                        ((DrawPage) objectElement.getValue()).writeTo("draw", writer, "page-thumbnail");
                        break;
                    case 35:
                        ((DrawFrame2) objectElement.getValue()).writeTo("draw", writer, "frame");
                        break;
                    case 36:
                        ((DrawingShape) objectElement.getValue()).writeTo("draw", writer, "measure");
                        break;
                    case 37:
                        ((CaptionShape) objectElement.getValue()).writeTo("draw", writer, "caption");
                        break;
                    case 38:
                        ((ConnectorElement) objectElement.getValue()).writeTo("draw", writer, "connector");
                        break;
                    case 39:
                        ((DrawControlElement) objectElement.getValue()).writeElement("draw", writer, "control");
                        break;
                    // The 3D scene is written with the "dr3d" prefix, the only child using it.
                    case 40:
                        ((Scene3D2) objectElement.getValue()).writeTo("dr3d", writer, "scene");
                        break;
                    case 41:
                        ((DrawShapeElement3) objectElement.getValue()).write("draw", writer, "custom-shape");
                        break;
                    case 42:
                        ((HyperlinkElement2) objectElement.getValue()).writeElement("draw", writer, "a");
                        break;
                    case 43:
                        ((TextDateField2) objectElement.getValue()).writeElement("text", writer, "date");
                        break;
                    case 44:
                        ((TextDateField) objectElement.getValue()).writeElement("text", writer, "time");
                        break;
                    case 45:
                        ((NumberingElement) objectElement.getValue()).writeElement("text", writer, "page-number");
                        break;
                    case 46:
                        ((TextPageElement) objectElement.getValue()).writeContent("text", writer, "page-continuation");
                        break;
                    case 47:
                        ((FixedTextElement3) objectElement.getValue()).writeElement("text", writer, "sender-firstname");
                        break;
                    case 48:
                        ((TextFixedElement2) objectElement.getValue()).writeElement("text", writer, "sender-lastname");
                        break;
                    case 49:
                        ((TextParagraph) objectElement.getValue()).writeTo("text", writer, "sender-initials");
                        break;
                    case 50:
                        ((FixedText2) objectElement.getValue()).writeTo("text", writer, "sender-title");
                        break;
                    case 51:
                        ((FixedText4) objectElement.getValue()).writeContent("text", writer, "sender-position");
                        break;
                    case 52:
                        ((FixedTextElement2) objectElement.getValue()).writeTo("text", writer, "sender-email");
                        break;
                    case 53:
                        ((TextFixedProperty) objectElement.getValue()).writeTo("text", writer, "sender-phone-private");
                        break;
                    case 54:
                        ((TextSpan) objectElement.getValue()).writeTo("text", writer, "sender-fax");
                        break;
                    case 55:
                        ((TextField) objectElement.getValue()).writeTo("text", writer, "sender-company");
                        break;
                    case 56:
                        ((FixedValueField) objectElement.getValue()).serialize("text", writer, "sender-phone-work");
                        break;
                    case 57:
                        ((FixedTextElement4) objectElement.getValue()).writeTo("text", writer, "sender-street");
                        break;
                    case 58:
                        ((FixedTextElement5) objectElement.getValue()).writeTo("text", writer, "sender-city");
                        break;
                    case 59:
                        ((FixedTextStyle) objectElement.getValue()).writeTo("text", writer, "sender-postal-code");
                        break;
                    case 60:
                        ((FixedTextElement9) objectElement.getValue()).writeTo("text", writer, "sender-country");
                        break;
                    case 61:
                        ((FixedText3) objectElement.getValue()).writeElement("text", writer, "sender-state-or-province");
                        break;
                    case 62:
                        ((FixedTextElement7) objectElement.getValue()).writeTo("text", writer, "author-name");
                        break;
                    case 63:
                        ((TextFixedElement) objectElement.getValue()).writeTo("text", writer, "author-initials");
                        break;
                    case 64:
                        ((TextDisplayElement) objectElement.getValue()).writeContent("text", writer, "chapter");
                        break;
                    case 65:
                        ((TextPropertiesElement) objectElement.getValue()).writeContent("text", writer, "file-name");
                        break;
                    case 66:
                        ((TemplateNameElement) objectElement.getValue()).writeTo("text", writer, "template-name");
                        break;
                    // Like text:number, text:sheet-name holds a plain String and goes through
                    // writeText instead of a cast to an element type.
                    case 67:
                        writeText("text", writer, "sheet-name", (String) objectElement.getValue(), false);
                        break;
                    case 68:
                        ((CellValue3) objectElement.getValue()).writeElement("text", writer, "variable-set");
                        break;
                    case 69:
                        ((TextFieldStyle) objectElement.getValue()).writeTo("text", writer, "variable-get");
                        break;
                    case 70:
                        ((OdfUserField) objectElement.getValue()).writeTo("text", writer, "variable-input");
                        break;
                    case 71:
                        ((DataStyleElement) objectElement.getValue()).writeTo("text", writer, "user-field-get");
                        break;
                    case 72:
                        ((NamedDescribedElement) objectElement.getValue()).writeElement("text", writer, "user-field-input");
                        break;
                    case 73:
                        ((SequenceField) objectElement.getValue()).serialize("text", writer, "sequence");
                        break;
                    case 74:
                        ((CellValue) objectElement.getValue()).writeTo("text", writer, "expression");
                        break;
                    case 75:
                        ((DescriptionElement) objectElement.getValue()).writeElement("text", writer, "text-input");
                        break;
                    case 76:
                        ((FixedTextElement8) objectElement.getValue()).writeElement("text", writer, "initial-creator");
                        break;
                    case 77:
                        ((DateField) objectElement.getValue()).writeElement("text", writer, "creation-date");
                        break;
                    case 78:
                        ((TextDateTimeField) objectElement.getValue()).writeElement("text", writer, "creation-time");
                        break;
                    case 79:
                        ((FixedTextProperties) objectElement.getValue()).writeElement("text", writer, "description");
                        break;
                    case 80:
                        ((OdfCellValue) objectElement.getValue()).writeContent("text", writer, "user-defined");
                        break;
                    case 81:
                        ((TimeField) objectElement.getValue()).writeTo("text", writer, "print-time");
                        break;
                    case 82:
                        ((TextDate) objectElement.getValue()).writeTo("text", writer, "print-date");
                        break;
                    case 83:
                        ((FixedTextField) objectElement.getValue()).writeTo("text", writer, "printed-by");
                        break;
                    case 84:
                        ((FixedText) objectElement.getValue()).writeTo("text", writer, "title");
                        break;
                    case 85:
                        ((FixedTextElement) objectElement.getValue()).writeTo("text", writer, "subject");
                        break;
                    case 86:
                        ((FixedTextElement6) objectElement.getValue()).writeContent("text", writer, "keywords");
                        break;
                    case 87:
                        ((TextFixedElement3) objectElement.getValue()).writeTo("text", writer, "editing-cycles");
                        break;
                    case 88:
                        ((TextTimeField) objectElement.getValue()).writeTo("text", writer, "editing-duration");
                        break;
                    case 89:
                        ((DateFieldElement) objectElement.getValue()).writeTo("text", writer, "modification-time");
                        break;
                    case 90:
                        ((FixedDateField) objectElement.getValue()).writeTo("text", writer, "modification-date");
                        break;
                    case 91:
                        ((TextFixedField) objectElement.getValue()).writeTo("text", writer, "creator");
                        break;
                    case 92:
                        ((NumberFormatStyleElement) objectElement.getValue()).writeTo("text", writer, "page-count");
                        break;
                    case 93:
                        ((NumberFormatStyle5) objectElement.getValue()).writeElement("text", writer, "paragraph-count");
                        break;
                    case 94:
                        ((NumberFormatStyle3) objectElement.getValue()).writeElement("text", writer, "word-count");
                        break;
                    case 95:
                        ((NumberStyle3) objectElement.getValue()).writeTo("text", writer, "character-count");
                        break;
                    case 96:
                        ((NumberFormat3) objectElement.getValue()).writeElement("text", writer, "table-count");
                        break;
                    case 97:
                        ((NumberingFormat) objectElement.getValue()).writeElement("text", writer, "image-count");
                        break;
                    case 98:
                        ((NumberingStyle2) objectElement.getValue()).write("text", writer, "object-count");
                        break;
                    case 99:
                        ((TableCell2) objectElement.getValue()).writeElement("text", writer, "database-display");
                        break;
                    case 100:
                        ((DatabaseRange) objectElement.getValue()).writeElement("text", writer, "database-next");
                        break;
                    case 101:
                        ((DatabaseRange4) objectElement.getValue()).writeTo("text", writer, "database-row-select");
                        break;
                    case 102:
                        ((DatabaseDisplayField) objectElement.getValue()).writeTo("text", writer, "database-row-number");
                        break;
                    case 103:
                        ((TableSource2) objectElement.getValue()).writeTo("text", writer, "database-name");
                        break;
                    case 104:
                        ((TextPageProperties) objectElement.getValue()).writeTo("text", writer, "page-variable-set");
                        break;
                    case 105:
                        ((NumberingStyle) objectElement.getValue()).writeTo("text", writer, "page-variable-get");
                        break;
                    case 106:
                        ((PlaceholderElement5) objectElement.getValue()).write("text", writer, "placeholder");
                        break;
                    case 107:
                        ((ConditionalText) objectElement.getValue()).writeTo("text", writer, "conditional-text");
                        break;
                    case 108:
                        ((ConditionalText2) objectElement.getValue()).writeTo("text", writer, "hidden-text");
                        break;
                    case 109:
                        ((TextReference) objectElement.getValue()).writeTo("text", writer, "reference-ref");
                        break;
                    case 110:
                        ((BookmarkRefElement) objectElement.getValue()).writeTo("text", writer, "bookmark-ref");
                        break;
                    case 111:
                        ((NoteReference) objectElement.getValue()).writeTo("text", writer, "note-ref");
                        break;
                    case 112:
                        ((ReferenceField) objectElement.getValue()).writeElement("text", writer, "sequence-ref");
                        break;
                    case 113:
                        ((HyperlinkElement3) objectElement.getValue()).writeTo("text", writer, "script");
                        break;
                    case 114:
                        ((TextContainer) objectElement.getValue()).writeTo("text", writer, "execute-macro");
                        break;
                    case 115:
                        ((HiddenParagraphElement) objectElement.getValue()).writeTo("text", writer, "hidden-paragraph");
                        break;
                    case 116:
                        ((ConnectionName) objectElement.getValue()).writeElement("text", writer, "dde-connection");
                        break;
                    // Position 117 writes "measure" under the "text" prefix. The draw-prefixed
                    // measure at position 36 goes out under "draw", as stored.
                    case 117:
                        ((TextKindElement) objectElement.getValue()).write("text", writer, "measure");
                        break;
                    case 118:
                        ((TextFormula) objectElement.getValue()).write("text", writer, "table-formula");
                        break;
                    case 119:
                        ((TextHeading) objectElement.getValue()).writeTo("text", writer, "toc-mark-start");
                        break;
                    case 120:
                        ((TextIdReference) objectElement.getValue()).writeTo("text", writer, "toc-mark-end");
                        break;
                    case 121:
                        ((TocMarkElement) objectElement.getValue()).writeElement("text", writer, "toc-mark");
                        break;
                    case 122:
                        ((IndexMark) objectElement.getValue()).writeElement("text", writer, "user-index-mark-start");
                        break;
                    case 123:
                        ((SectionAnchor) objectElement.getValue()).writeTo("text", writer, "user-index-mark-end");
                        break;
                    case 124:
                        ((IndexMarkElement) objectElement.getValue()).writeTo("text", writer, "user-index-mark");
                        break;
                    case 125:
                        ((IndexEntryElement2) objectElement.getValue()).writeTo("text", writer, "alphabetical-index-mark-start");
                        break;
                    case 126:
                        ((TextIdElement) objectElement.getValue()).serialize("text", writer, "alphabetical-index-mark-end");
                        break;
                    case 127:
                        ((IndexEntry) objectElement.getValue()).writeTo("text", writer, "alphabetical-index-mark");
                        break;
                    case 128:
                        ((BibliographyElement) objectElement.getValue()).writeTo("text", writer, "bibliography-mark");
                        break;
                    // The last three element cases use the "presentation" prefix, matching the ids
                    // under which they were stored.
                    case 129:
                        ((EmptyElement15) objectElement.getValue()).writeTo("presentation", writer, "header");
                        break;
                    case 130:
                        ((EmptyElement11) objectElement.getValue()).writeContent("presentation", writer, "footer");
                        break;
                    case 131:
                        ((PlainElement5) objectElement.getValue()).writeTo("presentation", writer, "date-time");
                        break;
                    // Text runs stored under "_TEXT" are written as plain content at their place
                    // in the list, between the surrounding child elements. Escaping is left to
                    // writer.writeString.
                    case 132:
                        String value = (String) objectElement.getValue();
                        writer.writeString(value);
                        break;
                }
            }
        }finally {
            // Only iterators that implement Disposable are disposed. Any other iterator is simply
            // dropped when the method returns.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Closes the element opened by writeStartElement. It comes after every attribute and child
        // has been written, so the output nests correctly.
        writer.writeEndElement();
    }
}
