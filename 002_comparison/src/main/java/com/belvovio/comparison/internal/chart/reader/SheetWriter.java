/*
 * Turns a document tree into an XLSX package made of a workbook part, worksheet parts, a
 * shared-strings part and a styles part. The writer walks the document as a node visitor. Runs,
 * list labels and math characters are gathered into pendingText through a TextCollector, which
 * calls back into addText. At the end of a paragraph outside a table, the text becomes one row
 * holding one cell. Inside the outermost table, each cell becomes a CellEntry, and all entries are
 * flushed as rows when that table ends, because row heights and vertical merges need every cell
 * first. The current part writer sits on a stack, so the writer must be pushed and popped in
 * pairs. The style list, shared strings, shape anchors, merge references and header/footer slots
 * are shared by all the visit methods and filled in as the walk goes. save() is the single entry
 * point and fixes the order in which the parts are written.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.ByteArrayKey;
import com.belvovio.comparison.internal.codec.io.stream.internal.CaseUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.ColorValue;
import com.belvovio.comparison.internal.codec.io.stream.internal.DoubleUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.Globalization;
import com.belvovio.comparison.internal.codec.io.stream.internal.HashKeyMap;
import com.belvovio.comparison.internal.codec.io.stream.internal.ImageCompressor;
import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;
import com.belvovio.comparison.internal.codec.io.stream.internal.ListUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.NameFormatter;
import com.belvovio.comparison.internal.codec.io.stream.internal.NodeStack;
import com.belvovio.comparison.internal.codec.io.stream.internal.PackagePart;
import com.belvovio.comparison.internal.codec.io.stream.internal.PartOptions;
import com.belvovio.comparison.internal.codec.io.stream.internal.SizePacker;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringChecks;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringOptions;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringUtils;
import com.belvovio.comparison.internal.codec.io.stream.util.Ref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class SheetWriter extends NodeVisitor implements ExportCallback, WarningHandler, WorkbookWriterContext, ShapeWriterContext {
    private LineMetrics widthCalculator;
    private TextHeightCalculator heightCalculator;
    private WarningSink warningSink;
    private PartXmlWriter writer;
    /**
     * Holds the writers of enclosing parts: pushWriter saves the current writer here before
     * switching, and popWriter restores it, so workbook, worksheet and drawing writers nest.
     */
    private NodeStack<PartXmlWriter> writerStack = new NodeStack<PartXmlWriter>();
    private PackagePart workbookPart;
    private ArrayList<String> extraRelationships;
    /**
     * Only non-null while writeWorkbook runs; each paragraph end or skipped paragraph advances it
     * by one step.
     */
    private ProgressReporter cellWriter;
    private int imageCounter;
    private int sheetIndex;
    private ShapeNode currentSheet;
    /**
     * Zero-based row and column cursor for the sheet being written; writeWorksheet starts both at
     * -1 so the first paragraph or table row moves the row to 0.
     */
    private int rowIndex;
    private int columnIndex;
    private TextCollector textCollector;
    /**
     * Runs collected for the cell or paragraph being built; it stays null until addText creates it
     * and is set back to null once the cell has been written.
     */
    private FormattedText pendingText;
    /**
     * The outermost table being visited; tables nested inside it are not tracked, and their
     * paragraphs end up inside the outer cell's text.
     */
    private LayoutBlock activeContainer;
    /**
     * The last math element seen, read by getScaleFactor to shrink or enlarge the font of the text
     * that follows.
     */
    private ElementContainer previousNode;
    private GridLayout layout;
    /**
     * Cells of the active table in visit order, so entries of one row are contiguous; writeRows
     * consumes and clears them.
     */
    private ArrayList<CellEntry> cellEntries = new ArrayList<CellEntry>();
    /**
     * One height per written table row, appended by resolveRowHeight and read back to subtract
     * rows already covered by a vertical merge.
     */
    private ArrayList<Double> rowHeights = new ArrayList<Double>();
    /**
     * Extra horizontal room in points taken by picture bullets on the current row; it is reset at
     * the start of each non-table paragraph and each cell.
     */
    private double offsetX;
    private boolean inDrawing;
    private boolean skipEvaluation;
    /**
     * Each string cell appends its own entry and uses the resulting index as its value; entries
     * are not deduplicated.
     */
    private ArrayList<FormattedText> sharedStrings = new ArrayList<FormattedText>();
    /**
     * Cell formats in style-id order; the index of an entry is the number written in a cell's s
     * attribute.
     */
    private ArrayList<CellStyle> styles = new ArrayList<CellStyle>();
    private ArrayList<String> mergeRefs = new ArrayList<String>();
    private ArrayList<MergeRange> ignoredErrorRanges = new ArrayList<MergeRange>();
    private ArrayList<ShapeAnchor> shapeAnchors = new ArrayList<ShapeAnchor>();
    /**
     * Six slots indexed by header/footer type 0 to 5, rebuilt for each worksheet by collectRows.
     */
    private HeaderFooterSlot[] headerFooterSlots;
    private CellValueParser styleSource;
    /**
     * Fields currently open; inSpecialContent is true between a field's separator and its end.
     */
    private NodeStack<HyperlinkField> contentStack = new NodeStack<HyperlinkField>();
    private boolean inSpecialContent;
    private ExportContext context;
    private PartOptions options;
    private int defaultStyleIndex;
    private DrawingPartWriter drawingWriter;
    /**
     * Maps image bytes to the part name already created for them, so identical images share one
     * media part.
     */
    private HashKeyMap<String> imageParts = new HashKeyMap<String>();
    /**
     * Position letters for header/footer shapes, indexed by the shape's slot index in the header
     * or footer text.
     */
    private char[] headerFooterChars = new char[]{'L', 'C', 'R'};

    /**
     * The text collector gets an adapter over this writer, so text it gathers arrives through
     * addText; both measuring helpers work against the same document.
     */
    SheetWriter(ExportContext context, PartOptions options, WarningSink warningSink) {
        this.context = context;
        this.options = options;
        this.warningSink = warningSink;
        this.drawingWriter = new DrawingPartWriter(this);
        TextSinkAdapter drawingSource = new TextSinkAdapter(this);
        this.textCollector = new TextCollector(drawingSource, this.context.getDocument().getFontProvider(), 1);
        this.widthCalculator = new LineMetrics(this.context.getDocument());
        this.heightCalculator = new TextHeightCalculator(this.context.getDocument(), this.widthCalculator);
    }

    /**
     * Order matters: the workbook writer is pushed first, and both base styles exist before any
     * worksheet asks for defaultStyleIndex. Worksheets fill sharedStrings and styles while they
     * are written, so those two parts are written after the workbook.
     */
    final void save() throws Exception {
        this.context.getDocument().prepareForExport();
        this.styleSource = this.createStyleSource();
        this.workbookPart = this.createWorkbookPart();
        this.pushWriter(new PartXmlWriter(this.workbookPart, this.getFormatOptions().getPrettyFormat(), this.warningSink));
        // Style 0 is always a Calibri 11 entry; columnWidth measures against its font.
        FontInfo defaultFont = new FontInfo("Calibri", 11.0);
        this.findOrAddStyle(new CellStyle(defaultFont, CellAlignment.DEFAULT, CellFill.NONE, CellBorders.NONE));
        FontAttributes bodyFont = this.context.getDocument().getStyles().getByIdentifier(65).getFont();
        FontInfo boldFont = FontInfo.fromFont(bodyFont, this.context.getDocument(), 3);
        // When the body font's style equals style 0, findOrAddStyle returns 0, so
        // defaultStyleIndex is 0 in that case and 1 otherwise.
        this.defaultStyleIndex = this.findOrAddStyle(new CellStyle(boldFont, CellAlignment.DEFAULT, CellFill.NONE, CellBorders.NONE));
        this.writeWorkbook();
        this.writeSharedStrings();
        NodeFactory.writeStylesPart(this);
        this.popWriter();
    }

    /**
     * Outside a table, every paragraph starts a new row at column 0 with no bullet offset. A list
     * label then becomes either a shape anchor, when the level uses a picture bullet, or text
     * added to pendingText.
     */
    @Override
    public final int visitParagraphStart(ParagraphNode run) throws Exception {
        if (this.activeContainer == null) {
            ++this.rowIndex;
            this.columnIndex = 0;
            this.offsetX = 0.0;
        }
        if (run.isListItem()) {
            if (run.getListLevel(false).isPictureBullet()) {
                this.layoutShape(run);
            } else {
                this.addTextNode(run);
            }
        }
        return 0;
    }

    /**
     * Adds the label text, then a separating space in the font of the paragraph's first inline
     * node. Non-inline children are skipped while looking for that node. If none is found, the
     * paragraph-break font is used.
     */
    private void addTextNode(ParagraphNode run) throws Exception {
        ListLabel label = run.getListLabel();
        if (!label.hasLabel()) {
            return;
        }
        this.textCollector.addText(label.getText(), label.getFont());
        String text = SheetWriter.spaceFor(label);
        if (!StringChecks.hasText(text)) {
            return;
        }
        DomNodeRef ancestor = run.getFirstInline();
        while (ancestor != null && !(ancestor instanceof InlineNode)) {
            ancestor = ancestor.getNextNode();
        }
        FontAttributes charFormat = ancestor != null ? ((InlineNode)ancestor).getFont() : run.getParagraphBreakFont();
        this.textCollector.addText(text, charFormat);
    }

    /**
     * Suffix type 2 means no separator; every other suffix type is rendered as one space.
     */
    static String spaceFor(ListLabel text) {
        return text.getSuffixType() != 2 ? " " : "";
    }

    /**
     * Places a picture bullet at the current cursor. The x offset is the indent plus 0.75 pt;
     * while it exceeds the anchor column's width, the width is subtracted and the anchor moves one
     * column right. Example: widths [50, 50] and x 80.75 give column 1 with x 30.75. The scale
     * maps the bullet height to the label font size.
     */
    private void layoutShape(ParagraphNode run) {
        if (!run.getListLevel(false).isPictureBullet()) {
            return;
        }
        ShapeBase shape = run.getListLevel(false).getPictureBullet();
        ShapeAnchor anchor = new ShapeAnchor(shape, this.rowIndex, this.columnIndex, false);
        CellContext cell = this.findShapeContainer(run);
        anchor.setX((cell != null ? SheetWriter.minShapeExtent(cell) : SheetWriter.shapeExtent(run)) + 0.75);
        while (anchor.getX() > this.layout.getColumnWidths()[anchor.getColumnIndex()]) {
            anchor.setX(anchor.getX() - this.layout.getColumnWidths()[anchor.getColumnIndex()]);
            anchor.setColumnIndex(anchor.getColumnIndex() + 1);
        }
        FontAttributes text = run.getListLabel().getFont();
        anchor.setScale(text.getSize() / SizePacker.getHeight(shape.getSizeInfo().getPackedSize()));
        // The bullet and its gap push offsetX forward, so text measured later on this row gets
        // less width.
        double shapeStart = this.computeShapeWidth(run, anchor, text);
        if (this.offsetX < shapeStart) {
            this.offsetX = shapeStart;
        }
        ShapeAnchor cellAnchor;
        // Inside a table cell that already has a parented anchor, the bullet's top pad follows the
        // cell's text height. A trailing line break does not count toward that height.
        if (cell != null && (cellAnchor = this.currentAnchor()) != null) {
            double cellHeight = this.computeCellHeight(this.shapeFormat(cell), cellAnchor.getX(), true, false, 0.0);
            if (StringUtils.endsWith(this.pendingText.getLastRun().getText(), "\r\n", StringOptions.INVARIANT_CULTURE)) {
                cellHeight -= this.widthCalculator.getLineHeight(this.pendingText.getLastRun().getFont(), true);
            }
            anchor.setLeftPad(0.75 + cellHeight * 1.2);
        }
        ListUtils.add(this.shapeAnchors, anchor);
    }

    /**
     * Only alignments 0 and 4 reserve room; any other alignment returns 0. The width is the shape
     * width times the scale plus 0.75, plus 0.23 of the font size when a space follows the bullet.
     * Example: width 10, scale 1.5, size 12 gives 15 + 0.75 + 2.76 = 18.51.
     */
    private double computeShapeWidth(ParagraphNode run, ShapeAnchor anchor, FontAttributes text) {
        CellContext cell = this.findShapeContainer(run);
        int alignment = cell != null ? cell.getFirstParagraph().getFormatting().getAlignment() : run.getFormatting().getAlignment();
        if (alignment != 0 && alignment != 4) {
            return 0.0;
        }
        ShapeBase shape = anchor.getShape();
        // the lower 32 bits of the packed size are the bits of a float
        double result = Float.intBitsToFloat((int)shape.getSizeInfo().getPackedSize()) * anchor.getScale() + 0.75;
        if (run.getListLabel().getSuffixType() != 2) {
            result += 0.23 * text.getSize();
        }
        return result;
    }

    /**
     * Climbs from the paragraph's cell through enclosing cells until it reaches one that belongs
     * to the active table. It returns null outside a table, or when no enclosing cell belongs to
     * it.
     */
    private CellContext findShapeContainer(ParagraphNode run) {
        CellContext cell = run.getParentCell();
        while (cell != null) {
            if (cell.getParentRow().getParentTable() == this.activeContainer) {
                return cell;
            }
            cell = (CellContext)cell.getAncestor(7);
        }
        return null;
    }

    /**
     * Inside a table, paragraphs other than the last one of a top-level cell add a line break to
     * the cell text, unless they sit in field code. Outside a table, a row is written only when
     * there is text or an anchor for the cursor; any free shapes are then laid out beneath it.
     */
    @Override
    public final int visitParagraphEnd(ParagraphNode run) throws Exception {
        if (this.skipRedundant(run)) {
            return 0;
        }
        if (this.activeContainer != null) {
            CellContext container;
            if ((container = run.getParentCell()) == null || container.getParentRow().getParentTable() != this.activeContainer || container.getLastParagraph() != run) {
                if (!this.hasNestedContent()) {
                    this.textCollector.addText("\r\n", run.getParagraphBreakFont());
                }
            }
        } else {
            // When nothing was collected and no shape is anchored here, no text row is written,
            // and layoutShapes places free shapes starting on the current row instead of the next
            // one.
            boolean lastRow = this.pendingText == null && this.currentAnchor() == null;
            if (!lastRow) {
                this.writeRowFor(run);
            }
            this.layoutShapes(lastRow);
        }
        if (this.cellWriter != null) {
            this.cellWriter.step();
        }
        return 0;
    }

    /**
     * Runs of field code, and runs inside nested fields, are left out; only the displayed result
     * of a top-level field is collected.
     */
    @Override
    public final int visitRun(RunNode run) throws Exception {
        if (this.skipEvaluation && SheetWriter.isEvaluationCopyNote(run)) {
            return 0;
        }
        if (StringChecks.hasText(run.getText()) && !this.hasNestedContent()) {
            this.textCollector.addText(run.getText(), run.getFont());
        }
        return 0;
    }

    /**
     * Only the first table entered is tracked, so cells of nested tables are not turned into
     * separate spreadsheet cells.
     */
    @Override
    public final int visitTableStart(LayoutBlock container) {
        if (this.activeContainer == null) {
            this.activeContainer = container;
        }
        return 0;
    }

    @Override
    public final int visitTableEnd(LayoutBlock container) {
        if (this.activeContainer == container) {
            this.activeContainer = null;
            this.writeRows(container);
        }
        return 0;
    }

    /**
     * Each row of the active table takes a new spreadsheet row. Its first column comes from the
     * grid layout, because rows may start at different grid columns.
     */
    @Override
    public final int visitRowStart(ParagraphContent row) {
        if (row.getParentTable() != this.activeContainer) {
            return 0;
        }
        ++this.rowIndex;
        this.columnIndex = this.layout.getStartColumn(row);
        return 0;
    }

    /**
     * Merge info is resolved before the table check so it is ready for any cell. Merge type 2
     * marks a cell that continues a vertical merge; mergeAdjacentCells uses this flag later.
     */
    @Override
    public final int visitCellStart(CellContext cell) {
        this.offsetX = 0.0;
        CellMergeInfo mergeInfo = cell.getMergeInfo();
        mergeInfo.resolve();
        if (cell.getParentRow().getParentTable() != this.activeContainer) {
            return 0;
        }
        ListUtils.add(this.cellEntries, new CellEntry(this.rowIndex, this.columnIndex, this.layout.getColumnSpan(cell), mergeInfo.getMergeType() == 2));
        return 0;
    }

    /**
     * Continuation cells of a vertical merge get no style or value of their own;
     * mergeAdjacentCells copies those from the cell above. The column cursor still moves past the
     * grid columns the cell spans.
     */
    @Override
    public final int visitCellEnd(CellContext cell) throws Exception {
        if (cell.getParentRow().getParentTable() == this.activeContainer) {
            CellMergeInfo mergeInfo = cell.getMergeInfo();
            mergeInfo.resolve();
            if (mergeInfo.getMergeType() != 2) {
                this.writeShapeCell(cell);
            }
            this.columnIndex += this.layout.getColumnSpan(cell);
        }
        return 0;
    }

    /**
     * The field joins the stack and its code part begins, so hasNestedContent suppresses its text
     * until the separator.
     */
    @Override
    public final int visitFieldStart(HyperlinkField field) {
        this.contentStack.push(field);
        this.inSpecialContent = false;
        return 0;
    }

    @Override
    public final int visitFieldSeparator(FieldSeparatorNode node) {
        this.inSpecialContent = true;
        return 0;
    }

    @Override
    public final int visitFieldEnd(FieldStartNode node) {
        this.inSpecialContent = false;
        this.contentStack.pop();
        return 0;
    }

    /**
     * Hidden shapes are dropped. Every other shape becomes a free-floating anchor with a warning.
     * A shape matching the watermark check is skipped only after a watermark paragraph has set
     * inDrawing.
     */
    @Override
    public final int visitShapeStart(StoryNode shapeNode) throws Exception {
        if (this.inDrawing && SheetWriter.isEvaluationWatermark(shapeNode)) {
            return 1;
        }
        if (shapeNode.isHidden()) {
            return 1;
        }
        this.writeShapeFallback(shapeNode);
        return 1;
    }

    @Override
    public final int visitGroupShapeStart(GroupShapeNode ole) {
        this.writeShapeFallback(ole);
        return 1;
    }

    @Override
    public final int visitCommentStart(ListLevelNode comment) {
        this.warn(1, StringUtils.format("Comments are not supported when saving as {0}.", new Object[]{"XLSX"}));
        return 1;
    }

    @Override
    public final int visitFootnoteStart(FormControlNode footnote) {
        this.warn(1, StringUtils.format("Footnotes are not supported when saving as {0}.", new Object[]{"XLSX"}));
        return 1;
    }

    @Override
    public final int visitFormField(FormFieldNode tab) {
        this.warn(1, "Form fields are not supported when saving as XLSX.");
        return 0;
    }

    /**
     * Math is drawn as a new shape unless the cursor already holds a parented anchor. The width is
     * 93% of the available width less the anchor's x and a 0.75 pt gap, with a floor of 12 pt.
     * Example: width 400 and x 10.75 give 372 - 10.75 - 0.75 = 360.5. The cell is marked as
     * height-set so resolveRowHeight treats it as fixed.
     */
    @Override
    public final int visitOfficeMathStart(ElementContainer run) throws Exception {
        ShapeAnchor anchor = this.currentAnchor();
        if (anchor == null) {
            StoryNode shape = new StoryNode(this.context.getDocument(), 202);
            ContentNode parent = run.getParentParagraph();
            if (this.activeContainer != null) {
                parent = this.findShapeContainer((ParagraphNode)parent);
            }
            anchor = this.createShapeAnchor(shape, parent);
            shape.setWidth(0.93 * this.availableWidth() - anchor.getX() - 0.75);
            if (shape.getWidth() < 12.0) {
                shape.setWidth(12.0);
            }
            if (this.currentCellEntry() != null) {
                this.currentCellEntry().markHeightSet(true);
            }
        }
        return this.visitNode(run);
    }

    @Override
    public final int visitOfficeMathEnd(ElementContainer bookmark) {
        this.previousNode = (ElementContainer)bookmark.getAncestor(35);
        return 0;
    }

    /**
     * Produces the text for one math element. Only types 21 and 6 yield characters here. For the
     * pairs of types 27/29 and 11/12, the shorter element of an adjacent pair is skipped. At equal
     * length, the element of type 27 or 12 is dropped and its partner kept. Type 16 is always
     * skipped. Skipped elements return 1 and do not update previousNode.
     */
    private int visitNode(ElementContainer node) throws Exception {
        String text = "";
        ContentNode parent = node.getParent();
        MathProperties parentProperties = parent.getNodeType() == 35 ? ((ElementContainer)parent).getMathProperties() : null;
        int parentType = parentProperties != null ? parentProperties.getMathType() : -1;
        ElementContainer prev = IntEncoder.safeCast(node.getPrevious(), ElementContainer.class);
        ElementContainer next = IntEncoder.safeCast(node.getNext(), ElementContainer.class);
        switch (node.getMathType()) {
            case 21: {
                text = Character.toString(((MathNaryProperties)node.getMathProperties()).getOperatorChar());
                break;
            }
            case 6: {
                MathCharProperties symbol = (MathCharProperties)node.getMathProperties();
                text = Character.toString(symbol.getChar()) + symbol.getSuffix();
                break;
            }
            case 27: {
                ElementContainer neighbour = null;
                if (prev != null && prev.getMathType() == 29) {
                    neighbour = prev;
                } else if (next != null && next.getMathType() == 29) {
                    neighbour = next;
                }
                // Here node is type 27: it is kept only when no type-29 neighbour exists or its
                // text is strictly longer. Example: lengths 3 and 3 drop this node.
                if (neighbour == null || node.getText().length() > neighbour.getText().length()) break;
                return 1;
            }
            case 29: {
                ElementContainer neighbour = null;
                if (prev != null && prev.getMathType() == 27) {
                    neighbour = prev;
                } else if (next != null && next.getMathType() == 27) {
                    neighbour = next;
                }
                // The mirror test uses >=, so at equal length the type-29 element survives and
                // exactly one of the pair remains.
                if (neighbour == null || node.getText().length() >= neighbour.getText().length()) break;
                return 1;
            }
            case 11: {
                MathGroupProperties group;
                // The 11/12 pair is only considered under a parent of type 10 whose group position
                // is 0 or 2.
                if (parentType == 10 && next != null && next.getMathType() == 12
                        && ((group = (MathGroupProperties)parentProperties).getPosition() == 0 || group.getPosition() == 2)
                        && node.getText().length() < next.getText().length()) {
                    return 1;
                }
                break;
            }
            case 12: {
                MathGroupProperties group;
                if (parentType == 10 && prev != null && prev.getMathType() == 11
                        && ((group = (MathGroupProperties)parentProperties).getPosition() == 0 || group.getPosition() == 2)
                        && node.getText().length() <= prev.getText().length()) {
                    return 1;
                }
                break;
            }
            case 16: {
                return 1;
            }
        }
        this.previousNode = node;
        if (text.length() == 0) {
            return 0;
        }
        ParagraphFormat attributes = node.getAttributes(0);
        FontAttributes charFormat = new FontAttributes(attributes, node.getFontSource());
        this.textCollector.addText(text, charFormat);
        return 0;
    }

    /**
     * Factor applied to the font size of text that follows a math element: 0.5 after type 7, 0.7
     * after the types listed together, and 2.0 after a type-21 element nested two math levels deep
     * in argument 0. It is 1.0 otherwise.
     */
    private double getScaleFactor() {
        if (this.previousNode == null) {
            return 1.0;
        }
        switch (this.previousNode.getMathType()) {
            case 7: {
                return 0.5;
            }
            case 16: 
            case 24: 
            case 25: 
            case 26: 
            case 27: 
            case 28: 
            case 29: {
                return 0.7;
            }
            case 21: {
                ContentNode current = this.previousNode.getParent();
                ContentNode parent = current.getParent();
                if (current.getNodeType() != 35 || parent.getNodeType() != 35 || ((ElementContainer)parent).getArgumentIndex() != 0) break;
                return 2.0;
            }
        }
        return 1.0;
    }

    @Override
    public final int visitSpecialChar(CharacterNode run) {
        this.warn(1, StringUtils.format("Special chars are not supported when saving as {0}.", new Object[]{"XLSX"}));
        return 0;
    }

    @Override
    public final int visitSmartTagStart(SmartTagNode smartTag) {
        this.warn(1, StringUtils.format("Smart tags are not supported when saving as {0}.", new Object[]{"XLSX"}));
        return 0;
    }

    @Override
    public final int visitStructuredTagRangeStart(StructuredTagRangeNode sdt) {
        this.warn(1, StringUtils.format("Structured document tags are not supported when saving as {0}.", new Object[]{"XLSX"}));
        return 0;
    }

    @Override
    public final int visitStructuredTagStart(StructuredTagNode sdt) {
        this.warn(1, StringUtils.format("Structured document tags are not supported when saving as {0}.", new Object[]{"XLSX"}));
        return 0;
    }

    /**
     * Child order is fixed: flags, size, color, underline, name, family, charset, vertical
     * alignment. The same routine writes run fonts for shared strings, under the element and
     * attribute names passed in. A size within 0.01 of zero is omitted, while the name is always
     * written.
     */
    final void writeFont(FontInfo font, String elementName, String nameAttr) {
        PartXmlWriter w = this.writer;
        w.writeStartElement(elementName);
        if (font.isBold()) {
            w.writeEmptyElement("b");
        }
        if (font.isItalic()) {
            w.writeEmptyElement("i");
        }
        if (font.isStrikethrough()) {
            w.writeEmptyElement("strike");
        }
        if (font.isOutline()) {
            w.writeEmptyElement("outline");
        }
        if (font.isShadow()) {
            w.writeEmptyElement("shadow");
        }
        if (!DoubleUtils.areClose(font.getSize(), 0.0, 0.01)) {
            w.writeValDouble("sz", font.getSize());
        }
        if (font.getColor() != null && !font.getColor().isEmpty()) {
            this.writeColor(font.getColor(), "color");
        }
        if (font.getUnderline() != 0) {
            w.writeVal("u", OoxmlEnums.underlineToXml(font.getUnderline()));
        }
        w.writeVal(nameAttr, font.getName());
        if (font.getFamily() != 0) {
            w.writeValInt("family", font.getFamily());
        }
        if (font.getCharset() > 0) {
            w.writeValInt("charset", font.getCharset());
        }
        if (font.getVerticalAlign() != 0) {
            w.writeVal("vertAlign", VerticalAlignNames.toXml(font.getVerticalAlign()));
        }
        w.writeEndElement(elementName);
    }

    final void writeColor(ColorValue color, String elementName) {
        PartXmlWriter w = this.writer;
        w.writeElement(elementName, "rgb", PartXmlWriter.toHexColor(color));
    }

    /**
     * Images are deduplicated by content. A new image gets its type detected when type is 0, is
     * converted when the type is 4, and is stored as the next numbered media part. A relationship
     * from the current part is added on every call, even for a reused image, because each part
     * needs its own.
     */
    final String addImage(byte[] bytes, int type) throws Exception {
        ByteArrayKey key = IntEncoder.toKey(bytes);
        String partName = this.imageParts.get(key);
        if (partName == null) {
            if (type == 0) {
                type = ImageCompressor.detectImageType(bytes);
            }
            if (type == 4) {
                bytes = ImageConverter.convert(bytes);
            }
            ++this.imageCounter;
            PackagePart imagePart = ImagePartFactory.create(type, bytes, "/xl/media/image" + this.imageCounter);
            this.context.getPackage().getParts().add(imagePart);
            partName = imagePart.getName();
            this.imageParts.put(key, partName);
        }
        String relId = this.writer.getPart().getRelationships().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", partName, false);
        return relId;
    }

    private void pushWriter(PartXmlWriter newWriter) {
        this.writerStack.push(this.writer);
        this.writer = newWriter;
    }

    /**
     * Must pair with an earlier push; save, writeWorksheet and writeSharedStrings each pop the
     * writer they pushed.
     */
    final void popWriter() {
        this.writer = this.writerStack.pop();
    }

    /**
     * Creates a part related to the current writer's part and makes it the current writer. The
     * caller must finish it and call popWriter.
     */
    final String addPart(String partPath, String contentType, String relType) throws Exception {
        return this.addPartWithContent(this.writer.getPart(), partPath, contentType, relType);
    }

    /**
     * The package returns the relationship id through the Ref out parameter; the compression level
     * is applied only when the options set one.
     */
    private String addPartWithContent(PackagePart owner, String partPath, String contentType, String relType) throws Exception {
        Ref<String> relId = new Ref<String>(null);
        PackagePart part = this.context.getPackage().addPart(owner, partPath, contentType, relType, relId);
        String relationId = relId.get();
        if (this.options.isCompressionSet()) {
            part.setCompressionLevel(this.options.getCompressionLevel());
        }
        this.pushWriter(new PartXmlWriter(part, this.getFormatOptions().getPrettyFormat(), this.warningSink));
        return relationId;
    }

    private PackagePart createWorkbookPart() throws Exception {
        return this.context.getPackage().createPart(null, "/xl/workbook.xml", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    }

    /**
     * Writes the workbook root and, through writeSheets, every worksheet part, which register
     * their relationships on the workbook part. The progress reporter is cleared afterwards so
     * later paragraph ends do not step it.
     */
    private void writeWorkbook() throws Exception {
        this.cellWriter = new ProgressReporter(this.context.getDocument(), this.getFormatOptions(), 262144);
        PartXmlWriter w = this.writer;
        w.writeStartRootWithNamespaces("workbook");
        if (this.getFormatOptions().getExportGeneratorName()) {
            w.writeComment(StringUtils.format(" Generated by {0} ", new Object[]{"Aspose.Words for Java 26.3.0"}));
        }
        this.writeBookViews();
        this.writeSheets((ContentNode)this.context.getDocument());
        w.finish();
        this.cellWriter.complete();
        this.cellWriter = null;
    }

    private void writeBookViews() {
        PartXmlWriter w = this.writer;
        w.writeStartElement("bookViews");
        w.writeElement("workbookView", "xWindow", "0", "yWindow", "0", "windowWidth", "28800", "windowHeight", "15600");
        w.writeEndElement("bookViews");
    }

    /**
     * Each pass writes one worksheet, then its sheet entry. writeWorksheet moves currentSheet to
     * the last section it consumed, so the loop resumes after the sections merged into that sheet.
     */
    private void writeSheets(ContentNode document) throws Exception {
        this.sheetIndex = 0;
        PartXmlWriter w = this.writer;
        w.writeStartElement("sheets");
        this.currentSheet = (ShapeNode)document.getFirstSection();
        while (this.currentSheet != null) {
            String partName = this.writeWorksheet();
            this.writeSheetEntry(partName);
            this.currentSheet = (ShapeNode)this.currentSheet.getNextSection();
            ++this.sheetIndex;
        }
        w.writeEndElement("sheets");
    }

    /**
     * Sheets are named Sheet1, Sheet2 and so on from the zero-based sheetIndex, and the sheet id
     * uses the same number.
     */
    private void writeSheetEntry(String relId) {
        int displayIndex = this.sheetIndex + 1;
        PartXmlWriter w = this.writer;
        w.writeElement("sheet", "name", StringUtils.format("Sheet{0}", new Object[]{Integer.toString(displayIndex)}), "sheetId", Integer.toString(displayIndex), "r:id", relId);
    }

    /**
     * The part is created first because addPart pushes the worksheet writer that w then refers to.
     * The grid layout must exist before views and columns are written. Elements after sheetData
     * follow the order that SpreadsheetML requires in a worksheet.
     */
    private String writeWorksheet() throws Exception {
        String partName = this.sheetPartName();
        PartXmlWriter w = this.writer;
        ShapeNode sheet = this.currentSheet;
        w.writeStartRootWithNamespaces("worksheet");
        ArrayList<DomNodeRef> rows = this.collectRows(this.currentSheet);
        this.layout = new GridLayoutBuilder().build(rows);
        this.writeSheetViews();
        this.writeSheetFormat();
        this.mergeRefs.clear();
        this.shapeAnchors.clear();
        this.inDrawing = false;
        this.skipEvaluation = false;
        this.writeCols(w);
        w.writeStartElement("sheetData");
        this.rowIndex = -1;
        this.columnIndex = -1;
        // Nodes of type 3 reset currentSheet to their owning section, so page setup lookups and
        // the outer loop track the section being visited.
        for (DomNodeRef node : rows) {
            if (node.getNodeType() == 3) {
                this.currentSheet = (ShapeNode)node.getParent();
            }
            node.accept(this);
        }
        w.writeEndElement("sheetData");
        this.writeMergeCells();
        this.writePageMargins(sheet);
        this.writePageSetup(sheet);
        this.writeHeaderFooter();
        this.writeIgnoredErrors();
        this.writeDrawing();
        this.writeLegacyDrawingHF();
        w.finish();
        this.popWriter();
        return partName;
    }

    /**
     * Builds the flat list of nodes to visit. Headers that must be rendered as rows come first,
     * then the bodies of this section and of the following sections whose start type is 0 or 1,
     * then footers. In multiple-sections mode 0 the list stops after the first group. Otherwise it
     * continues, and later sections inherit linked headers from the slots just filled.
     */
    private ArrayList<DomNodeRef> collectRows(ShapeNode sheet) throws Exception {
        HeaderFooterSlot[] current = this.headerFooterSlots;
        this.headerFooterSlots = new HeaderFooterSlot[6];
        ArrayList<DomNodeRef> before = new ArrayList<DomNodeRef>();
        ArrayList<DomNodeRef> shapeRows = new ArrayList<DomNodeRef>();
        ArrayList<DomNodeRef> after = new ArrayList<DomNodeRef>();
        boolean differentOddEven = this.context.getDocument().getSettings().evenAndOddHeaders;
        boolean repeatFirst = false;
        while (sheet != null) {
            HeaderFooterCollection symbol = sheet.getHeadersFooters();
            repeatFirst = sheet.getSectionSettings().isDifferentFirstPage();
            if (repeatFirst) {
                this.collectHeaderFooter(symbol, 4, current, before);
            }
            if (differentOddEven) {
                this.collectHeaderFooter(symbol, 0, current, before);
            }
            this.collectHeaderFooter(symbol, 1, current, before);
            ListUtils.add(shapeRows, sheet.getBody());
            sheet = (ShapeNode)sheet.getNextSection();
            // Sections that start with type 0 or 1 are appended to the same sheet instead of
            // starting a new one.
            while (sheet != null && (sheet.getPageSetup().getSectionStart() == 0 || sheet.getPageSetup().getSectionStart() == 1)) {
                ListUtils.add(shapeRows, sheet.getBody());
                sheet = (ShapeNode)sheet.getNextSection();
            }
            this.collectHeaderFooter(symbol, 3, current, after);
            if (differentOddEven) {
                this.collectHeaderFooter(symbol, 2, current, after);
            }
            if (repeatFirst) {
                this.collectHeaderFooter(symbol, 5, current, after);
            }
            if (this.getFormatOptions().getMultipleSectionsMode() == 0) break;
            current = this.headerFooterSlots;
        }
        ListUtils.addAll(before, shapeRows);
        ListUtils.addAll(before, after);
        return before;
    }

    /**
     * Fills one slot. A missing or linked header reuses the previous slot, or gets a simple empty
     * slot when there is none. An empty part gets an empty simple slot. Otherwise the converter
     * tries to turn the part into header/footer text. Only parts that cannot be converted are
     * added to the visit list, so their content appears as rows.
     */
    private void collectHeaderFooter(HeaderFooterCollection symbol, int headerFooterType, HeaderFooterSlot[] previous, ArrayList<DomNodeRef> shapePath) throws Exception {
        HeaderFooterConverter builder;
        SymbolNode current = symbol.getByType(headerFooterType);
        if (current == null || current.isLinkedToPrevious()) {
            this.headerFooterSlots[headerFooterType] = previous != null ? previous[headerFooterType] : new HeaderFooterSlot(true, HeaderFooterText.empty(), current);
            if (this.headerFooterSlots[headerFooterType] == null || this.headerFooterSlots[headerFooterType].isSimple() || this.headerFooterSlots[headerFooterType].getPart() == null) return;
            ListUtils.add(shapePath, this.headerFooterSlots[headerFooterType].getPart());
            return;
        }
        if (SheetWriter.isEmptyPart(current)) {
            this.headerFooterSlots[headerFooterType] = new HeaderFooterSlot(true, HeaderFooterText.empty(), current);
            return;
        }
        FontInfo font = this.styles.get(this.defaultStyleIndex).getFont();
        boolean complexCreated = (builder = new HeaderFooterConverter(current, font, this.heightCalculator, this.widthCalculator)).isConverted();
        this.headerFooterSlots[headerFooterType] = new HeaderFooterSlot(complexCreated, builder.getResult(), current);
        if (complexCreated) return;
        ListUtils.add(shapePath, current);
    }

    /**
     * A part counts as empty when it has no children, or only a single type-8 child that itself
     * has no children.
     */
    private static boolean isEmptyPart(SymbolNode part) {
        DomNodeRef next = part.getFirstChild();
        if (next == null) {
            return true;
        }
        if (next.getNodeType() == 8 && next == part.getLastChild() && !SheetWriter.hasSibling((ParagraphNode)next)) {
            return true;
        }
        return false;
    }

    private static boolean hasSibling(ParagraphNode run) {
        if (run.getFirstChild() == null) {
            return false;
        }
        return true;
    }

    /**
     * The element is omitted entirely when no ranges were collected, and count equals the number
     * of references listed.
     */
    private void writeMergeCells() {
        if (this.mergeRefs.size() == 0) {
            return;
        }
        PartXmlWriter w = this.writer;
        w.writeStartElement("mergeCells");
        w.writeAttributeInt("count", this.mergeRefs.size());
        for (String mergeRef : this.mergeRefs) {
            w.writeElement("mergeCell", "ref", mergeRef);
        }
        w.writeEndElement("mergeCells");
    }

    /**
     * Converts margins from points to inches by dividing by 72, after clamping negatives to 0. The
     * top margin grows to the header distance plus the tallest header, but stops at a third of the
     * page height, and never drops below the original margin. Example: height 792, top 72, header
     * 36 and extent 58 give top 94; an extent of 300 caps top at 261.36.
     */
    private void writePageMargins(ShapeNode sheet) {
        PartXmlWriter w = this.writer;
        PageSetup pageSetup = sheet.getPageSetup();
        double headerExtent = this.maxHeaderFooterExtent(true);
        double footerExtent = this.maxHeaderFooterExtent(false);
        double max = 0.33 * pageSetup.getPageHeight();
        double top = Math.max(pageSetup.getTopMargin(), 0.0);
        double bottom = Math.max(pageSetup.getBottomMargin(), 0.0);
        double left = Math.max(pageSetup.getLeftMargin(), 0.0);
        double right = Math.max(pageSetup.getRightMargin(), 0.0);
        double header = Math.max(pageSetup.getHeaderDistance(), 0.0);
        double footer = Math.max(pageSetup.getFooterDistance(), 0.0);
        if (!DoubleUtils.areEqual(headerExtent, 0.0)) {
            double scale = header + headerExtent;
            if (top < scale) {
                top = scale;
                if (top > max) {
                    top = Math.max(pageSetup.getTopMargin(), max);
                }
            }
        }
        if (!DoubleUtils.areEqual(footerExtent, 0.0)) {
            double scale = footer + footerExtent;
            if (bottom < scale) {
                bottom = scale;
                if (bottom > max) {
                    bottom = Math.max(pageSetup.getBottomMargin(), max);
                }
            }
        }
        w.writeStartElement("pageMargins");
        w.writeAttributeDouble("left", left / 72.0);
        w.writeAttributeDouble("right", right / 72.0);
        w.writeAttributeDouble("top", top / 72.0);
        w.writeAttributeDouble("bottom", bottom / 72.0);
        w.writeAttributeDouble("header", header / 72.0);
        w.writeAttributeDouble("footer", footer / 72.0);
        w.writeEndElement("pageMargins");
    }

    /**
     * Tallest converted header or footer in points, plus 8 pt of spacing when any exists; it is 0
     * when there are no slots or none of this kind.
     */
    private double maxHeaderFooterExtent(boolean header) {
        if (this.headerFooterSlots == null) {
            return 0.0;
        }
        double max = 0.0;
        HeaderFooterSlot[] headerFooterSlotArray = this.headerFooterSlots;
        int count = this.headerFooterSlots.length;
        for (int index = 0; index < count; ++index) {
            HeaderFooterSlot slot = headerFooterSlotArray[index];
            if (slot == null || slot.getPart() == null || slot.getPart().isHeader() != header || !(slot.getHeaderFooter().getHeight() > max)) continue;
            max = slot.getHeaderFooter().getHeight();
        }
        return max + (!DoubleUtils.areEqual(max, 0.0) ? 8.0 : 0.0);
    }

    /**
     * A recognised paper size is written as a code; any other size falls back to explicit width
     * and height in points. Orientation comes only from comparing width and height.
     */
    private void writePageSetup(ShapeNode sheet) {
        PageSetup pageSetup = sheet.getPageSetup();
        int paperSize = SheetWriter.paperSizeCode(pageSetup.getPageWidth(), pageSetup.getPageHeight());
        if (paperSize == 0) {
            PartXmlWriter w = this.writer;
            w.writeElement("pageSetup", "paperWidth", NameFormatter.formatPoints(pageSetup.getPageWidth()) + "pt", "paperHeight", NameFormatter.formatPoints(pageSetup.getPageHeight()) + "pt", "orientation", pageSetup.getPageWidth() > pageSetup.getPageHeight() ? "landscape" : "portrait");
        } else {
            PartXmlWriter w = this.writer;
            w.writeElement("pageSetup", "paperSize", Integer.toString(paperSize), "orientation", pageSetup.getPageWidth() > pageSetup.getPageHeight() ? "landscape" : "portrait");
        }
    }

    /**
     * The size is normalised to portrait before the lookup, so a landscape page matches the same
     * code; 0 means no match.
     */
    private static int paperSizeCode(double width, double height) {
        if (width > height) {
            double t = width;
            width = height;
            height = t;
        }
        return OoxmlEnums.getPaperSize(width, height);
    }

    /**
     * One ignoredError element covers all recorded ranges. It lists the string cells whose text
     * also parses as a number.
     */
    private void writeIgnoredErrors() {
        if (this.ignoredErrorRanges.size() == 0) {
            return;
        }
        PartXmlWriter w = this.writer;
        w.writeStartElement("ignoredErrors");
        w.writeElement("ignoredError", "sqref", this.formatIgnoredErrorRanges(), "numberStoredAsText", "1");
        w.writeEndElement("ignoredErrors");
    }

    private String formatIgnoredErrorRanges() {
        StringBuilder result = new StringBuilder();
        for (MergeRange range : this.ignoredErrorRanges) {
            if (result.length() > 0) {
                IntEncoder.append(result, " ");
            }
            IntEncoder.append(result, range.toRangeString());
        }
        return result.toString();
    }

    /**
     * The drawing writer creates the drawing part for this sheet's anchors and returns the
     * relationship id that the worksheet references.
     */
    private void writeDrawing() throws Exception {
        if (this.shapeAnchors.size() == 0) {
            return;
        }
        String relId = this.drawingWriter.writeDrawing(this.shapeAnchors);
        PartXmlWriter w = this.writer;
        w.writeElement("drawing", "r:id", relId);
    }

    /**
     * Odd header and footer always exist, defaulting to empty. Even and first variants are
     * emitted, with their flags, only when either one differs from the odd version; otherwise they
     * are dropped so the flags stay off.
     */
    private void writeHeaderFooter() {
        if (this.headerFooterSlots == null || this.allHeaderFooterEmpty()) {
            return;
        }
        HeaderFooterText oddHeader = this.headerFooterAt(1) != null ? this.headerFooterAt(1) : HeaderFooterText.empty();
        HeaderFooterText oddFooter = this.headerFooterAt(3) != null ? this.headerFooterAt(3) : HeaderFooterText.empty();
        HeaderFooterText firstHeader = this.headerFooterAt(4);
        HeaderFooterText firstFooter = this.headerFooterAt(5);
        HeaderFooterText evenHeader = this.headerFooterAt(0);
        HeaderFooterText evenFooter = this.headerFooterAt(2);
        PartXmlWriter w = this.writer;
        w.writeStartElement("headerFooter");
        if (evenHeader != null && !evenHeader.equals(oddHeader) || evenFooter != null && !evenFooter.equals(oddFooter)) {
            w.writeAttributeBool("differentOddEven", true);
        } else {
            evenHeader = null;
            evenFooter = null;
        }
        if (firstHeader != null && !firstHeader.equals(oddHeader) || firstFooter != null && !firstFooter.equals(oddFooter)) {
            w.writeAttributeBool("differentFirst", true);
        } else {
            firstHeader = null;
            firstFooter = null;
        }
        this.writeHeaderFooterPart(1, oddHeader);
        this.writeHeaderFooterPart(3, oddFooter);
        this.writeHeaderFooterPart(0, evenHeader);
        this.writeHeaderFooterPart(2, evenFooter);
        this.writeHeaderFooterPart(4, firstHeader);
        this.writeHeaderFooterPart(5, firstFooter);
        w.writeEndElement("headerFooter");
    }

    private HeaderFooterText headerFooterAt(int part) {
        return this.headerFooterSlots[part] != null ? this.headerFooterSlots[part].getHeaderFooter() : null;
    }

    /**
     * Empty content is recognised by identity with the shared empty instance, and null means the
     * variant is not written at all.
     */
    private void writeHeaderFooterPart(int part, HeaderFooterText headerFooter) {
        if (headerFooter == null || headerFooter == HeaderFooterText.empty()) {
            return;
        }
        String address = SheetWriter.headerFooterTag(part);
        PartXmlWriter w = this.writer;
        w.writeStartElement(address);
        w.writeText(headerFooter.getText());
        w.writeEndElement(address);
    }

    /**
     * Returns true when every slot is null or holds the shared empty text, so the headerFooter
     * element is skipped.
     */
    private boolean allHeaderFooterEmpty() {
        HeaderFooterSlot[] headerFooterSlotArray = this.headerFooterSlots;
        int count = this.headerFooterSlots.length;
        for (int index = 0; index < count; ++index) {
            HeaderFooterSlot slot = headerFooterSlotArray[index];
            if (slot == null || slot.getHeaderFooter() == HeaderFooterText.empty()) continue;
            return false;
        }
        return true;
    }

    /**
     * Maps slot types 0 to 5 to their SpreadsheetML element names; any other type throws.
     */
    private static String headerFooterTag(int part) {
        switch (part) {
            case 1: {
                return "oddHeader";
            }
            case 3: {
                return "oddFooter";
            }
            case 0: {
                return "evenHeader";
            }
            case 2: {
                return "evenFooter";
            }
            case 4: {
                return "firstHeader";
            }
            case 5: {
                return "firstFooter";
            }
        }
        throw new IllegalStateException("Wrong header or footer type.");
    }

    /**
     * Gathers the images held by converted headers and footers into one legacy header/footer
     * drawing. Each image is tagged with its position, header or footer, and variant. The element
     * is written only when at least one image exists.
     */
    private void writeLegacyDrawingHF() throws Exception {
        if (this.headerFooterSlots == null) {
            return;
        }
        ArrayList<LegacyDrawingRef> shapes = new ArrayList<LegacyDrawingRef>();
        HeaderFooterSlot[] headerFooterSlotArray = this.headerFooterSlots;
        int count = this.headerFooterSlots.length;
        for (int slotIndex = 0; slotIndex < count; ++slotIndex) {
            HeaderFooterSlot slot = headerFooterSlotArray[slotIndex];
            if (slot == null) continue;
            HeaderFooterText hf = slot.getHeaderFooter();
            if (hf == null || hf.getShapes() == null) continue;
            for (int index = 0; index < hf.getShapes().length; ++index) {
                ShapeBase shape = hf.getShapes()[index];
                if (shape == null) continue;
                String refText = this.headerFooterRef(slot.getPart(), index);
                ListUtils.add(shapes, new LegacyDrawingRef(shape, refText));
            }
        }
        if (shapes.size() == 0) {
            return;
        }
        String relId = this.drawingWriter.writeLegacyDrawing(shapes);
        PartXmlWriter w = this.writer;
        w.writeElement("legacyDrawingHF", "r:id", relId);
    }

    /**
     * The reference is the position letter, H or F, then FIRST for types 4 and 5 or EVEN for types
     * 0 and 2. Example: index 2 in the even footer gives "RFEVEN". The index must be 0, 1 or 2.
     */
    private String headerFooterRef(SymbolNode part, int index) {
        int type = part.getHeaderFooterType();
        boolean header = part.isHeader();
        boolean first = type == 4 || type == 5;
        boolean even = type == 0 || type == 2;
        return Character.toString(this.headerFooterChars[index]) + (header ? 'H' : 'F') + (first ? "FIRST" : "") + (even ? "EVEN" : "");
    }

    /**
     * rightToLeft is passed as null unless the layout is right-to-left, and only the first sheet
     * is marked as the selected tab.
     */
    private void writeSheetViews() {
        PartXmlWriter w = this.writer;
        w.writeStartElement("sheetViews");
        w.writeElement("sheetView", "rightToLeft", this.layout.isRightToLeft() ? "1" : null, "tabSelected", this.sheetIndex == 0 ? "1" : "0", "workbookViewId", "0");
        w.writeEndElement("sheetViews");
    }

    private void writeSheetFormat() {
        PartXmlWriter w = this.writer;
        w.writeElement("sheetFormatPr", "defaultRowHeight", NameFormatter.toInvariantString(this.defaultRowHeight()));
    }

    /**
     * One col element per grid column with equal min and max, each given the default style so
     * empty cells use it too.
     */
    private void writeCols(PartXmlWriter w) {
        w.writeStartElement("cols");
        for (int index = 0; index < this.layout.getColumnWidths().length; ++index) {
            String column = Integer.toString(index + 1);
            double width = this.columnWidth(this.layout.getColumnWidths()[index]);
            w.writeElement("col", "min", column, "max", column, "width", NameFormatter.formatRounded(width, 4), "style", Integer.valueOf(this.defaultStyleIndex));
        }
        w.writeEndElement("cols");
    }

    /**
     * Converts points to the column width unit through the line height of style 0's font. Example:
     * 72 pt with a line height of 15 gives 72 * 2.6523 / 15, about 12.73.
     */
    private double columnWidth(double cellWidthPt) {
        double lexsFactor = 2.6523;
        double calibriZeroWidth = this.widthCalculator.getLineHeight(this.styles.get(0).getFont(), false);
        return cellWidthPt * lexsFactor / calibriZeroWidth;
    }

    /**
     * Measures pendingText across the sheet width less the paragraph's indent and bullet offset,
     * then adds the paragraph's vertical spacing. The result is scaled by 1.2 when a shape is
     * anchored here. NaN, meaning no custom height, is returned when the result does not exceed
     * the default row height by more than 0.05 pt.
     */
    private double computeRowHeight(ParagraphNode currentNode) {
        double verticalPadding = SheetWriter.leadingWidth(currentNode) + SheetWriter.trailingWidth(currentNode);
        double available = SheetWriter.shapeExtent(currentNode) + this.offsetX;
        boolean pendingShape = this.currentAnchor() != null;
        double rawHeight = this.heightCalculator.measureHeight(this.pendingText, this.totalWidth() - available, pendingShape) + verticalPadding;
        if (pendingShape) {
            rawHeight *= 1.2;
        }
        if (rawHeight <= this.defaultRowHeight() || DoubleUtils.areClose(rawHeight, this.defaultRowHeight(), 0.05)) {
            return Double.NaN;
        }
        return rawHeight;
    }

    /**
     * Space before, less the previous paragraph's space after, floored at 0. Example: 12 before
     * and 6 after above give 6. With contextual spacing and the same style as the previous
     * paragraph, it is 0.
     */
    private static double leadingWidth(ParagraphNode run) {
        ParagraphNode prevRun = IntEncoder.safeCast(run.getPreviousSibling(), ParagraphNode.class);
        double leading = run.getFormatting().getSpaceBefore();
        if (run.getFormatting().isContextualSpacing() && prevRun != null && prevRun.getStyle().getStyleIdentifier() == run.getStyle().getStyleIdentifier()) {
            return 0.0;
        }
        if (prevRun != null) {
            leading = Math.max(leading - prevRun.getFormatting().getSpaceAfter(), 0.0);
        }
        return leading;
    }

    /**
     * Space after, except 0 when contextual spacing is on and the next paragraph has the same
     * style; a missing next paragraph keeps the space.
     */
    private static double trailingWidth(ParagraphNode run) {
        ParagraphNode nextRun = IntEncoder.safeCast(run.getNextSibling(), ParagraphNode.class);
        double trailing = run.getFormatting().getSpaceAfter();
        if (run.getFormatting().isContextualSpacing()) {
            if (nextRun == null || nextRun.getStyle().getStyleIdentifier() != run.getStyle().getStyleIdentifier()) {
                return trailing;
            }
            return 0.0;
        }
        return trailing;
    }

    /**
     * Compares the paragraph's spacing above and below. It returns 2 when the space before is zero
     * or under a third of the space after, 0 when the space after is under a third of the space
     * before, and 1 otherwise. Examples: 2 and 10 give 2; 12 and 3 give 0; 6 and 6 give 1.
     */
    private static int alignmentKind(ParagraphNode run) {
        double leading = SheetWriter.leadingWidth(run);
        double trailing = SheetWriter.trailingWidth(run);
        double even = (leading + trailing) / 2.0;
        if (DoubleUtils.isZero(leading) || leading < even - leading) {
            return 2;
        }
        if (trailing < even - trailing) {
            return 0;
        }
        return 1;
    }

    /**
     * Horizontal indent used to place content. A negative first-line indent is added to it.
     * Alignment 0 uses the left indent, alignment 2 the right indent, alignments 4 and 9 the mean
     * of both, and any other alignment gives 0. Example: alignment 0, left 36, first line -18
     * gives 18.
     */
    private static double shapeExtent(ParagraphNode run) {
        ParagraphFormatting format = run.getFormatting();
        double dx = format.getFirstLineIndent() < 0.0 ? format.getFirstLineIndent() : 0.0;
        switch (format.getAlignment()) {
            case 0: {
                return format.getLeftIndent() + dx;
            }
            case 2: {
                return format.getRightIndent() + dx;
            }
            case 4: 
            case 9: {
                return (format.getLeftIndent() + format.getRightIndent() + dx) / 2.0;
            }
        }
        return 0.0;
    }

    /**
     * Smallest indent over the cell's paragraphs. It returns 0 as soon as one paragraph differs in
     * alignment from the first or has a zero indent.
     */
    private static double minShapeExtent(CellContext cell) {
        int reference = cell.getFirstParagraph().getFormatting().getAlignment();
        double min = Double.MAX_VALUE;
        Iterator iterator = cell.getParagraphs().iterator();
        while (iterator.hasNext()) {
            ParagraphNode paragraph = (ParagraphNode)iterator.next();
            if (paragraph.getFormatting().getAlignment() != reference) {
                return 0.0;
            }
            double edge = SheetWriter.shapeExtent(paragraph);
            if (DoubleUtils.isZero(edge)) {
                return 0.0;
            }
            if (!(edge < min)) continue;
            min = edge;
        }
        return min;
    }

    /**
     * Chooses a row's height from its entries, starting at entryIndex. Entries spanning several
     * rows are skipped. The tallest entry wins, and entries within about 1.42 pt of it count as
     * tied. The height is left automatic (NaN) when the tallest is an ordinary single cell without
     * a fixed height. A larger row minimum forces an explicit height unless the height rule is 2.
     * One height is always appended to rowHeights.
     */
    private double resolveRowHeight(int entryIndex, int paragraphHeightRule, double paragraphHeightPt) {
        CellEntry entry;
        int rowIndex = this.cellEntries.get(entryIndex).getRow();
        double maxHeight = 0.0;
        boolean mergedRowOnly = false;
        double defaultHeight = this.defaultRowHeight();
        for (int i = entryIndex; i < this.cellEntries.size() && (entry = this.cellEntries.get(i)).getRow() == rowIndex; ++i) {
            if (entry.getRowSpan() > 1) continue;
            double entryHeight = entry.getHeight();
            if (entry.isMerged()) {
                int heightSpan = entry.getRowSpan();
                int reserved = this.rowHeights.size();
                int start = entry.getRow();
                int end = entry.getMergeEnd();
                // subtract the heights of the rows already written for this vertical merge
                for (int row = 0; row < entry.getRow() - entry.getMergeEnd(); ++row) {
                    if ((entryHeight -= this.rowHeights.get(this.rowHeights.size() - 1 - row).doubleValue()) <= defaultHeight) {
                        entryHeight = 0.0;
                        break;
                    }
                }
            }
            boolean merged = entry.getColSpan() > 1 || entry.isMerged();
            boolean extra = !merged && !entry.isHeightSet();
            boolean close = DoubleUtils.areClose(entryHeight, maxHeight, 1.4173228346456692);
            if (entryHeight > maxHeight) {
                maxHeight = entryHeight;
                if (!close) {
                    mergedRowOnly = extra;
                }
            }
            if (close) {
                mergedRowOnly = mergedRowOnly || extra;
            }
        }
        boolean hasAbsoluteHeight = paragraphHeightRule == 2;
        // The table row's minimum overrides the cells when it is clearly larger, and the height is
        // then always written.
        if (!hasAbsoluteHeight && maxHeight < paragraphHeightPt && !DoubleUtils.areClose(maxHeight, paragraphHeightPt, 0.05)) {
            mergedRowOnly = false;
            maxHeight = paragraphHeightPt;
        }
        // A height near zero records the default height, so later merge subtraction still has a
        // value for this row.
        if (DoubleUtils.areClose(maxHeight, 0.0, 0.05)) {
            ListUtils.add(this.rowHeights, Double.valueOf(defaultHeight));
            return Double.NaN;
        }
        ListUtils.add(this.rowHeights, Double.valueOf(maxHeight));
        if (mergedRowOnly) {
            return Double.NaN;
        }
        if (DoubleUtils.areClose(maxHeight, defaultHeight, 0.05)) {
            return Double.NaN;
        }
        return maxHeight;
    }

    private String sheetPartName() throws Exception {
        return this.addPart(StringUtils.format("worksheets/sheet{0}.xml", Integer.valueOf(this.sheetIndex + 1)), "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
    }

    /**
     * count and uniqueCount are equal because every string cell added its own entry. This part
     * must be written after all worksheets have filled the list.
     */
    private void writeSharedStrings() throws Exception {
        this.addPart("sharedStrings.xml", "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
        PartXmlWriter w = this.writer;
        w.writeStartRoot("sst");
        w.writeAttribute("xmlns", Namespaces.spreadsheetMl());
        w.writeAttributeInt("count", this.sharedStrings.size());
        w.writeAttributeInt("uniqueCount", this.sharedStrings.size());
        for (FormattedText entry : this.sharedStrings) {
            this.writeSharedString(entry);
        }
        this.writer.finish();
        this.popWriter();
    }

    /**
     * Runs whose sanitised text is empty are left out, and each kept run carries its full font.
     * xml:space="preserve" is added when the text starts or ends with a character at or below a
     * space, so it is not trimmed.
     */
    private void writeSharedString(FormattedText entry) {
        PartXmlWriter w = this.writer;
        w.writeStartElement("si");
        for (TextRun span : entry.getRuns()) {
            String text = w.sanitizeText(span.getText());
            if (!StringChecks.hasText(text)) continue;
            w.writeStartElement("r");
            this.writeFont(span.getFont(), "rPr", "rFont");
            w.writeStartElement("t");
            if (text.charAt(0) <= ' ' || text.charAt(text.length() - 1) <= ' ') {
                w.writeAttribute("xml:space", "preserve");
            }
            w.writeText(text);
            w.writeEndElement("t");
            w.writeEndElement("r");
        }
        w.writeEndElement("si");
    }

    /**
     * Every warning raised by this writer uses area 27 with the given code.
     */
    private void warn(int code, String message) {
        this.reportWarning(code, 27, message);
    }

    @Override
    public final void reportWarning(int phase, int area, String message) {
        if (this.warningSink != null) {
            this.warningSink.warning(new BuildWarning(phase, area, message));
        }
    }

    /**
     * The r attribute is the one-based row number; ht and customHeight are written only for a
     * non-NaN height.
     */
    private void startRow(int rowIndex, double heightPt) {
        PartXmlWriter w = this.writer;
        w.writeStartElement("row");
        w.writeAttributeInt("r", rowIndex + 1);
        if (!Double.isNaN(heightPt)) {
            w.writeAttributeDouble("ht", heightPt);
            w.writeAttribute("customHeight", "1");
        }
    }

    private void endRow() {
        PartXmlWriter w = this.writer;
        w.writeEndElement("row");
    }

    private void startCell() {
        PartXmlWriter w = this.writer;
        w.writeStartElement("c");
        w.writeAttribute("r", this.currentCellRef());
    }

    /**
     * Flushes the active table. Vertical merges are resolved first. Then the entries are walked in
     * order, opening a row whenever the row number changes and advancing the table-row cursor to
     * read that row's height rule and minimum. The minimum is in twips, so 300 becomes 15 pt.
     * Continuation cells and the extra columns of a wide cell are written as styled blank cells.
     */
    private void writeRows(LayoutBlock container) {
        int row = -1;
        this.mergeAdjacentCells();
        ParagraphContent block = container.getFirstRow();
        for (int index = 0; index < this.cellEntries.size(); ++index) {
            CellEntry entry = this.cellEntries.get(index);
            if (entry.getRow() != row) {
                if (row >= 0) {
                    this.endRow();
                    block = block.getNextRow();
                }
                row = entry.getRow();
                ParagraphProps paragraphFormat = block.getRowFormat();
                int rule = paragraphFormat.getHeightRule();
                double minimum = paragraphFormat.getHeightTwips() / 20.0;
                double cellHeight = this.resolveRowHeight(index, rule, minimum);
                this.startRow(row, cellHeight);
            }
            int column = entry.getColumn();
            if (entry.isMerged()) {
                this.writeRepeatedCell(entry.getRow(), entry.getColumn(), entry.getColSpan(), entry.getStyleIndex());
                continue;
            }
            if (entry.getRowSpan() > 1 || entry.getColSpan() > 1) {
                this.addMergeRange(entry.getRow(), entry.getColumn(), entry.getRowSpan(), entry.getColSpan());
            }
            PartXmlWriter w = this.writer;
            w.writeStartElement("c");
            w.writeAttribute("r", NodeFactory.cellReference(row, column));
            if (entry.getText() != null) {
                w.writeAttribute("t", entry.getText());
            }
            if (entry.getStyleIndex() != this.defaultStyleIndex) {
                w.writeAttributeInt("s", entry.getStyleIndex());
            }
            if (entry.getValue() != null) {
                w.writeElementString("v", entry.getValue());
            }
            this.writer.writeEndElement("c");
            if (entry.getColSpan() <= 1) continue;
            this.writeRepeatedCell(entry.getRow(), entry.getColumn() + 1, entry.getColSpan() - 1, entry.getStyleIndex());
        }
        this.endRow();
        this.cellEntries.clear();
    }

    /**
     * Groups entries by column, then links each continuation cell to the chain of entries above
     * it. Style and height are copied down, both column spans shrink to the narrower one, and each
     * entry above gains a row. Example: a top cell at row 2 with continuations at rows 3 and 4
     * ends with rowSpan 3, and both continuations get mergeEnd 2. Without any flagged entry,
     * nothing changes.
     */
    private void mergeAdjacentCells() {
        HashMap<Integer, ArrayList<CellEntry>> columns = new HashMap<Integer, ArrayList<CellEntry>>();
        boolean anyMerged = false;
        for (CellEntry entry : this.cellEntries) {
            anyMerged = anyMerged || entry.isMerged();
            Ref<ArrayList<CellEntry>> found = new Ref<ArrayList<CellEntry>>(null);
            boolean exists = IntEncoder.tryGetValue(columns, Integer.valueOf(entry.getColumn()), found);
            ArrayList<CellEntry> column = found.get();
            if (exists) {
                ListUtils.add(column, entry);
                continue;
            }
            ArrayList<CellEntry> newColumn = new ArrayList<CellEntry>();
            ListUtils.add(newColumn, entry);
            IntEncoder.put(columns, Integer.valueOf(entry.getColumn()), newColumn);
        }
        if (!anyMerged) {
            return;
        }
        for (ArrayList<CellEntry> column : columns.values()) {
            for (int index = 0; index < column.size(); ++index) {
                CellEntry entry = column.get(index);
                // Spans are reset before linking because walks made for earlier rows have already
                // grown this entry's rowSpan.
                entry.setRowSpan(1);
                if (!entry.isMerged()) continue;
                boolean found = false;
                CellEntry above;
                // walk up the column through the cells this one continues
                for (int i = index - 1; i >= 0 && (above = column.get(i)).getRow() + above.getRowSpan() == entry.getRow(); --i) {
                    entry.setStyleIndex(above.getStyleIndex());
                    entry.setHeight(above.getHeight());
                    if (above.getColSpan() > entry.getColSpan()) {
                        above.setColSpan(entry.getColSpan());
                    } else {
                        entry.setColSpan(above.getColSpan());
                    }
                    above.setRowSpan(above.getRowSpan() + 1);
                    found = true;
                    if (above.getMergeEnd() < 0) {
                        entry.setMergeEnd(above.getRow());
                        above.setMergeEnd(above.getRow());
                        break;
                    }
                    entry.setMergeEnd(above.getMergeEnd());
                }
                entry.setMerged(found);
            }
        }
    }

    /**
     * Builds the cell's style from its text font, alignment, borders and shading. The fixed height
     * is the top and bottom padding plus 1.5 pt for each border drawn on the top or bottom.
     * Example: padding 2 and 2 with both borders gives 7.
     */
    private void writeShapeCell(CellContext cell) throws Exception {
        CellFormatting cellFormatElement = cell.getCellFormatting();
        FontInfo format = this.shapeFormat(cell);
        int autoColumnWidth = SheetWriter.columnStyleWidth(SheetWriter.minShapeExtent(cell) + this.offsetX);
        CellAlignment alignmentElement = CellAlignment.forCell(cell, this.layout.isRightToLeft(), autoColumnWidth);
        CellBorders borderElement = CellBorders.fromBorders(cellFormatElement.getBorders());
        ShadingFill fillElement = ShadingFill.fromShading(cellFormatElement.getShading());
        double height = cellFormatElement.getTopPadding() + cellFormatElement.getBottomPadding() + (borderElement.getTop().getLineStyle() != 0 ? 1.5 : 0.0);
        double bottomBorder = borderElement.getBottom().getLineStyle() != 0 ? 1.5 : 0.0;
        this.writeStyledCellWithHeight(format, alignmentElement, fillElement, borderElement, cellFormatElement.getFitText(), height + bottomBorder);
        this.pendingText = null;
    }

    /**
     * Uses the font of the first collected run, or, for a cell without text, the font of the first
     * paragraph's break mark.
     */
    private FontInfo shapeFormat(CellContext cell) {
        if (this.pendingText != null) {
            return this.pendingText.getFirstRun().getFont();
        }
        FontAttributes pFormat = cell.getFirstParagraph().getParagraphBreakFont();
        return FontInfo.fromFont(pFormat, this.context.getDocument(), 3);
    }

    /**
     * Writes a paragraph outside a table as one cell at the cursor. The c element must already be
     * open. When the grid has several columns, the cell is merged across all of them so the text
     * spans the sheet width.
     */
    private void writeTextCell(ParagraphNode run) {
        FontInfo format = this.pendingText.getFirstRun().getFont();
        int autoColumnWidth = SheetWriter.columnStyleWidth(SheetWriter.shapeExtent(run) + this.offsetX);
        int aligment = SheetWriter.alignmentKind(run);
        this.writeStyledCell(format, CellAlignment.forParagraph(run, this.layout.isRightToLeft(), autoColumnWidth, aligment), CellFill.NONE, CellBorders.NONE);
        this.writer.writeEndElement("c");
        this.pendingText = null;
        if (this.layout.getColumnWidths().length > 1) {
            this.addMergeRange(this.rowIndex, this.columnIndex, 1, this.layout.getColumnWidths().length);
        }
    }

    /**
     * Converts points to indent steps of 7.5 pt, rounded and capped at 255. Example: 40 pt gives
     * 5. Zero or negative widths give 0.
     */
    private static int columnStyleWidth(double zxw) {
        if (zxw <= 0.0) {
            return 0;
        }
        int value = DoubleUtils.roundToInt(zxw / 7.5);
        return Math.min(value, 255);
    }

    /**
     * Writes attributes into the already opened c element. A cell holding an anchored shape gets
     * no value. Value kind 1 marks a shared string, and when its text also parses as a number, the
     * cell joins the ignored-error ranges.
     */
    private void writeStyledCell(FontInfo format, CellAlignment alignment, CellFill fillElement, CellBorders borderElement) {
        ParsedValue fallback = this.currentAnchor() == null ? this.defaultCellFormat() : ParsedValue.EMPTY;
        String fontId = SheetWriter.fontIdFor(fallback.getKind());
        int styleIndex = this.findOrAddStyle(new CellStyle(format, alignment, fillElement, borderElement, fontId));
        if (fallback.getKind() == 1) {
            this.writer.writeAttribute("t", "s");
            if (!Double.isNaN(fallback.getNumber())) {
                this.addIgnoredError(this.rowIndex, this.columnIndex);
            }
        }
        if (styleIndex != this.defaultStyleIndex) {
            this.writer.writeAttributeInt("s", styleIndex);
        }
        if (fallback.getKind() != 0) {
            this.writeCellValue(fallback.getKind(), fallback.getNumber());
        }
    }

    /**
     * The table counterpart of writeStyledCell: style, type and value are stored on the current
     * CellEntry for writeRows instead of being written. The entry's height is the larger of the
     * text height and any shape height. It is then scaled by 1.2 when a shape is anchored, and the
     * shape is resized to fit.
     */
    private void writeStyledCellWithHeight(FontInfo format, CellAlignment alignment, CellFill fillElement, CellBorders borderElement, boolean forceWrap, double rawHeight) throws Exception {
        ShapeAnchor anchor = this.currentAnchor();
        ParsedValue fallback = anchor == null ? this.defaultCellFormat() : ParsedValue.EMPTY;
        String fontId = SheetWriter.fontIdFor(fallback.getKind());
        int styleIndex = this.findOrAddStyle(new CellStyle(format, alignment, fillElement, borderElement, fontId));
        this.currentCellEntry().setStyleIndex(styleIndex);
        if (fallback.getKind() == 1) {
            this.currentCellEntry().setText("s");
            if (!Double.isNaN(fallback.getNumber())) {
                this.addIgnoredError(this.rowIndex, this.columnIndex);
            }
        }
        if (fallback.getKind() != 0) {
            if (fallback.getKind() == 1) {
                ListUtils.add(this.sharedStrings, this.pendingText);
                this.currentCellEntry().setValue(Integer.toString(this.sharedStrings.size() - 1));
            } else {
                fallback.getNumber();
                this.currentCellEntry().setValue(NameFormatter.toInvariantString(fallback.getNumber()));
            }
        }
        double cellPadding = alignment.getIndent() * 7.5;
        double autoHeight = this.computeCellHeight(format, cellPadding, anchor != null, forceWrap, rawHeight);
        double shapeHeight = this.maxShapeHeight();
        this.currentCellEntry().setHeight(Math.max(autoHeight, shapeHeight));
        if (anchor != null) {
            this.currentCellEntry().setHeight(this.currentCellEntry().getHeight() * 1.2);
            SheetWriter.setShapeHeight(anchor, this.currentCellEntry().getHeight());
        }
    }

    /**
     * The shape fills the cell height less its top pad and a 0.75 pt gap, with a floor of 12 pt.
     * Example: cell 30 and pad 0.75 give 28.5.
     */
    private static void setShapeHeight(ShapeAnchor anchor, double cellHeight) throws Exception {
        ShapeBase shape = anchor.getShape();
        double shapeHeight = cellHeight - anchor.getLeftPad() - 0.75;
        shape.setHeight(shapeHeight >= 12.0 ? shapeHeight : 12.0);
    }

    /**
     * With collected text, the height is measured within the available width less the reserved
     * indent. With no text, the padded raw height is used for fit-text cells, and one line of the
     * cell font otherwise.
     */
    private double computeCellHeight(FontInfo format, double pendingReservedPt, boolean pendingShape, boolean forceWrap, double rawHeight) {
        if (this.pendingText != null) {
            double width = this.availableWidth() - pendingReservedPt;
            return this.heightCalculator.measureHeight(this.pendingText, width, pendingShape);
        }
        if (forceWrap) {
            return rawHeight;
        }
        return this.widthCalculator.getLineHeight(format, pendingShape);
    }

    /**
     * Scans anchors backwards while they sit in the current cell, since a cell's anchors are added
     * last. It returns the tallest shape plus 1.5 pt, or 0 when there are none.
     */
    private double maxShapeHeight() {
        double shapeHeight = 0.0;
        boolean hasShape = false;
        for (int index = this.shapeAnchors.size() - 1; index >= 0; --index) {
            ShapeAnchor anchor = this.shapeAnchors.get(index);
            if (anchor.getRowIndex() != this.currentCellEntry().getRow() || anchor.getColumnIndex() != this.currentCellEntry().getColumn()) break;
            if (anchor.getShape().getHeight() <= shapeHeight) continue;
            shapeHeight = anchor.getShape().getHeight();
            hasShape = true;
        }
        return hasShape ? shapeHeight + 1.5 : shapeHeight;
    }

    /**
     * Maps value kinds 3 to 6 to the identifier stored in the cell style; every other kind gets
     * null.
     */
    private static String fontIdFor(int fontId) {
        switch (fontId) {
            case 3: {
                return "1";
            }
            case 4: {
                return "22";
            }
            case 5: {
                return "14";
            }
            case 6: {
                return "20";
            }
        }
        return null;
    }

    /**
     * Kind 1 stores pendingText as a new shared string and writes its index; any other kind writes
     * the number in invariant form.
     */
    private void writeCellValue(int fontId, double value) {
        if (fontId == 1) {
            ListUtils.add(this.sharedStrings, this.pendingText);
            int stringIndex = this.sharedStrings.size() - 1;
            PartXmlWriter w = this.writer;
            w.writeElementInt("v", stringIndex);
        } else {
            PartXmlWriter w = this.writer;
            w.writeElementString("v", NameFormatter.toInvariantString(value));
        }
    }

    /**
     * Grows one of the last ten ranges when the cell extends it. It extends a single-column range
     * that ends just above the cell, or a single-row range that ends just to its left. Otherwise a
     * new one-cell range is started. Example: a range at row 5 column 2 covering one row, followed
     * by row 6 column 2, becomes two rows tall.
     */
    private void addIgnoredError(int rowIndex, int columnIndex) {
        int count = this.ignoredErrorRanges.size();
        for (int i = count - 1; i >= Math.max(count - 10, 0); --i) {
            MergeRange range = this.ignoredErrorRanges.get(i);
            if (range.getRow() + range.getRowCount() == rowIndex && range.getColumn() == columnIndex && range.getColumnCount() == 1) {
                range.setRowCount(range.getRowCount() + 1);
                return;
            }
            if (range.getColumn() + range.getColumnCount() != columnIndex || range.getRow() != rowIndex || range.getRowCount() != 1) continue;
            range.setColumnCount(range.getColumnCount() + 1);
            return;
        }
        ListUtils.add(this.ignoredErrorRanges, new MergeRange(rowIndex, columnIndex));
    }

    /**
     * A paragraph whose first run is the evaluation note, or whose first child is the watermark
     * shape, sets the matching flag. If that flag was already set and the paragraph has a single
     * child, the row it opened is taken back and the paragraph is skipped.
     */
    private boolean skipRedundant(ParagraphNode currentNode) throws Exception {
        boolean wasSkipping = false;
        if (SheetWriter.isEvaluationCopyNote(currentNode.getFirstRun())) {
            wasSkipping = this.skipEvaluation;
            this.skipEvaluation = true;
        } else if (SheetWriter.isEvaluationWatermark(currentNode.getFirstChild())) {
            wasSkipping = this.inDrawing;
            this.inDrawing = true;
        }
        if (wasSkipping && currentNode.getFirstChild() == currentNode.getLastChild()) {
            --this.rowIndex;
            if (this.cellWriter != null) {
                this.cellWriter.step();
            }
            return true;
        }
        return false;
    }

    /**
     * A row height is computed only when the grid has several columns, the paragraph has spacing,
     * or a shape is anchored; otherwise the row keeps the default height. An anchored shape is
     * then sized to the row, or to the default height when the row height is NaN.
     */
    private void writeRowFor(ParagraphNode currentNode) throws Exception {
        double d;
        boolean offsetNonEmpty = DoubleUtils.isZero(SheetWriter.leadingWidth(currentNode) + SheetWriter.trailingWidth(currentNode)) == false;
        ShapeAnchor anchor = this.currentAnchor();
        double fixedRowHeight = Double.NaN;
        if (this.layout.getColumnWidths().length > 1 || offsetNonEmpty || anchor != null) {
            fixedRowHeight = this.computeRowHeight(currentNode);
        }
        this.startRow(this.rowIndex, fixedRowHeight);
        this.startCell();
        this.writeTextCell(currentNode);
        this.endRow();
        if (anchor != null) {
            d = fixedRowHeight;
            if (Double.isNaN(d)) {
                d = this.defaultRowHeight();
            }
            SheetWriter.setShapeHeight(anchor, d);
        }
    }

    /**
     * Matches a run whose grandparent is a type-4 node and whose text contains the evaluation note
     * sentence.
     */
    private static boolean isEvaluationCopyNote(RunNode note) {
        if (note != null && note.getParent().getParent().getNodeType() == 4 && StringChecks.contains(note.getText(), "Created with an evaluation copy of Aspose.Words")) {
            return true;
        }
        return false;
    }

    /**
     * Only type-18 shape nodes that carry image data can match.
     */
    static boolean isEvaluationWatermark(DomNodeRef shapeNode) throws Exception {
        if (shapeNode == null || shapeNode.getNodeType() != 18) {
            return false;
        }
        ImageDataNode renderData = ((StoryNode)shapeNode).getImageData();
        if (renderData == null || !renderData.hasImage()) {
            return false;
        }
        // recognised by the exact size and hash of the watermark image
        byte[] imageBytes = renderData.getImageBytes();
        if (imageBytes.length == 8818 && IntEncoder.toKey(imageBytes).hashCode() == 217815787) {
            return true;
        }
        return false;
    }

    /**
     * Decides how a cell's text is stored. No text gives an empty value, and several runs force a
     * shared string to keep the formatting. A single run is parsed by the parser chosen from the
     * number-recognition option.
     */
    private ParsedValue defaultCellFormat() {
        if (this.pendingText == null) {
            return ParsedValue.EMPTY;
        }
        if (this.pendingText.getRuns().getCount() > 1) {
            return ParsedValue.RICH_TEXT;
        }
        String text = this.pendingText.getFirstRun().getText();
        ParsedValue fmt = this.styleSource.parse(text);
        if (fmt.getKind() != 1) {
            fmt.getNumber();
        }
        return fmt;
    }

    /**
     * Blank cells are only written when they carry a non-default style, since an unstyled cell
     * would add nothing.
     */
    private void writeRepeatedCell(int row, int columnStart, int columnSpan, int styleIndex) {
        if (styleIndex == this.defaultStyleIndex) {
            return;
        }
        for (int offset = 0; offset < columnSpan; ++offset) {
            this.writer.writeElement("c", "r", NodeFactory.cellReference(row, columnStart + offset), "s", Integer.toString(styleIndex));
        }
    }

    /**
     * The end coordinates are inclusive. Example: row 0, column 0, rowSpan 2 and colSpan 3 give a
     * range ending at row 1, column 2.
     */
    private void addMergeRange(int row, int col, int rowSpan, int colSpan) {
        String range = SheetWriter.cellRange(row, col, row + rowSpan - 1, col + colSpan - 1);
        ListUtils.add(this.mergeRefs, range);
    }

    /**
     * Grouped shapes are anchored through their top group. With a parent, the x offset is 0.75 pt
     * plus the bullet offset plus the parent's indent, taking the smallest indent when the parent
     * is a cell. Without a parent, a shape placed outside a table is laid out later by
     * layoutShapes. Inside a table, it follows the previous anchor of the same cell with a 0.75 pt
     * gap.
     */
    private ShapeAnchor createShapeAnchor(ShapeBase shape, ContentNode parent) {
        if (parent != null && parent.getNodeType() != 8) {
            parent.getNodeType();
        }
        if (shape.getNodeType() == 18 && ((StoryNode)shape).isInGroup() && shape.getTopGroup() != null) {
            shape = shape.getTopGroup();
        }
        boolean forEvaluation = this.activeContainer == null && parent == null;
        ShapeAnchor anchor = new ShapeAnchor(shape, this.rowIndex, this.columnIndex, forEvaluation);
        anchor.setParent(parent);
        ListUtils.add(this.shapeAnchors, anchor);
        if (parent != null) {
            anchor.setX(0.75 + this.offsetX + (parent.getNodeType() == 7 ? SheetWriter.minShapeExtent((CellContext)parent) : SheetWriter.shapeExtent((ParagraphNode)parent)));
            return anchor;
        }
        if (!forEvaluation && this.shapeAnchors.size() > 1) {
            ShapeAnchor previous = this.shapeAnchors.get(this.shapeAnchors.size() - 2);
            if (previous.getRowIndex() == this.rowIndex && previous.getColumnIndex() == this.columnIndex) {
                anchor.setX(previous.getX() + previous.getShape().getWidth() + 0.75);
                anchor.setLeftPad(previous.getLeftPad());
                return anchor;
            }
            return anchor;
        }
        return anchor;
    }

    /**
     * Places free-floating shapes from the current row onward, left to right with 0.75 pt gaps.
     * Each shape's x becomes relative to the start of the column it falls in. A shape that would
     * pass the sheet width starts a new row, after writing a spacer row as tall as the tallest
     * shape so far plus 1.5 pt. The first shape never wraps. A final spacer row follows when any
     * shape was placed.
     */
    private void layoutShapes(boolean sameRow) {
        int firstRow = this.rowIndex;
        int currentRow = firstRow + (sameRow ? 0 : 1);
        int column = 0;
        double x = 0.0;
        boolean anyWrapped = false;
        double maxShapeHeight = 0.0;
        for (ShapeAnchor shapeAnchor : this.shapeAnchors) {
            if (!shapeAnchor.isWrapped() || shapeAnchor.getRowIndex() < firstRow) continue;
            double nextX = x + 0.75;
            if (!anyWrapped || !(nextX + shapeAnchor.getShape().getWidth() > this.totalWidth())) {
                while (column < this.layout.getColumnWidths().length - 1 && nextX > this.layout.getColumnPositions()[column + 1]) {
                    ++column;
                }
            } else {
                // the shape does not fit on the current row, start a new one
                ++currentRow;
                column = 0;
                nextX = 0.75;
                this.startRow(this.rowIndex, maxShapeHeight + 1.5);
                this.endRow();
                maxShapeHeight = 0.0;
            }
            this.rowIndex = currentRow;
            shapeAnchor.setRowIndex(currentRow);
            shapeAnchor.setColumnIndex(column);
            shapeAnchor.setX(nextX - this.layout.getColumnPositions()[column]);
            anyWrapped = true;
            if (shapeAnchor.getShape().getHeight() > maxShapeHeight) {
                maxShapeHeight = shapeAnchor.getShape().getHeight();
            }
            x = nextX + shapeAnchor.getShape().getWidth();
        }
        if (anyWrapped) {
            this.startRow(this.rowIndex, maxShapeHeight + 1.5);
            this.endRow();
        }
    }

    /**
     * Linear search by equality, so identical formats share one style id and new formats get the
     * next index.
     */
    private int findOrAddStyle(CellStyle candidate) {
        for (int index = 0; index < this.styles.size(); ++index) {
            if (!candidate.equals(this.styles.get(index))) continue;
            return index;
        }
        ListUtils.add(this.styles, candidate);
        return this.styles.size() - 1;
    }

    private String currentCellRef() {
        return NodeFactory.cellReference(this.rowIndex, this.columnIndex);
    }

    /**
     * A range that covers one cell is written as a single reference instead of a pair.
     */
    private static String cellRange(int row, int col, int endRow, int endCol) {
        if (row == endRow && col == endCol) {
            return NodeFactory.cellReference(row, col);
        }
        return NodeFactory.cellReference(row, col) + ":" + NodeFactory.cellReference(endRow, endCol);
    }

    private void writeShapeFallback(ShapeBase shape) {
        this.warn(1, "Shape format may lost when saving as XLSX.");
        this.createShapeAnchor(shape, null);
    }

    /**
     * Scans backwards over anchors in the current cell and returns the most recent one that has a
     * parent. Parentless anchors are skipped, and the scan stops at the first anchor outside the
     * cell.
     */
    private ShapeAnchor currentAnchor() {
        for (int index = this.shapeAnchors.size() - 1; index >= 0; --index) {
            ShapeAnchor anchor = this.shapeAnchors.get(index);
            if (anchor.getRowIndex() != this.rowIndex || anchor.getColumnIndex() != this.columnIndex) break;
            if (!anchor.hasParent()) continue;
            return anchor;
        }
        return null;
    }

    /**
     * Created on first use and then shared with every caller.
     */
    @Override
    public final ArrayList<String> getExtraRelationships() {
        if (this.extraRelationships == null) {
            this.extraRelationships = new ArrayList<String>();
        }
        return this.extraRelationships;
    }

    @Override
    public final boolean isStrict() {
        return false;
    }

    @Override
    public final String addImagePart(byte[] data) throws Exception {
        return this.addImage(data, 0);
    }

    @Override
    public final String addImageLink(String imagePath) {
        return this.writer.getPart().getRelationships().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", CaseUtils.toUri(imagePath), true);
    }

    /**
     * Returns the known name, or null with a warning for any other color. The warning shows the
     * ARGB value with the alpha bits inverted.
     */
    @Override
    public final String getColorName(ColorValue color) {
        String result;
        if ((result = ColorNames.getKnownColorName(color)) == null) {
            ColorValue inverted = new ColorValue(~color.getAlpha() & 0xFF, color);
            String hex = NameFormatter.toHex(inverted.toArgb());
            this.warn(256, StringUtils.format("Unsupported color type encountered during {0} export: {1}.", new Object[]{"XLSX", "0x" + hex}));
        }
        return result;
    }

    @Override
    public final String getCustomColorName(int index) {
        return null;
    }

    @Override
    public final boolean isTextBoxSupported() {
        return false;
    }

    @Override
    public final SaveInfo getSaveInfo() {
        return this.context.getSaveInfo();
    }

    @Override
    public final int getCompatibilityMode() {
        return 0;
    }

    @Override
    public final String getRelationshipIdAttribute() {
        return "o:relid";
    }

    @Override
    public final String getHrefAttribute() {
        return "o:href";
    }

    @Override
    public final void applyTextBoxFormat(ParagraphFormat textboxFormat) {
    }

    @Override
    public final XmlOutput getXmlOutput() {
        return this.writer;
    }

    @Override
    public final int getOutputFormat() {
        return 1;
    }

    /**
     * The relationship is marked external unless the target is an internal reference.
     */
    @Override
    public final String addHyperlink(String url) {
        return this.writer.getPart().getRelationships().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink", url, !CaseUtils.isInternalReference(url));
    }

    /**
     * Option 0 parses values without a culture and option 1 uses the document's culture; any other
     * value throws.
     */
    private CellValueParser createStyleSource() throws Exception {
        switch (this.getFormatOptions().getNumberRecognition()) {
            case 0: {
                return new CellValueParser();
            }
            case 1: {
                Globalization.CultureInfo semantics = DocumentCulture.getCulture(this.context.getDocument());
                return new CellValueParser(semantics);
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Called for each piece of collected text. The font is converted and scaled by the current
     * math factor. Example: after a type-7 element, size 11 becomes 5.5. Text in the same font as
     * the last run is appended to it instead of starting a new run, which keeps the run count low
     * for the rich-text test.
     */
    @Override
    public final void addText(String text, FontAttributes pFormat, int blockType) {
        StringChecks.hasText(text);
        if (this.pendingText == null) {
            this.pendingText = new FormattedText();
        }
        FontInfo zFormat = FontInfo.fromFont(pFormat, this.context.getDocument(), blockType);
        if (!DoubleUtils.areClose(this.getScaleFactor(), 1.0, 0.01)) {
            zFormat.setSize(zFormat.getSize() * this.getScaleFactor());
        }
        TextRun last = this.pendingText.getLastRun();
        if (last == null || !IntEncoder.areEqual(last.getFont(), zFormat)) {
            this.pendingText.getRuns().add(text, zFormat);
        } else {
            last.setText(last.getText() + text);
        }
    }

    final PartXmlWriter getWriter() {
        return this.writer;
    }

    final ArrayList<CellStyle> getStyleList() {
        return this.styles;
    }

    private XlsxOptions getFormatOptions() {
        return (XlsxOptions)this.context.getSaveInfo().saveOptions;
    }

    final DocumentNode getLayoutContext() {
        return this.context.getDocument();
    }

    /**
     * Field text counts as nested when any field is open in its code part, or when a field is open
     * inside another field. Example: one open field past its separator gives 1 > 1, which is
     * false, so its result is collected.
     */
    private boolean hasNestedContent() {
        if (this.contentStack.size() > (this.inSpecialContent ? 1 : 0)) {
            return true;
        }
        return false;
    }

    /**
     * The last recorded entry, which is the cell being visited because entries are appended at
     * cell start; it returns null before any cell.
     */
    private CellEntry currentCellEntry() {
        if (this.cellEntries.size() == 0) {
            return null;
        }
        CellEntry lastEntry = this.cellEntries.get(this.cellEntries.size() - 1);
        lastEntry.getRow();
        lastEntry.getColumn();
        return lastEntry;
    }

    /**
     * Outside a table, the full sheet width. Inside one, the width of the columns spanned by the
     * current entry. Example: positions [0, 50, 120, 200], column 1 with span 2 gives 200 - 50 =
     * 150.
     */
    private double availableWidth() {
        if (this.activeContainer == null) {
            return this.totalWidth();
        }
        int startColumn = this.currentCellEntry().getColumn();
        return this.layout.getColumnPositions()[startColumn + this.currentCellEntry().getColSpan()] - this.layout.getColumnPositions()[startColumn];
    }

    private double defaultRowHeight() {
        return this.widthCalculator.getLineHeight(this.styles.get(this.defaultStyleIndex).getFont(), false);
    }

    /**
     * The position after the last column, which is the full grid width.
     */
    private double totalWidth() {
        return this.layout.getColumnPositions()[this.layout.getColumnWidths().length];
    }

    /**
     * One table cell as it will be written: position, spans, style id, cell type and value, and
     * the measured height. mergeEnd stays -1 until the cell joins a vertical merge chain, when it
     * holds the first row of that chain. heightSet marks cells whose height must not be treated as
     * automatic.
     */
    static final class CellEntry {
        private int row;
        private int column;
        private int colSpan;
        private boolean merged;
        private int rowSpan = 1;
        private int mergeEnd = -1;
        private int styleIndex;
        private String text;
        private String value;
        private double height;
        private boolean heightSet;

        CellEntry(int row, int column, int colSpan, boolean merged) {
            this.row = row;
            this.column = column;
            this.colSpan = colSpan;
            this.merged = merged;
        }

        final int getRow() {
            return this.row;
        }

        final int getColumn() {
            return this.column;
        }

        final int getColSpan() {
            return this.colSpan;
        }

        final void setColSpan(int colSpan) {
            this.colSpan = colSpan;
        }

        final boolean isMerged() {
            return this.merged;
        }

        final void setMerged(boolean merged) {
            this.merged = merged;
        }

        final int getMergeEnd() {
            return this.mergeEnd;
        }

        final void setMergeEnd(int mergeEnd) {
            this.mergeEnd = mergeEnd;
        }

        final int getRowSpan() {
            return this.rowSpan;
        }

        final void setRowSpan(int rowSpan) {
            this.rowSpan = rowSpan;
        }

        final int getStyleIndex() {
            return this.styleIndex;
        }

        final void setStyleIndex(int styleIndex) {
            this.styleIndex = styleIndex;
        }

        final String getText() {
            return this.text;
        }

        final void setText(String text) {
            this.text = text;
        }

        final String getValue() {
            return this.value;
        }

        final void setValue(String value) {
            this.value = value;
        }

        final double getHeight() {
            return this.height;
        }

        final void setHeight(double height) {
            this.height = height;
        }

        final boolean isHeightSet() {
            return this.heightSet;
        }

        final void markHeightSet(boolean heightSet) {
            this.heightSet = true;
        }
    }

    /**
     * The header or footer of one type for the current sheet. isSimple is true when the content
     * became header/footer text or is empty, and false when its part is visited as rows instead.
     */
    static final class HeaderFooterSlot {
        private boolean blank;
        private HeaderFooterText headerFooter;
        private SymbolNode part;

        HeaderFooterSlot(boolean blank, HeaderFooterText headerFooter, SymbolNode part) {
            this.blank = blank;
            this.headerFooter = headerFooter;
            this.part = part;
        }

        final boolean isSimple() {
            return this.blank;
        }

        final HeaderFooterText getHeaderFooter() {
            return this.headerFooter;
        }

        final SymbolNode getPart() {
            return this.part;
        }
    }

    /**
     * Pairs a header/footer image with its position reference for the legacy drawing.
     */
    static final class LegacyDrawingRef {
        private ShapeBase shape;
        private String refText;

        LegacyDrawingRef(ShapeBase shape, String refText) {
            this.shape = shape;
            this.refText = refText;
        }

        final ShapeBase getShape() {
            return this.shape;
        }

        final String getRefText() {
            return this.refText;
        }
    }

    /**
     * A rectangular block of cells starting at one cell; the counts start at 1 and grow as
     * neighbouring cells are added. Example: row 3 with rowCount 2 ends at row 4.
     */
    static final class MergeRange {
        private int row;
        private int column;
        private int rowCount = 1;
        private int columnCount = 1;

        MergeRange(int row, int column) {
            this.row = row;
            this.column = column;
        }

        final String toRangeString() {
            return SheetWriter.cellRange(this.row, this.column, this.row + this.rowCount - 1, this.column + this.columnCount - 1);
        }

        final int getRow() {
            return this.row;
        }

        final int getColumn() {
            return this.column;
        }

        final int getRowCount() {
            return this.rowCount;
        }

        final void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        final int getColumnCount() {
            return this.columnCount;
        }

        final void setColumnCount(int columnCount) {
            this.columnCount = columnCount;
        }
    }

    /**
     * A shape placed on the sheet: its cell, x offset in points within that cell's column, top
     * pad, size scale and parent node. wrapped marks shapes without a parent outside tables, which
     * layoutShapes positions on their own rows.
     */
    static final class ShapeAnchor {
        private ShapeBase shape;
        private int rowIndex;
        private int columnIndex;
        private boolean wrapped;
        private double leftPad = 0.75;
        private double x = 0.75;
        private double scale = 1.0;
        private ContentNode parent;

        ShapeAnchor(ShapeBase shape, int rowIndex, int columnIndex, boolean wrapped) {
            this.shape = shape;
            this.rowIndex = rowIndex;
            this.columnIndex = columnIndex;
            this.wrapped = wrapped;
        }

        final ShapeBase getShape() {
            return this.shape;
        }

        final int getRowIndex() {
            return this.rowIndex;
        }

        final void setRowIndex(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        final int getColumnIndex() {
            return this.columnIndex;
        }

        final void setColumnIndex(int columnIndex) {
            this.columnIndex = columnIndex;
        }

        final boolean isWrapped() {
            return this.wrapped;
        }

        final double getLeftPad() {
            return this.leftPad;
        }

        final void setLeftPad(double leftPad) {
            this.leftPad = leftPad;
        }

        final double getX() {
            return this.x;
        }

        final void setX(double x) {
            this.x = x;
        }

        final double getScale() {
            return this.scale;
        }

        final void setScale(double scale) {
            this.scale = scale;
        }

        final ContentNode getParent() {
            return this.parent;
        }

        final void setParent(ContentNode parent) {
            this.parent = parent;
        }

        final boolean hasParent() {
            if (this.parent != null) {
                return true;
            }
            return false;
        }
    }
}
