/*
 * Models one spreadsheet table cell element. readContent pulls the cell's attributes and nested
 * elements from an XmlReader into fields, and write emits them back to an XmlWriter in a fixed
 * order. One name table, elementNames, drives every lookup: positions 0-2 are single nested parts
 * with their own fields, 3-37 are repeatable children kept in one ordered list, and 38-53 are
 * attribute names. Each attribute field has a default set in resetDefaults, and write leaves out
 * any attribute that still equals its default. Children can also be added in code through the
 * factory built in initChildren, which goes through createChild and the same positions 3-37.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.platform.helpers.BitOps;
import com.belvovio.comparison.internal.engine.core.spreadsheet.platform.helpers.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.platform.system.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.platform.system.StyleValue;
import com.belvovio.comparison.internal.engine.core.spreadsheet.platform.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.platform.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.engine.core.spreadsheet.platform.system.DateValue;
import com.belvovio.comparison.internal.engine.core.spreadsheet.platform.system.DoubleUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.platform.system.InvalidElementException;
import com.belvovio.comparison.internal.engine.core.spreadsheet.platform.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.platform.system.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.util.collections.ItemList;

/**
 * Overrides the FormElementBase hooks readContent, resetDefaults, initChildren, initLinks and
 * write. The cell's attribute values and nested content live in the fields below.
 */
public class TableCell extends FormElementBase {
    /**
     * Held as a long and parsed from unsigned text; resetDefaults sets it to 1, and write emits it
     * only when it differs from 1.
     */
    private long repeatedColumns;
    private String styleName;
    private String validationName;
    private String formula;
    /**
     * Code passed through CellValueType; 0 is the default and is never written, and any other code
     * is written by its CellValueType name.
     */
    private int valueType;
    /**
     * NaN stands for "no numeric value", so write checks for NaN rather than for zero, and a real
     * 0.0 is still written.
     */
    private double value;
    private String currency;
    /**
     * Filled in place by copyTo while reading, so it must already hold an object before
     * readAttributes runs.
     */
    private DateValue dateValue;
    private StyleValue timeValue;
    /**
     * Three-state flag: -1 means unset and is not written, 1 is written as "true", and any other
     * value is written as "false".
     */
    private byte booleanValue;
    private String stringValue;
    private boolean protect;
    /**
     * Cell span counts, both defaulting to 1 and written only when they differ from 1.
     */
    private long columnsSpanned;
    private long rowsSpanned;
    /**
     * Matrix span counts, which default to the unset marker set in resetDefaults rather than to 1.
     */
    private long matrixColumnsSpanned;
    private long matrixRowsSpanned;
    /**
     * Single nested parts (positions 0-2 in elementNames); each holds at most one instance, and a
     * repeated element in the input replaces the earlier one.
     */
    private TableSource cellRangeSource;
    private AnnotationElement annotation;
    private CutOffs detective;
    /**
     * Repeatable children in document or insertion order. Each entry's name selects the class it
     * is cast to and the prefix it is written with in write.
     */
    private ItemList<ChildElement> children;
    /**
     * Empty anonymous implementations created in initChildren; the shown code only assigns them.
     */
    private TableSource.LinkFactory linkFactory;
    private TableSource.LinkAccessor linkAccessor;
    private AnnotationElement.AnnotationFactory annotationFactory;
    private AnnotationElement.AnnotationAccessor annotationAccessor;
    private CutOffs.CutOffFactory cutOffFactory;
    private CutOffs.CutOffHandler cutOffHandler;
    /**
     * Built in initChildren; its newChild delegates to createChild, so children made through it
     * are appended to this cell's list.
     */
    private ChildElement.ActionFactory childFactory;
    /**
     * Shared reference values: write compares each cell's date and time against them to decide
     * whether to emit the attribute. Cells get copies, never these instances.
     */
    public static final DateValue defaultDate;
    public static final StyleValue defaultTime;
    /**
     * Positions in this table are the case labels of every switch in the class, so reordering or
     * inserting a name shifts all four switches.
     */
    private static final NameIndex elementNames;

