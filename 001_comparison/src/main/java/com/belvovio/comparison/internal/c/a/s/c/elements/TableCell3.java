/*
 * Models a spreadsheet table cell. It reads a cell element's "table:" and "office:" attributes
 * into typed fields, keeps up to three single child elements plus an ordered list of content
 * children, and writes them all back out. One static NAMES table drives every switch, so each
 * attribute or element name maps to the same fixed index in the constructor, writeElement and
 * createChild. resetFields sets the defaults, and writeElement leaves out any attribute that still
 * equals its default. So an attribute given with its default value, such as number-columns-spanned
 * of 1, is not written back. Children are written in the order they were parsed or added.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.library.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.library.shared.document.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.library.shared.system.array.Doubles;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.library.shared.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.engine.library.shared.system.array.xml.XmlReader;

import java.util.Iterator;

/**
 * A newly built cell holds only defaults, so writeElement emits just the start and end tags, with
 * no attributes and no children.
 */
public class TableCell3 extends OdfElementBase {
    /**
     * Defaults to 1 and is parsed as an unsigned long; it is written only when its low 32 bits
     * differ from 1.
     */
    private long columnsRepeated;
    /**
     * styleName, contentValidationName, formula, currency and stringValue stay null unless their
     * attribute was read or set, and each is written only when it is not null.
     */
    private String styleName;
    private String contentValidationName;
    private String formula;
    /**
     * Index into the ValueTypes2 names; 0 is the default, and it keeps "office:value-type" out of
     * the output.
     */
    private int valueType;
    /**
     * Double.NaN marks "no value", so office:value is written only when the attribute was present
     * on input.
     */
    private double value;
    private String currency;
    /**
     * Both objects are created once per cell and filled through copyTo, so these references never
     * change after construction. Each is compared with its DEFAULT_ constant to decide whether it
     * is written.
     */
    private DateFormats dateValue;
    private Duration2 timeValue;
    /**
     * Three-state flag: -1 means unset and is not written, 1 is written as "true", and any other
     * value is written as "false".
     */
    private byte booleanValue;
    private String stringValue;
    private boolean protect;
    /**
     * Spans default to 1 and are written only when their low 32 bits differ from 1; the two public
     * setters below change them.
     */
    private long columnsSpanned;
    private long rowsSpanned;
    /**
     * 4294967295 is the unset marker for both matrix spans; writeElement skips these attributes
     * while their low 32 bits are all ones.
     */
    private long matrixColumnsSpanned;
    private long matrixRowsSpanned;
    /**
     * Single child elements, each null until parsed. If one appears twice, the later element
     * replaces the earlier one.
     */
    private TableStyle2 cellRangeSource;
    private AnnotationElement annotation;
    private HighlightSet detective;
    /**
     * Content children in document order. Each is a NamedObject whose id is the element's local
     * name, for example "p" for a paragraph, and writeElement looks that id up in NAMES again.
     */
    private ItemList<NamedObject> children;
    /**
     * Shared default values: resetFields copies them into each cell, and writeElement compares
     * against them.
     */
    public static final DateFormats DEFAULT_DATE_VALUE;
    public static final Duration2 DEFAULT_TIME_VALUE;
    /**
     * Indexes 0 to 15 are attribute names, 16 to 18 are the single child elements and 19 to 53 are
     * the list children. Every case number in this class depends on that order.
     */
    private static final NameIndex NAMES;