    /**
     * Reads the attributes first, then walks the cell's content until the matching end node. Known
     * child elements are parsed by their own constructors and stored, and unknown ones are skipped
     * together with their subtrees.
     */
    @Override
    protected void readContent(final XmlReader xmlReader) {
        // Captured before readAttributes moves the reader onto attributes; the loop compares end
        // nodes against this name to find where the cell ends.
        final String elementName = xmlReader.getLocalName();
        this.readAttributes(xmlReader);
        // An empty element has no content and no end node of its own, so reading further would run
        // into the following sibling elements.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // After a skipped element the reader already stands on the next node, so it is read only otherwise.
        while ((skipped && !xmlReader.isEof()) || xmlReader.read()) {
            // Node type 15 closes the element that is being read.
            if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getLocalName(), elementName)) {
                break;
            }
            // Cleared before dispatch; only the default branch sets it again, so the next pass
            // calls read() unless a skip just happened.
            skipped = false;
            // Nodes of any other type are passed over without being stored.
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // Lookup uses the local name only, so the prefix in the input does not affect which
            // class parses the element.
            switch (TableCell.elementNames.indexOf(xmlReader.getLocalName())) {
                // Positions 0-2 go to their own fields rather than the children list; a second
                // occurrence overwrites the first.
                case 0: {
                    this.cellRangeSource = new TableSource(xmlReader);
                    continue;
                }
                case 1: {
                    this.annotation = new AnnotationElement(xmlReader);
                    continue;
                }
                case 2: {
                    this.detective = new CutOffs(xmlReader);
                    continue;
                }
                // Positions 3-37 append a ChildElement that pairs the element name with its parsed
                // object, so write can later pick both the cast and the prefix by that name.
                case 3: {
                    final HeadingElement headingElement = new HeadingElement(xmlReader);
                    this.children.addItem(ChildElement.create("h", headingElement));
                    continue;
                }
                case 4: {
                    final Paragraph paragraph = new Paragraph(xmlReader);
                    this.children.addItem(ChildElement.create("p", paragraph));
                    continue;
                }
                case 5: {
                    final ListElement listElement = new ListElement(xmlReader);
                    this.children.addItem(ChildElement.create("list", listElement));
                    continue;
                }
                case 6: {
                    final NumberedParagraphElement numberedParagraphElement = new NumberedParagraphElement(xmlReader);
                    this.children.addItem(ChildElement.create("numbered-paragraph", numberedParagraphElement));
                    continue;
                }
                case 7: {
                    final DrawTable drawTable = new DrawTable(xmlReader);
                    this.children.addItem(ChildElement.create("table", drawTable));
                    continue;
                }
                case 8: {
                    final HyperlinkElement hyperlinkElement = new HyperlinkElement(xmlReader);
                    this.children.addItem(ChildElement.create("a", hyperlinkElement));
                    continue;
                }
                case 9: {
                    final SectionElement sectionElement = new SectionElement(xmlReader);
                    this.children.addItem(ChildElement.create("section", sectionElement));
                    continue;
                }
                case 10: {
                    final SoftPageBreakElement softPageBreakElement = new SoftPageBreakElement(xmlReader);
                    this.children.addItem(ChildElement.create("soft-page-break", softPageBreakElement));
                    continue;
                }
                case 11: {
                    final TableOfContentElement tableOfContentElement = new TableOfContentElement(xmlReader);
                    this.children.addItem(ChildElement.create("table-of-content", tableOfContentElement));
                    continue;
                }
                case 12: {
                    final IllustrationIndexElement illustrationIndexElement = new IllustrationIndexElement(xmlReader);
                    this.children.addItem(ChildElement.create("illustration-index", illustrationIndexElement));
                    continue;
                }
                case 13: {
                    final TableIndex tableIndex = new TableIndex(xmlReader);
                    this.children.addItem(ChildElement.create("table-index", tableIndex));
                    continue;
                }
                case 14: {
                    final ObjectIndexElement objectIndexElement = new ObjectIndexElement(xmlReader);
                    this.children.addItem(ChildElement.create("object-index", objectIndexElement));
                    continue;
                }
                case 15: {
                    final UserIndexElement userIndexElement = new UserIndexElement(xmlReader);
                    this.children.addItem(ChildElement.create("user-index", userIndexElement));
                    continue;
                }
                case 16: {
                    final AlphabeticalIndexElement alphabeticalIndexElement = new AlphabeticalIndexElement(xmlReader);
                    this.children.addItem(ChildElement.create("alphabetical-index", alphabeticalIndexElement));
                    continue;
                }
                case 17: {
                    final BibliographySource bibliographySource = new BibliographySource(xmlReader);
                    this.children.addItem(ChildElement.create("bibliography", bibliographySource));
                    continue;
                }
                case 18: {
                    final RectElement rectElement = new RectElement(xmlReader);
                    this.children.addItem(ChildElement.create("rect", rectElement));
                    continue;
                }
                case 19: {
                    final LineElement lineElement = new LineElement(xmlReader);
                    this.children.addItem(ChildElement.create("line", lineElement));
                    continue;
                }
                case 20: {
                    final PolylineElement polylineElement = new PolylineElement(xmlReader);
                    this.children.addItem(ChildElement.create("polyline", polylineElement));
                    continue;
                }
                case 21: {
                    final PolygonElement polygonElement = new PolygonElement(xmlReader);
                    this.children.addItem(ChildElement.create("polygon", polygonElement));
                    continue;
                }
                case 22: {
                    final RegularPolygonElement regularPolygonElement = new RegularPolygonElement(xmlReader);
                    this.children.addItem(ChildElement.create("regular-polygon", regularPolygonElement));
                    continue;
                }
                case 23: {
                    final DrawPathElement drawPathElement = new DrawPathElement(xmlReader);
                    this.children.addItem(ChildElement.create("path", drawPathElement));
                    continue;
                }
                case 24: {
                    final Arc arc = new Arc(xmlReader);
                    this.children.addItem(ChildElement.create("circle", arc));
                    continue;
                }
                case 25: {
                    final DrawShape drawShape = new DrawShape(xmlReader);
                    this.children.addItem(ChildElement.create("ellipse", drawShape));
                    continue;
                }
                case 26: {
                    final GroupElement groupElement = new GroupElement(xmlReader);
                    this.children.addItem(ChildElement.create("g", groupElement));
                    continue;
                }
                case 27: {
                    final PageThumbnailElement pageThumbnailElement = new PageThumbnailElement(xmlReader);
                    this.children.addItem(ChildElement.create("page-thumbnail", pageThumbnailElement));
                    continue;
                }
                case 28: {
                    final FrameElement frameElement = new FrameElement(xmlReader);
                    this.children.addItem(ChildElement.create("frame", frameElement));
                    continue;
                }
                case 29: {
                    final MeasureElement measureElement = new MeasureElement(xmlReader);
                    this.children.addItem(ChildElement.create("measure", measureElement));
                    continue;
                }
                case 30: {
                    final RoundRect roundRect = new RoundRect(xmlReader);
                    this.children.addItem(ChildElement.create("caption", roundRect));
                    continue;
                }
                case 31: {
                    final ConnectorElement connectorElement = new ConnectorElement(xmlReader);
                    this.children.addItem(ChildElement.create("connector", connectorElement));
                    continue;
                }
                case 32: {
                    final ControlElement controlElement = new ControlElement(xmlReader);
                    this.children.addItem(ChildElement.create("control", controlElement));
                    continue;
                }
                case 33: {
                    final Scene3D scene3D = new Scene3D(xmlReader);
                    this.children.addItem(ChildElement.create("scene", scene3D));
                    continue;
                }
                case 34: {
                    final CustomShapeElement customShapeElement = new CustomShapeElement(xmlReader);
                    this.children.addItem(ChildElement.create("custom-shape", customShapeElement));
                    continue;
                }
                // Three names share ChangeElement; only the stored name keeps them apart, so write
                // and createChild rely on it to restore the right element name.
                case 35: {
                    final ChangeElement changeElement = new ChangeElement(xmlReader);
                    this.children.addItem(ChildElement.create("change", changeElement));
                    continue;
                }
                case 36: {
                    final ChangeElement changeElement2 = new ChangeElement(xmlReader);
                    this.children.addItem(ChildElement.create("change-start", changeElement2));
                    continue;
                }
                case 37: {
                    final ChangeElement changeElement3 = new ChangeElement(xmlReader);
                    this.children.addItem(ChildElement.create("change-end", changeElement3));
                    continue;
                }
                // Unmatched names, including any that hit attribute positions 38-53, are skipped
                // with their subtrees. The flag tells the loop condition that the reader already
                // stands on the next node.
                default: {
                    xmlReader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }

    /**
     * Visits every attribute of the current element and stores the recognised ones into fields.
     * Unrecognised attributes are ignored, and "xmlns" declarations are passed over before any
     * lookup.
     */
    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // Keys at positions 38-53 include their prefix, such as "table:style-name", so a match
            // needs getAttributeName to return the name in that prefixed form.
            switch (TableCell.elementNames.indexOf(getAttributeName(xmlReader))) {
                case 38: {
                    // The text is parsed as unsigned and then passed through BitOps.convertTo
                    // before storing; for "3" the field ends up as 3 and write later emits "3".
                    this.repeatedColumns = BitOps.convertTo(ValueConverter.parseUnsigned(xmlReader.getValue()), 11);
                    continue;
                }
                case 39: {
                    this.styleName = xmlReader.getValue();
                    continue;
                }
                case 40: {
                    this.validationName = xmlReader.getValue();
                    continue;
                }
                case 41: {
                    this.formula = xmlReader.getValue();
                    continue;
                }
                case 42: {
                    // Stores the CellValueType code for the name; write turns a nonzero code back
                    // into its name with CellValueType.toName.
                    this.valueType = CellValueType.fromName(xmlReader.getValue());
                    continue;
                }
                case 43: {
                    // A parsed value replaces the NaN default, so write will emit office:value
                    // from then on.
                    this.value = parseDouble(xmlReader.getValue());
                    continue;
                }
                case 44: {
                    this.currency = xmlReader.getValue();
                    continue;
                }
                case 45: {
                    // Parsed with the default culture and copied into the existing dateValue
                    // object rather than replacing the reference. This keeps the static
                    // defaultDate untouched, because resetDefaults gave this cell its own copy.
                    DateValue.parse(xmlReader.getValue(), CultureProvider.getDefaultCulture(), 0x10).copyTo(this.dateValue);
                    continue;
                }
                case 46: {
                    // Like the date, the parsed duration is copied into this cell's own timeValue
                    // object.
                    parseDuration(xmlReader.getValue()).copyTo(this.timeValue);
                    continue;
                }
                case 47: {
                    // parseBoolean supplies the byte stored here; write treats 1 as true, -1 as
                    // unset and anything else as false.
                    this.booleanValue = parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 48: {
                    this.stringValue = xmlReader.getValue();
                    continue;
                }
                case 49: {
                    this.protect = ValueConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 50: {
                    this.columnsSpanned = BitOps.convertTo(ValueConverter.parseUnsigned(xmlReader.getValue()), 11);
                    continue;
                }
                case 51: {
                    this.rowsSpanned = BitOps.convertTo(ValueConverter.parseUnsigned(xmlReader.getValue()), 11);
                    continue;
                }
                case 52: {
                    this.matrixColumnsSpanned = BitOps.convertTo(ValueConverter.parseUnsigned(xmlReader.getValue()), 11);
                    continue;
                }
                case 53: {
                    this.matrixRowsSpanned = BitOps.convertTo(ValueConverter.parseUnsigned(xmlReader.getValue()), 11);
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        // Returns the reader from the last attribute to the element node. readContent needs that
        // position before it asks isEmptyElement and reads on into the content.
        xmlReader.moveToElement();
    }

    /**
     * Creates the date and time holders first, so the copyTo calls in readAttributes have an
     * object to write into, then reads the element from the reader.
     */
    public TableCell(final XmlReader xmlReader) {
        this.dateValue = new DateValue();
        this.timeValue = new StyleValue();
        this.readElement(xmlReader);
    }

    /**
     * Builds an empty cell for code to fill. The holders are created before init runs, in the same
     * way as the reading constructor.
     */
    public TableCell() {
        this.dateValue = new DateValue();
        this.timeValue = new StyleValue();
        this.init();
    }

    /**
     * Sets the values that write treats as "not present". A cell left with these values writes
     * none of the matching attributes. String fields and the three single parts are not touched
     * here; in a new object they start as null, and write omits null ones.
     */
    @Override
    protected void resetDefaults() {
        this.repeatedColumns = 1L;
        this.valueType = 0;
        this.value = Double.NaN;
        // Each cell receives a copy because readAttributes writes into dateValue and timeValue in
        // place. Sharing the static instances would let one cell's parse change the defaults every
        // other cell compares against.
        this.dateValue = TableCell.defaultDate.copy();
        this.timeValue = TableCell.defaultTime.copy();
        // -1 is the unset state that write checks for; 0 would be written as "false".
        this.booleanValue = -1;
        this.protect = false;
        this.columnsSpanned = 1L;
        this.rowsSpanned = 1L;
        // 4294967295 marks an unset matrix span.
        this.matrixColumnsSpanned = 4294967295L;
        this.matrixRowsSpanned = 4294967295L;
        // A fresh list per reset, so children from an earlier state do not carry over.
        this.children = new ItemList<ChildElement>();
    }

    /**
     * Builds the factory and accessor objects. Only childFactory has behaviour: newChild routes
     * the name through createChild on this cell.
     */
    @Override
    protected void initChildren() {
        this.linkFactory = new TableSource.LinkFactory() {};
        this.linkAccessor = new TableSource.LinkAccessor() {};
        this.annotationFactory = new AnnotationElement.AnnotationFactory() {};
        this.annotationAccessor = new AnnotationElement.AnnotationAccessor() {};
        this.cutOffFactory = new CutOffs.CutOffFactory() {};
        this.cutOffHandler = new CutOffs.CutOffHandler() {};
        this.childFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement newChild(String name) {
                // Qualified this reaches the enclosing cell from inside the anonymous class, so
                // the new child lands in this cell's list.
                return TableCell.this.createChild(name);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    /**
     * Writes the start element, then every attribute that differs from its default, then the three
     * single parts, then the children in list order, then the end element. Attributes must all be
     * written before the first nested element starts.
     */
    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Both sides go through the same BitOps.convertTo call before comparing. With
        // repeatedColumns 3 the attribute is written as "3"; with 1 it is left out.
        if (BitOps.convertTo(this.repeatedColumns, 10) != BitOps.convertTo(1L, 10)) {
            xmlWriter.writeAttributeString("table:number-columns-repeated", ValueConverter.formatUnsigned(this.repeatedColumns));
        }
        if (this.styleName != null) {
            xmlWriter.writeAttributeString("table:style-name", this.styleName);
        }
        if (this.validationName != null) {
            xmlWriter.writeAttributeString("table:content-validation-name", this.validationName);
        }
        if (this.formula != null) {
            xmlWriter.writeAttributeString("table:formula", this.formula);
        }
        if (this.valueType != 0) {
            xmlWriter.writeAttributeString("office:value-type", CellValueType.toName(this.valueType));
        }
        // NaN is the unset marker, so only a value that was set or parsed is written, and it is
        // formatted by ValueConverter.formatDouble.
        if (!DoubleUtil.isNaN(this.value)) {
            xmlWriter.writeAttributeString("office:value", ValueConverter.formatDouble(this.value));
        }
        if (this.currency != null) {
            xmlWriter.writeAttributeString("office:currency", this.currency);
        }
        // Compared against the shared default, so a date equal to it is indistinguishable from no
        // date and is not written. A copy is passed to the formatter.
        if (DateValue.notEquals(this.dateValue, TableCell.defaultDate)) {
            xmlWriter.writeAttributeString("office:date-value", ValueConverter.formatDate(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        // Written only when it differs from the shared default time, formatted by formatDuration
        // from a copy.
        if (StyleValue.notEquals(this.timeValue, TableCell.defaultTime)) {
            xmlWriter.writeAttributeString("office:time-value", formatDuration(this.timeValue.copy()));
        }
        if (this.booleanValue != -1) {
            xmlWriter.writeAttributeString("office:boolean-value", (this.booleanValue == 1) ? "true" : "false");
        }
        if (this.stringValue != null) {
            xmlWriter.writeAttributeString("office:string-value", this.stringValue);
        }
        if (this.protect) {
            xmlWriter.writeAttributeString("table:protect", this.protect ? "true" : "false");
        }
        if (BitOps.convertTo(this.columnsSpanned, 10) != BitOps.convertTo(1L, 10)) {
            xmlWriter.writeAttributeString("table:number-columns-spanned", ValueConverter.formatUnsigned(this.columnsSpanned));
        }
        if (BitOps.convertTo(this.rowsSpanned, 10) != BitOps.convertTo(1L, 10)) {
            xmlWriter.writeAttributeString("table:number-rows-spanned", ValueConverter.formatUnsigned(this.rowsSpanned));
        }
        // Compares against the unset marker rather than 1, so a matrix span of 1 is still written.
        if (BitOps.convertTo(this.matrixColumnsSpanned, 10) != BitOps.convertTo(4294967295L, 10)) {
            xmlWriter.writeAttributeString("table:number-matrix-columns-spanned", ValueConverter.formatUnsigned(this.matrixColumnsSpanned));
        }
        if (BitOps.convertTo(this.matrixRowsSpanned, 10) != BitOps.convertTo(4294967295L, 10)) {
            xmlWriter.writeAttributeString("table:number-matrix-rows-spanned", ValueConverter.formatUnsigned(this.matrixRowsSpanned));
        }
        // The single parts go out before the list children, with fixed prefixes and element names,
        // whatever order they had in the input.
        if (this.cellRangeSource != null) {
            this.cellRangeSource.write("table", xmlWriter, "cell-range-source");
        }
        if (this.annotation != null) {
            this.annotation.write("office", xmlWriter, "annotation");
        }
        if (this.detective != null) {
            this.detective.write("table", xmlWriter, "detective");
        }
        // Each child is cast to the class chosen by its name, and the prefix is fixed by that name
        // too, since readContent kept only local names. A name outside positions 3-37 matches no
        // case and writes nothing.
        for (final ChildElement childElement : this.children) {
            switch (TableCell.elementNames.indexOf(childElement.getName())) {
                case 3: {
                    ((HeadingElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 4: {
                    ((Paragraph)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 5: {
                    ((ListElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 6: {
                    ((NumberedParagraphElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 7: {
                    ((DrawTable)childElement.getValue()).write("table", xmlWriter, childElement.getName());
                    continue;
                }
                // The "a" child is written with the "draw" prefix, while the other text-like names
                // in this switch use "text".
                case 8: {
                    ((HyperlinkElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 9: {
                    ((SectionElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 10: {
                    ((SoftPageBreakElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 11: {
                    ((TableOfContentElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 12: {
                    ((IllustrationIndexElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 13: {
                    ((TableIndex)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 14: {
                    ((ObjectIndexElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 15: {
                    ((UserIndexElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 16: {
                    ((AlphabeticalIndexElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 17: {
                    ((BibliographySource)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 18: {
                    ((RectElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 19: {
                    ((LineElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 20: {
                    ((PolylineElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 21: {
                    ((PolygonElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 22: {
                    ((RegularPolygonElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 23: {
                    ((DrawPathElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 24: {
                    ((Arc)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 25: {
                    ((DrawShape)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 26: {
                    ((GroupElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 27: {
                    ((PageThumbnailElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 28: {
                    ((FrameElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 29: {
                    ((MeasureElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 30: {
                    ((RoundRect)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 31: {
                    ((ConnectorElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                case 32: {
                    ((ControlElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                // The "scene" child is the only one written with the "dr3d" prefix.
                case 33: {
                    ((Scene3D)childElement.getValue()).write("dr3d", xmlWriter, childElement.getName());
                    continue;
                }
                case 34: {
                    ((CustomShapeElement)childElement.getValue()).write("draw", xmlWriter, childElement.getName());
                    continue;
                }
                // The three change names use the same class and the same "text" prefix; the stored
                // name keeps their element names apart.
                case 35: {
                    ((ChangeElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 36: {
                    ((ChangeElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
                case 37: {
                    ((ChangeElement)childElement.getValue()).write("text", xmlWriter, childElement.getName());
                    continue;
                }
            }
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Returns the factory built in initChildren. Names given to its newChild create a new empty
     * child and append it to this cell.
     */
    public ChildElement.ActionFactory getChildFactory() {
        return this.childFactory;
    }

    /**
     * Maps a name to a new empty child object, appends it to the end of the list and returns it.
     * For example, "p" is at position 4 and yields ChildElement("p", new Paragraph()). Only
     * positions 3-37 are accepted.
     */
    private ChildElement createChild(final String name) {
        ChildElement childElement = null;
        switch (TableCell.elementNames.indexOf(name)) {
            case 3: {
                childElement = ChildElement.create("h", new HeadingElement());
                break;
            }
            case 4: {
                childElement = ChildElement.create("p", new Paragraph());
                break;
            }
            case 5: {
                childElement = ChildElement.create("list", new ListElement());
                break;
            }
            case 6: {
                childElement = ChildElement.create("numbered-paragraph", new NumberedParagraphElement());
                break;
            }
            case 7: {
                childElement = ChildElement.create("table", new DrawTable());
                break;
            }
            case 8: {
                childElement = ChildElement.create("a", new HyperlinkElement());
                break;
            }
            case 9: {
                childElement = ChildElement.create("section", new SectionElement());
                break;
            }
            case 10: {
                childElement = ChildElement.create("soft-page-break", new SoftPageBreakElement());
                break;
            }
            case 11: {
                childElement = ChildElement.create("table-of-content", new TableOfContentElement());
                break;
            }
            case 12: {
                childElement = ChildElement.create("illustration-index", new IllustrationIndexElement());
                break;
            }
            case 13: {
                childElement = ChildElement.create("table-index", new TableIndex());
                break;
            }
            case 14: {
                childElement = ChildElement.create("object-index", new ObjectIndexElement());
                break;
            }
            case 15: {
                childElement = ChildElement.create("user-index", new UserIndexElement());
                break;
            }
            case 16: {
                childElement = ChildElement.create("alphabetical-index", new AlphabeticalIndexElement());
                break;
            }
            case 17: {
                childElement = ChildElement.create("bibliography", new BibliographySource());
                break;
            }
            case 18: {
                childElement = ChildElement.create("rect", new RectElement());
                break;
            }
            case 19: {
                childElement = ChildElement.create("line", new LineElement());
                break;
            }
            case 20: {
                childElement = ChildElement.create("polyline", new PolylineElement());
                break;
            }
            case 21: {
                childElement = ChildElement.create("polygon", new PolygonElement());
                break;
            }
            case 22: {
                childElement = ChildElement.create("regular-polygon", new RegularPolygonElement());
                break;
            }
            case 23: {
                childElement = ChildElement.create("path", new DrawPathElement());
                break;
            }
            case 24: {
                childElement = ChildElement.create("circle", new Arc());
                break;
            }
            case 25: {
                childElement = ChildElement.create("ellipse", new DrawShape());
                break;
            }
            case 26: {
                childElement = ChildElement.create("g", new GroupElement());
                break;
            }
            case 27: {
                childElement = ChildElement.create("page-thumbnail", new PageThumbnailElement());
                break;
            }
            case 28: {
                childElement = ChildElement.create("frame", new FrameElement());
                break;
            }
            case 29: {
                childElement = ChildElement.create("measure", new MeasureElement());
                break;
            }
            case 30: {
                childElement = ChildElement.create("caption", new RoundRect());
                break;
            }
            case 31: {
                childElement = ChildElement.create("connector", new ConnectorElement());
                break;
            }
            case 32: {
                childElement = ChildElement.create("control", new ControlElement());
                break;
            }
            case 33: {
                childElement = ChildElement.create("scene", new Scene3D());
                break;
            }
            case 34: {
                childElement = ChildElement.create("custom-shape", new CustomShapeElement());
                break;
            }
            case 35: {
                childElement = ChildElement.create("change", new ChangeElement());
                break;
            }
            case 36: {
                childElement = ChildElement.create("change-start", new ChangeElement());
                break;
            }
            case 37: {
                childElement = ChildElement.create("change-end", new ChangeElement());
                break;
            }
            // Any other name throws, including the single-part names at positions 0-2 and the
            // attribute names at 38-53, so these cannot be added as list children.
            default: {
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
            }
        }
        // Appended after any children that were read, so the new child is written last.
        this.children.addItem(childElement);
        return childElement;
    }

    public String getStyleName() {
        return this.styleName;
    }

    public void setStyleName(final String styleName) {
        this.styleName = styleName;
    }

    /**
     * Returns the children as an array, in the order they were read or created.
     */
    public ChildElement[] getChildren() {
        return this.children.toArray(new ChildElement[0]);
    }
    
    static {
        // Copies of the library defaults, taken once at class load. These are the values
        // resetDefaults copies from and write compares against.
        defaultDate = DateValue.defaultDate.copy();
        defaultTime = StyleValue.defaultValue.copy();
        // Positions 0-2 are single nested parts, 3-37 are repeatable children and 38-53 are
        // prefixed attribute names, 54 names in all. The switch labels in readContent,
        // readAttributes, write and createChild depend on these positions.
        elementNames = new NameIndex(new String[] { "cell-range-source", "annotation", "detective", "h", "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", "change-end", "table:number-columns-repeated", "table:style-name", "table:content-validation-name", "table:formula", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value", "table:protect", "table:number-columns-spanned", "table:number-rows-spanned", "table:number-matrix-columns-spanned", "table:number-matrix-rows-spanned" });
    }
}