    /**
     * Reads the current cell element: first its attributes through the attribute handler, then
     * each child element through the element handler, filling fields and the children list.
     */
    public TableCell3(final XmlReader xmlReader) {
        super();
        // resetFields copies the defaults into these two objects, so they must exist before it
        // runs.
        this.dateValue = new DateFormats();
        this.timeValue = new Duration2();
        // Defaults are set before parsing, so any attribute missing from the XML keeps its default
        // value.
        this.resetFields();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // The attribute name is looked up in NAMES. For example, "office:value" sits at
                // index 5 and fills value, while a name outside the first sixteen reaches the
                // default case.
                switch (TableCell3.NAMES.indexOf(name)) {
                    case 0: {
                        // number-columns-repeated: "3" gives 3, and an absent attribute leaves the
                        // default of 1.
                        TableCell3.this.columnsRepeated = parseUnsignedLong(value);
                        return true;
                    }
                    case 1: {
                        TableCell3.this.styleName = value;
                        return true;
                    }
                    case 2: {
                        TableCell3.this.contentValidationName = value;
                        return true;
                    }
                    case 3: {
                        TableCell3.this.formula = value;
                        return true;
                    }
                    case 4: {
                        // The type name is stored as its ValueTypes2 index, which writeElement
                        // turns back into the name.
                        TableCell3.this.valueType = ValueTypes2.indexOf(value);
                        return true;
                    }
                    case 5: {
                        // An absent office:value leaves value at NaN, which writeElement reads as
                        // "no value".
                        TableCell3.this.value = parseDouble(value);
                        return true;
                    }
                    case 6: {
                        TableCell3.this.currency = value;
                        return true;
                    }
                    case 7: {
                        // The parsed date is copied into the existing dateValue object rather than
                        // replacing the reference.
                        DateFormats.parse(value, FontStyleFlags.getDefault(), 16).copyTo(TableCell3.this.dateValue);
                        return true;
                    }
                    case 8: {
                        // Likewise, the parsed duration is copied into the existing timeValue
                        // object.
                        parseDuration(value).copyTo(TableCell3.this.timeValue);
                        return true;
                    }
                    case 9: {
                        // parseBoolean supplies the byte kept in booleanValue; writeElement treats
                        // 1 as true and -1 as unset.
                        TableCell3.this.booleanValue = parseBoolean(value);
                        return true;
                    }
                    case 10: {
                        TableCell3.this.stringValue = value;
                        return true;
                    }
                    case 11: {
                        // table:protect is the only flag kept as a plain boolean, converted by
                        // XmlConvert.toBoolean.
                        TableCell3.this.protect = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 12: {
                        // Cases 12 to 15 read the four span counts as unsigned longs into their
                        // long fields.
                        TableCell3.this.columnsSpanned = parseUnsignedLong(value);
                        return true;
                    }
                    case 13: {
                        TableCell3.this.rowsSpanned = parseUnsignedLong(value);
                        return true;
                    }
                    case 14: {
                        TableCell3.this.matrixColumnsSpanned = parseUnsignedLong(value);
                        return true;
                    }
                    case 15: {
                        TableCell3.this.matrixRowsSpanned = parseUnsignedLong(value);
                        return true;
                    }
                    default: {
                        // Names not listed at indexes 0 to 15 are reported as not handled, and no
                        // field changes.
                        return false;
                    }
                }
            }
        });
        // Child elements are dispatched by local name, and each recognised one is built from the
        // reader and stored.
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // The local name comes from the outer xmlReader. Attribute names at indexes 0 to
                // 15 never match a case here and fall to the default.
                switch (TableCell3.NAMES.indexOf(xmlReader.getLocalName())) {
                    case 16: {
                        // cell-range-source, annotation and detective each fill one field rather
                        // than the children list.
                        TableCell3.this.cellRangeSource = new TableStyle2(xmlReader);
                        break;
                    }
                    case 17: {
                        TableCell3.this.annotation = new AnnotationElement(xmlReader);
                        break;
                    }
                    case 18: {
                        TableCell3.this.detective = new HighlightSet(xmlReader);
                        break;
                    }
                    case 19: {
                        // From index 19 on, each element is wrapped in a NamedObject whose id
                        // repeats its NAMES entry (for example "h" at index 19), so writeElement
                        // can find the same case again.
                        final ListItem listItem = new ListItem(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("h", listItem));
                        break;
                    }
                    case 20: {
                        final TextParagraphElement textParagraphElement = new TextParagraphElement(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("p", textParagraphElement));
                        break;
                    }
                    case 21: {
                        final ListStyle listStyle = new ListStyle(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("list", listStyle));
                        break;
                    }
                    case 22: {
                        final ListLevelElement listLevelElement = new ListLevelElement(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("numbered-paragraph", listLevelElement));
                        break;
                    }
                    case 23: {
                        final TableElement tableElement = new TableElement(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("table", tableElement));
                        break;
                    }
                    case 24: {
                        final HyperlinkElement2 hyperlinkElement2 = new HyperlinkElement2(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("a", hyperlinkElement2));
                        break;
                    }
                    case 25: {
                        final SectionElement sectionElement = new SectionElement(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("section", sectionElement));
                        break;
                    }
                    case 26: {
                        final PlainElement7 plainElement7 = new PlainElement7(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("soft-page-break", plainElement7));
                        break;
                    }
                    case 27: {
                        final TableOfContentsEntry tableOfContentsEntry = new TableOfContentsEntry(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("table-of-content", tableOfContentsEntry));
                        break;
                    }
                    case 28: {
                        final TableOfContentsIndex tableOfContentsIndex = new TableOfContentsIndex(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("illustration-index", tableOfContentsIndex));
                        break;
                    }
                    case 29: {
                        final TableIndex tableIndex = new TableIndex(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("table-index", tableIndex));
                        break;
                    }
                    case 30: {
                        final TextIndexSection textIndexSection = new TextIndexSection(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("object-index", textIndexSection));
                        break;
                    }
                    case 31: {
                        final TableOfContents tableOfContents = new TableOfContents(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("user-index", tableOfContents));
                        break;
                    }
                    case 32: {
                        final AlphabeticalIndexSourceElement alphabeticalIndexSourceElement = new AlphabeticalIndexSourceElement(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("alphabetical-index", alphabeticalIndexSourceElement));
                        break;
                    }
                    case 33: {
                        final SectionStyle sectionStyle = new SectionStyle(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("bibliography", sectionStyle));
                        break;
                    }
                    case 34: {
                        final DrawShape4 drawShape4 = new DrawShape4(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("rect", drawShape4));
                        break;
                    }
                    case 35: {
                        final LineShape2 lineShape2 = new LineShape2(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("line", lineShape2));
                        break;
                    }
                    case 36: {
                        final DrawShapeElement drawShapeElement = new DrawShapeElement(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("polyline", drawShapeElement));
                        break;
                    }
                    case 37: {
                        final DrawShapeProps drawShapeProps = new DrawShapeProps(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("polygon", drawShapeProps));
                        break;
                    }
                    case 38: {
                        final ShapeElement shapeElement = new ShapeElement(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("regular-polygon", shapeElement));
                        break;
                    }
                    case 39: {
                        final DrawShape drawShape = new DrawShape(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("path", drawShape));
                        break;
                    }
                    case 40: {
                        final DrawShape3 drawShape2 = new DrawShape3(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("circle", drawShape2));
                        break;
                    }
                    case 41: {
                        final DrawArc drawArc = new DrawArc(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("ellipse", drawArc));
                        break;
                    }
                    case 42: {
                        final GroupShape2 groupShape2 = new GroupShape2(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("g", groupShape2));
                        break;
                    }
                    case 43: {
                        final DrawPage drawPage = new DrawPage(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("page-thumbnail", drawPage));
                        break;
                    }
                    case 44: {
                        final DrawFrame2 drawFrame2 = new DrawFrame2(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("frame", drawFrame2));
                        break;
                    }
                    case 45: {
                        final DrawingShape drawingShape = new DrawingShape(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("measure", drawingShape));
                        break;
                    }
                    case 46: {
                        final CaptionShape captionShape = new CaptionShape(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("caption", captionShape));
                        break;
                    }
                    case 47: {
                        final ConnectorElement connectorElement = new ConnectorElement(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("connector", connectorElement));
                        break;
                    }
                    case 48: {
                        final DrawControlElement drawControlElement = new DrawControlElement(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("control", drawControlElement));
                        break;
                    }
                    case 49: {
                        final Scene3D2 scene3D2 = new Scene3D2(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("scene", scene3D2));
                        break;
                    }
                    case 50: {
                        final DrawShapeElement3 drawShapeElement2 = new DrawShapeElement3(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("custom-shape", drawShapeElement2));
                        break;
                    }
                    case 51: {
                        // change, change-start and change-end all build a TrackedChange; only the
                        // id tells them apart on output.
                        final TrackedChange trackedChange = new TrackedChange(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("change", trackedChange));
                        break;
                    }
                    case 52: {
                        final TrackedChange trackedChange2 = new TrackedChange(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("change-start", trackedChange2));
                        break;
                    }
                    case 53: {
                        final TrackedChange trackedChange3 = new TrackedChange(xmlReader);
                        TableCell3.this.children.addItem(new NamedObject("change-end", trackedChange3));
                        break;
                    }
                    default: {
                        // An unrecognised child element is reported as not handled, and nothing is
                        // stored.
                        return false;
                    }
                }
                // Every matched case breaks out to here and reports the element as handled.
                return true;
            }
        });
    }

    /**
     * Builds a cell with only the defaults, for code that fills it through the setters and
     * createChild.
     */
    public TableCell3() {
        super();
        this.dateValue = new DateFormats();
        this.timeValue = new Duration2();
        this.resetFields();
    }

    /**
     * Sets every defaulted field. The five string fields and the three single children are not
     * touched, so they keep whatever they held; after construction that is null.
     */
    private void resetFields() {
        this.columnsRepeated = 1L;
        this.valueType = 0;
        this.value = Double.NaN;
        TableCell3.DEFAULT_DATE_VALUE.copyTo(this.dateValue);
        TableCell3.DEFAULT_TIME_VALUE.copyTo(this.timeValue);
        // -1 is the unset state that writeElement tests before it writes office:boolean-value.
        this.booleanValue = -1;
        this.protect = false;
        this.columnsSpanned = 1L;
        this.rowsSpanned = 1L;
        // 4294967295 (all 32 bits set) means the matrix span is not set
        this.matrixColumnsSpanned = 4294967295L;
        this.matrixRowsSpanned = 4294967295L;
        // A new list replaces any earlier one, so calling this drops all content children.
        this.children = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        // The prefix and local name come from the caller. The attributes follow in a fixed order,
        // then the single children, then the list children.
        xmlWriter.writeStartElement(prefix, localName, null);
        // Only the low 32 bits are compared, so 1 and 4294967297 are both treated as the default
        // and skipped, while 3 is written as "3".
        if ((0xFFFFFFFFL & this.columnsRepeated) != 0x1L) {
            xmlWriter.writeAttribute("table:number-columns-repeated", XmlConvert.longToString(this.columnsRepeated));
        }
        if (this.styleName != null) {
            xmlWriter.writeAttribute("table:style-name", this.styleName);
        }
        if (this.contentValidationName != null) {
            xmlWriter.writeAttribute("table:content-validation-name", this.contentValidationName);
        }
        if (this.formula != null) {
            xmlWriter.writeAttribute("table:formula", this.formula);
        }
        // Index 0 counts as "no type" and leaves office:value-type out.
        if (this.valueType != 0) {
            xmlWriter.writeAttribute("office:value-type", ValueTypes2.nameOf(this.valueType));
        }
        // NaN means no value was read, so office:value appears only for a number that was parsed.
        if (!Doubles.isNaN(this.value)) {
            xmlWriter.writeAttribute("office:value", XmlConvert.doubleToString(this.value));
        }
        if (this.currency != null) {
            xmlWriter.writeAttribute("office:currency", this.currency);
        }
        // The date is written only when it differs from DEFAULT_DATE_VALUE, formatted with the
        // given pattern.
        if (DateFormats.notEquals(this.dateValue, TableCell3.DEFAULT_DATE_VALUE)) {
            xmlWriter.writeAttribute("office:date-value", XmlConvert.dateToString(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        // The time value follows the same rule against DEFAULT_TIME_VALUE and is formatted by
        // formatDuration.
        if (Duration2.notEquals(this.timeValue, TableCell3.DEFAULT_TIME_VALUE)) {
            xmlWriter.writeAttribute("office:time-value", formatDuration(this.timeValue.copy()));
        }
        // -1 is skipped; 1 prints "true" and any other byte prints "false".
        if (this.booleanValue != -1) {
            xmlWriter.writeAttribute("office:boolean-value", (this.booleanValue == 1) ? "true" : "false");
        }
        if (this.stringValue != null) {
            xmlWriter.writeAttribute("office:string-value", this.stringValue);
        }
        // The attribute appears only when protect is true, so the value written here is always
        // "true".
        if (this.protect) {
            xmlWriter.writeAttribute("table:protect", this.protect ? "true" : "false");
        }
        if ((0xFFFFFFFFL & this.columnsSpanned) != 0x1L) {
            xmlWriter.writeAttribute("table:number-columns-spanned", XmlConvert.longToString(this.columnsSpanned));
        }
        if ((0xFFFFFFFFL & this.rowsSpanned) != 0x1L) {
            xmlWriter.writeAttribute("table:number-rows-spanned", XmlConvert.longToString(this.rowsSpanned));
        }
        // The matrix spans use all ones in the low 32 bits as their unset marker, unlike the
        // ordinary spans, which use 1.
        if ((0xFFFFFFFFL & this.matrixColumnsSpanned) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("table:number-matrix-columns-spanned", XmlConvert.longToString(this.matrixColumnsSpanned));
        }
        if ((0xFFFFFFFFL & this.matrixRowsSpanned) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("table:number-matrix-rows-spanned", XmlConvert.longToString(this.matrixRowsSpanned));
        }
        // The three single children are written after all attributes and before the list children,
        // each with its own prefix and element name.
        if (this.cellRangeSource != null) {
            this.cellRangeSource.writeElement("table", xmlWriter, "cell-range-source");
        }
        if (this.annotation != null) {
            this.annotation.writeElement("office", xmlWriter, "annotation");
        }
        if (this.detective != null) {
            this.detective.writeElement("table", xmlWriter, "detective");
        }
        // Children are written in list order: parse order first, then anything appended through
        // createChild or getChildren.
        Iterator iterator = this.children.getIterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject namedObject = (NamedObject) iterator.next();
                // Each id is mapped back to its NAMES index to pick the cast. An id outside 19 to
                // 53 matches no case and is skipped without output.
                switch (TableCell3.NAMES.indexOf(namedObject.getId())) {
                    // Each child type is written with a namespace prefix chosen here and its id as
                    // the element name. The method called depends on the type: writeTo, write,
                    // writeElement or writeAttributes.
                    case 19: {
                        ((ListItem) namedObject.getValue()).writeTo("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 20: {
                        ((TextParagraphElement) namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 21: {
                        ((ListStyle) namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 22: {
                        ((ListLevelElement) namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    // table children use the "table" prefix, while most text content uses "text".
                    case 23: {
                        ((TableElement) namedObject.getValue()).writeElement("table", xmlWriter, namedObject.getId());
                        break;
                    }
                    // "a" children are written with the "draw" prefix.
                    case 24: {
                        ((HyperlinkElement2) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 25: {
                        ((SectionElement) namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 26: {
                        ((PlainElement7) namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 27: {
                        ((TableOfContentsEntry) namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 28: {
                        ((TableOfContentsIndex) namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 29: {
                        ((TableIndex) namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 30: {
                        ((TextIndexSection) namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 31: {
                        ((TableOfContents) namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 32: {
                        ((AlphabeticalIndexSourceElement) namedObject.getValue()).writeTo("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 33: {
                        ((SectionStyle) namedObject.getValue()).writeTo("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 34: {
                        ((DrawShape4) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 35: {
                        ((LineShape2) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 36: {
                        ((DrawShapeElement) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 37: {
                        ((DrawShapeProps) namedObject.getValue()).writeTo("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 38: {
                        ((ShapeElement) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 39: {
                        ((DrawShape) namedObject.getValue()).writeAttributes("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 40: {
                        ((DrawShape3) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 41: {
                        ((DrawArc) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 42: {
                        ((GroupShape2) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 43: {
                        ((DrawPage) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 44: {
                        ((DrawFrame2) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 45: {
                        ((DrawingShape) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 46: {
                        ((CaptionShape) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 47: {
                        ((ConnectorElement) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 48: {
                        ((DrawControlElement) namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    // scene children are written with the "dr3d" prefix.
                    case 49: {
                        ((Scene3D2) namedObject.getValue()).writeElement("dr3d", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 50: {
                        ((DrawShapeElement3) namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        break;
                    }
                    // The three tracked-change ids share one type and differ only in the element
                    // name written.
                    case 51: {
                        ((TrackedChange) namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 52: {
                        ((TrackedChange) namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        break;
                    }
                    case 53: {
                        ((TrackedChange) namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        break;
                    }
                }
            }
        }
        finally {
            // The finally block disposes the iterator when it implements Disposable, even if a
            // child write throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Closes the element only after every attribute and child has been written.
        xmlWriter.writeEndElement();
    }

    /**
     * Creates an empty child for a content element name, appends it to children and returns the
     * wrapper so the caller can fill it. For example, "p" creates a TextParagraphElement under the
     * id "p".
     */
    public final NamedObject createChild(final String name) {
        NamedObject namedObject = null;
        // Only names at indexes 19 to 53 are accepted; attribute names and cell-range-source,
        // annotation and detective are rejected.
        switch (TableCell3.NAMES.indexOf(name)) {
            case 19: {
                namedObject = new NamedObject("h", new ListItem());
                break;
            }
            case 20: {
                namedObject = new NamedObject("p", new TextParagraphElement());
                break;
            }
            case 21: {
                namedObject = new NamedObject("list", new ListStyle());
                break;
            }
            case 22: {
                namedObject = new NamedObject("numbered-paragraph", new ListLevelElement());
                break;
            }
            case 23: {
                namedObject = new NamedObject("table", new TableElement());
                break;
            }
            case 24: {
                namedObject = new NamedObject("a", new HyperlinkElement2());
                break;
            }
            case 25: {
                namedObject = new NamedObject("section", new SectionElement());
                break;
            }
            case 26: {
                namedObject = new NamedObject("soft-page-break", new PlainElement7());
                break;
            }
            case 27: {
                namedObject = new NamedObject("table-of-content", new TableOfContentsEntry());
                break;
            }
            case 28: {
                namedObject = new NamedObject("illustration-index", new TableOfContentsIndex());
                break;
            }
            case 29: {
                namedObject = new NamedObject("table-index", new TableIndex());
                break;
            }
            case 30: {
                namedObject = new NamedObject("object-index", new TextIndexSection());
                break;
            }
            case 31: {
                namedObject = new NamedObject("user-index", new TableOfContents());
                break;
            }
            case 32: {
                namedObject = new NamedObject("alphabetical-index", new AlphabeticalIndexSourceElement());
                break;
            }
            case 33: {
                namedObject = new NamedObject("bibliography", new SectionStyle());
                break;
            }
            case 34: {
                namedObject = new NamedObject("rect", new DrawShape4());
                break;
            }
            case 35: {
                namedObject = new NamedObject("line", new LineShape2());
                break;
            }
            case 36: {
                namedObject = new NamedObject("polyline", new DrawShapeElement());
                break;
            }
            case 37: {
                namedObject = new NamedObject("polygon", new DrawShapeProps());
                break;
            }
            case 38: {
                namedObject = new NamedObject("regular-polygon", new ShapeElement());
                break;
            }
            case 39: {
                namedObject = new NamedObject("path", new DrawShape());
                break;
            }
            case 40: {
                namedObject = new NamedObject("circle", new DrawShape3());
                break;
            }
            case 41: {
                namedObject = new NamedObject("ellipse", new DrawArc());
                break;
            }
            case 42: {
                namedObject = new NamedObject("g", new GroupShape2());
                break;
            }
            case 43: {
                namedObject = new NamedObject("page-thumbnail", new DrawPage());
                break;
            }
            case 44: {
                namedObject = new NamedObject("frame", new DrawFrame2());
                break;
            }
            case 45: {
                namedObject = new NamedObject("measure", new DrawingShape());
                break;
            }
            case 46: {
                namedObject = new NamedObject("caption", new CaptionShape());
                break;
            }
            case 47: {
                namedObject = new NamedObject("connector", new ConnectorElement());
                break;
            }
            case 48: {
                namedObject = new NamedObject("control", new DrawControlElement());
                break;
            }
            case 49: {
                namedObject = new NamedObject("scene", new Scene3D2());
                break;
            }
            case 50: {
                namedObject = new NamedObject("custom-shape", new DrawShapeElement3());
                break;
            }
            case 51: {
                namedObject = new NamedObject("change", new TrackedChange());
                break;
            }
            case 52: {
                namedObject = new NamedObject("change-start", new TrackedChange());
                break;
            }
            case 53: {
                namedObject = new NamedObject("change-end", new TrackedChange());
                break;
            }
            default: {
                // Any other name throws DuplicateElementException with the message "Wrong element:
                // " followed by the name, and nothing is added.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
            }
        }
        // The new child goes at the end of the list, so it is written after every child already
        // present.
        this.children.addItem(namedObject);
        return namedObject;
    }

    /**
     * null means table:style-name is left out of the output.
     */
    public final String getStyleName() {
        return this.styleName;
    }

    /**
     * Setting null removes table:style-name from the next write.
     */
    public final void setStyleName(final String styleName) {
        this.styleName = styleName;
    }

    /**
     * 0 means no office:value-type was read.
     */
    public final int getValueType() {
        return this.valueType;
    }

    /**
     * NaN when no office:value was read.
     */
    public final double getValue() {
        return this.value;
    }

    public final String getCurrency() {
        return this.currency;
    }

    /**
     * Returns the cell's own object, so changes made through it show up in the next writeElement.
     */
    public final DateFormats getDateValue() {
        return this.dateValue;
    }

    /**
     * Returns the cell's own duration object, so changes made through it show up in the next
     * writeElement.
     */
    public final Duration2 getTimeValue() {
        return this.timeValue;
    }

    /**
     * -1 means unset, 1 means true, and writeElement writes any other value as "false".
     */
    public final byte getBooleanValue() {
        return this.booleanValue;
    }

    public final String getStringValue() {
        return this.stringValue;
    }

    public final long getNumberColumnsSpanned() {
        return this.columnsSpanned;
    }

    /**
     * A value whose low 32 bits are 1 is treated as the default and is not written.
     */
    public final void setNumberColumnsSpanned(final long columnsSpanned) {
        this.columnsSpanned = columnsSpanned;
    }

    public final long getNumberRowsSpanned() {
        return this.rowsSpanned;
    }

    public final void setNumberRowsSpanned(final long rowsSpanned) {
        this.rowsSpanned = rowsSpanned;
    }

    /**
     * Returns the live list. Items added through it skip createChild's name check, and any whose
     * id falls outside 19 to 53 is skipped when writing.
     */
    public final ItemList<NamedObject> getChildren() {
        return this.children;
    }

    static {
        // These defaults are built before any cell exists, since every constructor's call to
        // resetFields copies from them.
        DEFAULT_DATE_VALUE = DateFormats.DEFAULT.copy();
        DEFAULT_TIME_VALUE = Duration2.DEFAULT.copy();
        // The order of these 54 names fixes every case index in this class. Inserting a name
        // anywhere but the end shifts all later indexes and breaks all three switches.
        NAMES = new NameIndex("table:number-columns-repeated", "table:style-name", "table:content-validation-name", "table:formula", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value", "table:protect", "table:number-columns-spanned", "table:number-rows-spanned", "table:number-matrix-columns-spanned", "table:number-matrix-rows-spanned", "cell-range-source", "annotation", "detective", "h", "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", "change-end");
    }
}
