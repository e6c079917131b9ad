/*
 * Turns a stream of layout callbacks for blocks, tables, rows, cells, floats and field tokens into
 * row spans, and from them into per-row heights appended to the last section of the frame.
 * layoutLine must run first: it builds lineResult, which maps positions to column indexes, and
 * resets lineIndex and startOffset to -1. Block callbacks (processNode, writeNode) and table
 * callbacks (beginContainer, enterItem, beginRun, finishRun, endContainer) move a shared cursor of
 * lineIndex, startOffset and spanWidth and queue spans in pendingItems. Text reaching appendText
 * gathers in pendingRun until an item captures it, and collectItems drains the queue into row and
 * exact heights.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.c.a.w.b.DoubleRef;
import com.belvovio.comparison.internal.crypto.internal.ClassIterables;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

import java.util.ArrayList;

/**
 * Implements TextSink; outputSink is constructed around a TextSinkWrapper of this instance, and
 * appendText collects incoming text into pendingRun.
 */
final class NumericTypeFilter implements TextSink {
    private Document2 renderContext;
    private int layoutMode;
    private TextFieldRenderer outputSink;
    private PageLayout lineBuilder;
    private LineHeightCalculator textMeasurer;
    private MetricsProvider layoutMetrics;
    private WorkbookModel documentFrame;
    /**
     * Spans queued since the last collectItems; that call hands this list to the caller and
     * replaces it with a new one.
     */
    private ArrayList<LineSpan> pendingItems;
    /**
     * Indexed by column; each slot holds the span or item that last covered that column, so a
     * merged cell (merge kind 2) in a later row can find the item its merge started from.
     */
    private ArrayList<Object> slotTable;
    private ItemStore layoutState;
    private ConversionOptions lineResult;
    private LineLayout2 currentItem;
    private LineLayout spanTable;
    /**
     * Current row number; layoutLine sets it to -1 so the first top-level block or container row
     * outside a shape brings it to 0, and collected candidates can move it further ahead.
     */
    private int lineIndex;
    /**
     * First column of the current block or cell, -1 until set; finishRun advances it by spanWidth.
     */
    private int startOffset;
    /**
     * Number of columns covered from startOffset, taken from block indents, shape bounds or the
     * cell's span.
     */
    private int spanWidth;
    private LayoutProperties lastToken;
    /**
     * Styled text gathered by appendText; items capture it, and it is cleared once an item or a
     * cell consumes it.
     */
    private TextBuffer pendingRun;
    /**
     * Only one container is tracked; beginContainer ignores others while this is set, and being
     * set is what routes block callbacks to container-cell handling.
     */
    private FieldNode activeContainer;
    /**
     * Row count within the active container, -1 before its first row.
     */
    private int subIndex;
    private Shape2 pendingObject;
    /**
     * Largest label offset seen for the current block or cell, reset to 0 by processNode outside
     * containers and by beginRun.
     */
    private double pendingOffset;

    /**
     * Fails with IllegalArgumentException from createLayoutState unless mode is 0 or 1. The page
     * layout's default line height uses the defaults font with the true flag, unlike getMinWidth,
     * which passes false.
     */
    NumericTypeFilter(Document2 document, int mode, MetricsProvider metrics, LineHeightCalculator measurer,
                      WorkbookModel frame)
            throws Exception {
        this.pendingItems = new ArrayList<LineSpan>();
        this.slotTable = new ArrayList<Object>();
        this.renderContext = document;
        this.layoutMode = mode;
        this.layoutMetrics = metrics;
        this.textMeasurer = measurer;
        this.documentFrame = frame;
        this.outputSink = new TextFieldRenderer(new TextSinkWrapper(this), document.getDocumentState(), 1);
        EdgeMetrics edgeMetrics = new EdgeMetrics(document, this.layoutMetrics, this.textMeasurer);
        this.lineBuilder = new PageLayout(edgeMetrics);
        this.lineBuilder.setDefaultLineHeight(measurer.lineHeight(frame.getOptions().getDefaults().getFont(), true));
        this.layoutState = this.createLayoutState();
        this.spanTable = new LineLayout();
    }

    /**
     * Must run before the other callbacks, since setPositions, enterItem, beginRun and
     * availableWidth all read lineResult. Resetting both indexes to -1 lets the first row
     * increment lineIndex to 0; the same result is shared with spanTable and lineBuilder, and the
     * section's items seed spanTable.
     */
    final ConversionOptions layoutLine(ArrayList<DocNode> list, SectionModel section)
            throws Exception {
        this.lineIndex = -1;
        this.startOffset = -1;
        this.lineResult = new BlockMeasurer(this.lineBuilder.getLayoutModel()).build(list);
        this.spanTable.setMetrics(this.lineResult);
        this.lineBuilder.applyMetrics(this.lineResult);
        this.spanTable.setItems(section.getItems());
        return this.lineResult;
    }

    final boolean processNode(BlockNode2 block)
            throws Exception {
        // Blocks already held in the style model's node set are left to that model: no row advance
        // and no repositioning.
        if (this.lineBuilder.getStyleModel().getNodeSet().contains(block)) {
            return true;
        }
        Shape2 shape = (Shape2) block.getAncestor(18);
        // Inside a container the row and columns come from enterItem and beginRun instead; blocks
        // inside a shape do not advance lineIndex.
        if (!this.isInContainer()) {
            if (shape == null) {
                this.lineIndex++;
            }
            this.setPositions(block);
            this.pendingOffset = 0.0;
        }
        // Labelled blocks emit their label text; an unlabelled block in a cell of a non-inline
        // shape returns false when lineBuilder reports it blocked, the only case that yields
        // false.
        if (block.hasLabel()) {
            this.emitNodeText(block);
        } else if (shape != null && block.getParentCell() != null && !MathLayoutHelper.isInline(shape) &&
                this.lineBuilder.isBlocked(block)) {
            return false;
        }
        return true;
    }

    final void writeNode(BlockNode2 block, boolean last)
            throws Exception {
        // Within a container a line break follows every block except the last block of a cell
        // whose table is the active container, so such a cell's text ends without a trailing
        // break; blocks with no cell or in other tables always get one.
        if (this.activeContainer != null) {
            RenderContext cell;
            if ((cell = block.getParentCell()) == null
                    || cell.getParentRow().getParentTable() != this.activeContainer || cell.getLastBlock() != block) {
                this.emitText("\r\n", block.getEndStyle());
            }
        } else {
            // Outside containers, blocks in a shape other than its anchor only contribute a break,
            // style-model blocks add a break only when pendingRun already holds text, and every
            // other block becomes a layout item.
            Shape2 shape;
            if ((shape = (Shape2) block.getAncestor(18)) != null && block != shape.getAnchorBlock()) {
                this.emitText("\r\n", block.getEndStyle());
            } else if (this.lineBuilder.getStyleModel().getNodeSet().contains(block)) {
                if (this.pendingRun != null && this.pendingRun.getFirst() != null) {
                    this.emitText("\r\n", block.getEndStyle());
                }
            } else {
                this.addNodeItem(block, last);
            }
        }
    }

    /**
     * Clearing slotTable keeps merged cells of this table from picking up items of an earlier one.
     */
    final void beginContainer(FieldNode container) {
        if (this.activeContainer != null) {
            return;
        }
        this.activeContainer = container;
        this.subIndex = -1;
        this.slotTable.clear();
    }

    /**
     * Only the container that was begun ends the tracking, matching the rule that beginContainer
     * ignores others.
     */
    final void endContainer(FieldNode container) {
        if (this.activeContainer == container) {
            this.activeContainer = null;
        }
    }

    /**
     * Rows of other tables are ignored. startOffset comes from the row's column in lineResult, and
     * lineIndex advances only for rows outside a shape.
     */
    final void enterItem(TableStyleInfo row) {
        if (row.getParentTable() != this.activeContainer) {
            return;
        }
        ++this.subIndex;
        if (row.getAncestor(18) == null) {
            ++this.lineIndex;
        }
        this.startOffset = this.lineResult.columnOf(row);
    }

    /**
     * pendingOffset is reset for every cell, including cells of other tables, before the table
     * check; spanWidth is set only for cells of the active table.
     */
    final void beginRun(RenderContext cell) {
        this.pendingOffset = 0.0;
        if (cell.getParentRow().getParentTable() != this.activeContainer) {
            return;
        }
        this.spanWidth = this.lineResult.spanOf(cell);
    }

    /**
     * Merge kind 2 marks a cell continuing a merge and goes through addRunItem, which reuses the
     * slot item; other cells build a fresh item. Advancing startOffset makes the next cell start
     * after this one, so start 2 with span 3 gives 5, and clearing pendingRun stops this cell's
     * text from reaching the next cell.
     */
    final void finishRun(RenderContext cell)
            throws Exception {
        if (cell.getParentRow().getParentTable() != this.activeContainer) {
            return;
        }
        if (cell.getProperties().getMergeKind() != 2) {
            this.addPlainItem(cell);
        } else {
            this.addRunItem(cell);
        }
        this.startOffset += this.spanWidth;
        this.pendingRun = null;
    }

    /**
     * Floats are refused inside a container or when lineBuilder declines; an accepted shape is
     * remembered so releaseFloat can restore positions for it.
     */
    final boolean tryPlaceFloat(Shape2 shape)
            throws Exception {
        if (this.isInContainer() || !this.lineBuilder.acceptsFloat(shape)) {
            return false;
        }
        this.pendingObject = shape;
        return true;
    }

    /**
     * Only the shape last accepted by tryPlaceFloat restores the column range, taken from its
     * parent block.
     */
    final void releaseFloat(Shape2 shape) {
        if (shape == this.pendingObject) {
            this.setPositions(shape.getParentBlock());
        }
    }

    /**
     * Returns emitFieldText's result, true when the token is to be skipped. When no frame exists
     * at the current row and column, a Shape2 built with 202 is first measured, against the
     * outermost enclosing cell when inside a container.
     */
    final boolean placeMarker(LayoutProperties token)
            throws Exception {
        FrameBox frame;
        if ((frame = this.currentFrame()) == null) {
            Shape2 shape = new Shape2(this.renderContext, 202);
            CompositeNode parent = token.getParentBlock();
            if (this.isInContainer()) {
                parent = getRoot((BlockNode2) parent);
            }
            FrameBox objectFrame = this.measureObject(shape, parent);
            // Width is 0.93 of the available column width minus the frame margin and 0.75, floored
            // at 0.75 and then at 12: width 100 with margin 10 gives 93 - 10 - 0.75 = 82.25, while
            // width 10 with margin 5 gives 3.55, raised to 12.
            shape.setWidth(Math.max(0.930000 * this.availableWidth() - objectFrame.getMarginWidth() - 0.75,
                    0.75));
            if (shape.getWidth() < 12.0) {
                shape.setWidth(12.0);
            }
        }
        return this.emitFieldText(token);
    }

    /**
     * Records the token's ancestor of node type 35, possibly null; getTypeScale reads it to size
     * text appended later.
     */
    final void attachToken(LayoutProperties token) {
        this.lastToken = (LayoutProperties) token.getAncestor(35);
    }

    /**
     * Measuring with a null node keeps the horizontal offset at 0.
     */
    final void emitObject(BookmarkNode bookmark) {
        this.measureObject(bookmark, null);
    }

    final void emitText(String s, TextStyle style)
            throws Exception {
        this.outputSink.processText(s, style);
    }

    /**
     * Trims the row above the span's own row across the span's columns, using height d.
     */
    private void reserveSpan(LineSpan span, double d) {
        this.spanTable.trimRange(span.getRow() - 1, span.getStart(), span.getSpan(), d);
    }

    /**
     * When collect is true, lineBuilder is asked for candidates with lineIndex + 1, their spans
     * are queued and lineIndex jumps to the last row of the final candidate. Returns null when
     * nothing is queued; otherwise row heights are computed before span trimming, because
     * applySpanWidths reads the exact heights that assignLines records, and the queue is handed
     * over and replaced.
     */
    final ArrayList<LineSpan> collectItems(boolean collect, TableStyleInfo row)
            throws Exception {
        ArrayList<LayoutBase> list;
        if (collect && (list = this.lineBuilder.collectCandidates(null, null, this.lineIndex + 1)) != null) {
            for (final LayoutBase lineItem : list) {
                ListUtil.add(this.pendingItems, lineItem.toSpan());
            }
            if (list.size() > 0) {
                this.lineIndex = list.get(list.size() - 1).getLastRow();
            }
        }
        if (this.pendingItems.size() == 0) {
            return null;
        }
        this.assignLines(row);
        this.applySpanWidths();
        ArrayList<LineSpan> list2 = this.pendingItems;
        this.pendingItems = new ArrayList<LineSpan>();
        return list2;
    }

    private void assignLines(TableStyleInfo row) {
        ArrayList<LineSpan> list;
        if ((list = this.pendingItems).size() == 0) {
            return;
        }
        // Spans are taken as grouped by row; each time the row value changes, computeBounds runs
        // for the group starting at index j. The row walks forward one step per new group after
        // the first, so rows [3, 3, 4] use row for index 0 and row.getNextRow() for index 2; once
        // rows run out, rule 2 and height 0 are passed.
        int i = -1;
        TableStyleInfo current = row;
        for (int j = 0; j < list.size(); ++j) {
            LineSpan span = list.get(j);
            if (span.getRow() != i) {
                if (i >= 0 && current != null) {
                    current = current.getNextRow();
                }
                i = span.getRow();
                // row heights are stored in twentieths of a point
                this.computeBounds(j, (current != null) ? current.getRowFormat().getHeightRule() : 2,
                        (current != null) ? current.getRowFormat().getHeight() / 20.0 : 0.0);
            }
        }
    }

    /**
     * Scans the consecutive spans that share the row of pendingItems[first], skipping depth above
     * 1, and appends exactly one row height and one exact height (NaN when not fixed) to the last
     * section.
     */
    private void computeBounds(int first, int heightRule, double rowHeight) {
        final int row = this.pendingItems.get(first).getRow();
        // Both maxima start at the lowest double so any real height replaces them; a value still
        // there later means no span counted.
        double maxHeight = -1.7976931348623157E308;
        double maxContentHeight = -1.7976931348623157E308;
        final double minWidth = this.getMinWidth();
        LineSpan span;
        for (int k = first; k < this.pendingItems.size() && (span = this.pendingItems.get(k)).getRow() == row; ++k) {
            if (span.getDepth() > 1) {
                continue;
            }
            double height = span.getHeight();
            // A span reaching down from an earlier row only needs what the rows above have not
            // already given: content 50 over rows 2 to 4, with the last two recorded heights 15
            // and 20, leaves 15. Reaching minWidth or below stops at minWidth.
            if (span.isSpanning()) {
                height = span.getContentHeight();
                // subtract the heights already recorded for the rows this span covers
                for (int l = 0; l < span.getRow() - span.getStartRow(); ++l) {
                    if ((height -= (Double) this.lastSection().getRowHeights()
                            .get(this.lastSection().getRowHeights().size() - 1 - l)) <= minWidth) {
                        height = minWidth;
                        break;
                    }
                }
            } else if (Double.isNaN(height)) {
                if (span.getContentHeight() > maxContentHeight) {
                    maxContentHeight = span.getContentHeight();
                }
            }
            if (height > maxHeight) {
                maxHeight = height;
            }
        }
        boolean contentDriven = false;
        // The row counts as content-driven when the largest content height is within the given
        // tolerance of the largest height or exceeds it, and the larger of the two is kept.
        if (DoubleUtils.areClose(maxContentHeight, maxHeight, 1.4173228346456692) || maxHeight < maxContentHeight) {
            contentDriven = true;
            maxHeight = Math.max(maxHeight, maxContentHeight);
        }
        // A height rule other than 2 with a format height more than 0.05 above the measurement
        // overrides it: measured 14 against 300 twentieths (15) gives 15, and the row is then not
        // content-driven.
        if (heightRule != 2 && maxHeight < rowHeight && !DoubleUtils.areClose(maxHeight, rowHeight, 0.050000)) {
            contentDriven = false;
            maxHeight = rowHeight;
        }
        // fill rows that have no entries of their own
        while (this.lastSection().getRowHeights().size() < row) {
            ListUtil.add(this.lastSection().getRowHeights(), minWidth);
            ListUtil.add(this.lastSection().getExactHeights(), Double.NaN);
        }
        // No span counted, none or all deeper than 1, so the row gets the default line height and
        // no exact height.
        if (DoubleUtils.areClose(maxHeight, -1.7976931348623157E308, 0.050000)) {
            ListUtil.add(this.lastSection().getRowHeights(), minWidth);
            ListUtil.add(this.lastSection().getExactHeights(), Double.NaN);
            return;
        }
        ListUtil.add(this.lastSection().getRowHeights(), maxHeight);
        // An exact height is kept only for rows fixed by a measured or format height that differs
        // from the default line height by more than 0.05.
        if (contentDriven || DoubleUtils.areClose(maxHeight, minWidth, 0.050000)) {
            ListUtil.add(this.lastSection().getExactHeights(), Double.NaN);
        }
        else {
            ListUtil.add(this.lastSection().getExactHeights(), maxHeight);
        }
    }

    /**
     * Runs after assignLines because it reads the exact height at each spanning span's row index;
     * a NaN there is passed to reserveSpan unchanged.
     */
    private void applySpanWidths() {
        for (final LineSpan span : this.pendingItems) {
            if (span.isSpanning()) {
                this.reserveSpan(span, (Double) this.lastSection().getExactHeights().get(span.getRow()));
            }
        }
    }

    /**
     * For a cell continuing a merge, the slot at startOffset holds the item stored by the cell
     * that began it. Inside a shape that slot is cast to LineLayout2 and placed as a float with
     * this row's columns; otherwise a span for the current row is derived from the slot span and
     * re-reserved so later merged rows find it.
     */
    private void addRunItem(RenderContext cell)
            throws Exception {
        Object slot = this.getSlot(this.startOffset);
        Shape2 shape;
        if ((shape = (Shape2) cell.getAncestor(18)) != null) {
            SpanItem spanItem = new SpanItem((LineLayout2) slot, this.startOffset, this.spanWidth,
                    this.subIndex);
            this.lineBuilder.placeFloat(shape, spanItem);
            return;
        }
        LineSpan span = SpanItem.createSpan((LineSpan) slot, this.lineIndex, this.startOffset, this.spanWidth);
        this.reserveItemSlots(span);
        ListUtil.add(this.pendingItems, span);
    }

    /**
     * Start and end values combine the cell padding with the edges of its first and last blocks;
     * the available value starts from the cell's render offset plus the widest label offset seen
     * in the cell.
     */
    private void addPlainItem(RenderContext cell)
            throws Exception {
        Shape2 shape = (Shape2) cell.getAncestor(18);
        LineLayout2 lineItem;
        (lineItem = this.createItem()).setStartValue(cell.getPadding().getLeft() + EdgeMetrics.leftEdge(cell.getFirstBlock()));
        lineItem.setEndValue(cell.getPadding().getRight() + EdgeMetrics.rightEdge(cell.getLastBlock()));
        lineItem.setPendingRun(this.pendingRun);
        lineItem.setFixed(this.spanTable.isLastIn(this.lineIndex, this.startOffset));
        lineItem.setSavedResult(this.currentFrame());
        lineItem.setCell(cell);
        lineItem.setIndex(this.lineIndex);
        lineItem.setMode(this.subIndex);
        lineItem.setPosition(this.startOffset);
        lineItem.setOffset(this.spanWidth);
        lineItem.setAvailable(RenderOffsets.offsetOf(cell) + this.pendingOffset);
        lineItem.setInverted(shape != null && !MathLayoutHelper.isInline(shape));
        this.finishItem(lineItem);
        // Inside a shape the item goes to lineBuilder as a float instead of the queue; flushFloat
        // drops currentItem so the next createItem builds a new object rather than resetting this
        // one, which the float and slotTable still reference.
        if (shape != null) {
            this.flushFloat(shape);
            this.reserveSlots((LayoutBase) lineItem);
            return;
        }
        LineSpan span;
        ListUtil.add(this.pendingItems, span = lineItem.toSpan());
        this.reserveItemSlots(span);
    }

    private void emitNodeText(BlockNode2 block)
            throws Exception {
        // Indented labels print nothing and only widen pendingOffset, and hidden labels print
        // nothing. A non-empty suffix takes the style of the block's first paragraph child, or the
        // block's end style when there is none.
        if (block.getLabelLevel(false).isIndented()) {
            this.updateMaxOffset(block);
            return;
        }
        HeaderInfo label;
        if (!(label = block.getLabel()).isVisible()) {
            return;
        }
        this.outputSink.processText(label.getText(), label.getStyle());
        String s;
        if (!StringChecks.isNotEmpty(s = RenderOffsets.labelSuffix(label))) {
            return;
        }
        DocNode node = block.getFirstChild();
        while (node != null && !(node instanceof ParagraphBase)) {
            node = node.nextNode();
        }
        TextStyle style = (node != null) ? ((ParagraphBase) node).getStyle()
                : block.getEndStyle();
        this.outputSink.processText(s, style);
    }

    /**
     * Keeps the largest offset among labelled blocks since the last reset, so items built later
     * see the widest label.
     */
    private void updateMaxOffset(BlockNode2 block) {
        if (!block.getLabelLevel(false).isIndented()) {
            return;
        }
        final double computeOffset = computeOffset(block, buildMetrics(block), block.getLabel().getStyle());
        if (this.pendingOffset < computeOffset) {
            this.pendingOffset = computeOffset;
        }
    }

    /**
     * Trailing text height is measured only when a frame exists at the cursor or the block is in a
     * shape, and grows by 1.2 with a frame, so 10 becomes 12. The frame is then looked up at the
     * current row and column, offset by the outermost cell's render offset.
     */
    private FrameBox buildMetrics(BlockNode2 block) {
        final RenderContext root = getRoot(block);
        final Shape2 shape = (Shape2) block.getAncestor(18);
        final FrameBox currentFrame = currentFrame();
        final double rootOffset = (root != null) ? RenderOffsets.offsetOf(root) : 0.0;
        double trailing = 0.0;
        if (currentFrame != null || shape != null) {
            trailing = measureTrailing(block, (currentFrame != null) ? currentFrame.getMarginWidth() : 0.0);
            if (currentFrame != null) {
                trailing *= 1.200000;
            }
        }
        return this.spanTable.frameForBlock(block, this.lineIndex, this.startOffset, rootOffset, trailing);
    }

    /**
     * Measures pendingRun within the available width less reserved. A run ending in CRLF, as
     * writeNode appends between blocks, loses one line height of its last entry's style, so that
     * break does not count as a further line.
     */
    private double measureTrailing(BlockNode2 block, double reserved) {
        if (this.pendingRun == null || this.pendingRun.getFirst() == null) {
            return 0.0;
        }
        final EntryValue style = this.resolveStyle(block);
        final double width = this.availableWidth() - reserved;
        double n2 = this.layoutMetrics.measureText(this.pendingRun, width, true, Double.NaN, style);
        if (StringFormatter.endsWith(this.pendingRun.getLast().getText(), "\r\n", StringCompareMode.INVARIANT_CULTURE)) {
            n2 -= this.textMeasurer.lineHeight(this.pendingRun.getLast().getStyle(), true);
        }
        return n2;
    }

    /**
     * Only alignments 0 and 4 give an offset, read from the outermost cell's first block when the
     * block is in a cell. The offset is the stored float times the frame scale plus 0.75, plus
     * 0.23 of the font size unless the label's trailing mode is 2: 10 at scale 1.5 with size 12
     * gives 15.75 + 2.76 = 18.51.
     */
    private static double computeOffset(BlockNode2 block, FrameBox frame, TextStyle style) {
        final RenderContext root;
        final int alignment = ((root = getRoot(block)) != null) ? root.getFirstBlock().getFormat().getAlignment()
                : block.getFormat().getAlignment();
        if (alignment != 0 && alignment != 4) {
            return 0.0;
        }
        final long value = frame.getBookmark().getAttribute().getValue();
        // the low 32 bits hold the bits of a float
        double offset = Float.intBitsToFloat((int) value) * frame.getScale() + 0.750000;
        if (block.getLabel().getTrailingMode() != 2) {
            offset += 0.230000 * style.getSize();
        }
        return offset;
    }

    /**
     * A block found in the style model's table styles becomes inverted, with the stored value
     * split evenly on both sides (8 gives 4 and 4); other blocks use their own edges.
     */
    private void addNodeItem(BlockNode2 block, boolean last)
            throws Exception {
        LineLayout2 lineItem = this.createItem();
        DoubleRef range = new DoubleRef(0.0);
        lineItem.setInverted(TypeCast.tryGetValue(this.lineBuilder.getStyleModel().getTableStyles(), block, range));
        final double value = range.getValue();
        if (lineItem.isInverted()) {
            lineItem.setStartValue(value / 2.0);
            lineItem.setEndValue(value / 2.0);
        }
        else {
            lineItem.setStartValue(EdgeMetrics.leftEdge(block));
            lineItem.setEndValue(EdgeMetrics.rightEdge(block));
        }
        lineItem.setPendingRun(this.pendingRun);
        lineItem.setFixed(this.spanTable.isLastIn(this.lineIndex, this.startOffset));
        lineItem.setSavedResult(this.currentFrame());
        lineItem.setShape(block);
        lineItem.setIndex(this.lineIndex);
        lineItem.setPosition(this.startOffset);
        lineItem.setOffset(this.spanWidth);
        lineItem.setAvailable(this.pendingOffset);
        // The item is finalised when it is not breakable and is either not the last block, fixed,
        // or already holding content; blocks in a shape skip candidate collection.
        final boolean splittable = !lineItem.isBreakable() && (!last || lineItem.isFixed() || lineItem.hasContent());
        Shape2 shape;
        ArrayList<LayoutBase> list;
        if ((list = (((shape = (Shape2) block.getAncestor(18)) == null) ? this.lineBuilder.collectCandidates(block, splittable ? lineItem : null, this.lineIndex)
                : null)) != null) {
            list.size();
        }
        // When neither holds, the item stays unfinished and pendingRun is kept, so its text
        // carries into the next item built.
        if (splittable || list != null) {
            this.finishItem(lineItem);
            this.pendingRun = null;
            // A shape item is handed off only if it holds content or needs relayout; collected
            // candidates are queued in place of the item and lift lineIndex to their highest row;
            // otherwise the item's own span is queued.
            if (shape != null) {
                if (lineItem.hasContent() || lineItem.needsRelayout()) {
                    this.flushFloat(shape);
                }
            }
            else if (list != null) {
                for (final LayoutBase candidate : list) {
                    final LineSpan span;
                    ListUtil.add(this.pendingItems, span = candidate.toSpan());
                    if (span.getRow() <= this.lineIndex) {
                        continue;
                    }
                    this.lineIndex = span.getRow();
                }
            }
            else {
                ListUtil.add(this.pendingItems, lineItem.toSpan());
            }
        }
    }

    /**
     * Index -1 is set before the hand-off, and clearing currentItem means createItem never resets
     * the object lineBuilder now holds.
     */
    private void flushFloat(Shape2 shape)
            throws Exception {
        this.currentItem.setIndex(-1);
        this.lineBuilder.placeFloatItem(shape, this.currentItem);
        this.currentItem = null;
    }

    /**
     * One LineLayout2 is reused and reset per item until flushFloat releases it; metrics are
     * reapplied each time because layoutLine replaces lineResult.
     */
    private LineLayout2 createItem() {
        if (this.currentItem == null) {
            this.currentItem = new LineLayout2(this.renderContext, this.layoutState,
                    this.textMeasurer, this.layoutMetrics,
                    this.documentFrame.getOptions(),
                    this.documentFrame.getContext());
        }
        else {
            this.currentItem.reset();
        }
        this.currentItem.setMetrics(this.lineResult);
        return this.currentItem;
    }

    /**
     * Items without a section align to the last position in the last section's layout; others pass
     * -1. A fixed item with non-negligible padding reserves its required width over the cell's
     * columns in spanTable, and a frame, when present, gets its end updated.
     */
    private void finishItem(LineLayout2 item)
            throws Exception {
        final double alignment = (item.getSection() == null) ? this.lastSection().getLayout()
                .getPositions()[this.lastSection().getLayout().getPositions().length - 1] : -1.0;
        item.setPadding(this.spanTable.computePadding(this.lineIndex, this.startOffset, this.spanWidth, 0.0,
                alignment));
        if (item.isFixed() && !DoubleUtils.isNegligible(item.getPadding())) {
            if (item.computeMode() != 2) {
                item.computeMode();
            }
            this.spanTable.reserveWidth(this.lineIndex, this.startOffset, this.spanWidth,
                    item.getRequiredWidth());
        }
        if (item.getFrame() != null) {
            item.getFrame().setEnd(item.computeEnd());
        }
    }

    /**
     * The horizontal offset is 0 for a null node; otherwise it is pendingOffset plus, for node
     * type 7, that node's render offset.
     */
    private FrameBox measureObject(BookmarkNode bookmark, CompositeNode node) {
        double n = 0.0;
        if (node != null) {
            if (node.getNodeType() == 7) {
                n = RenderOffsets.offsetOf((RenderContext) node);
            }
            n = this.pendingOffset + n;
        }
        return this.spanTable.frameForObject(bookmark, node, this.lineIndex, this.startOffset, n);
    }

    /**
     * Maps left and right bounds to column indexes: shape bounds inside a shape, else the block's
     * indents against the last section's right bound. If left maps to 2 and right to end index 6,
     * startOffset is 2 and spanWidth 4.
     */
    private void setPositions(BlockNode2 block) {
        final Shape2 shape;
        double left = (((shape = (Shape2) block.getAncestor(18)) == null) ? BlockMeasurer.leftIndent(block) : MathLayoutHelper.leftOf(shape));
        this.startOffset = this.lineResult.indexAt(left);
        double right = (shape == null) ? this.lastSection().getBounds().getRight() - BlockMeasurer.rightIndent(block) : MathLayoutHelper.rightOf(shape);
        this.spanWidth = this.lineResult.endIndexAt(right) - this.startOffset;
    }

    /**
     * Returns true when the token is to be skipped, leaving lastToken unchanged; otherwise
     * lastToken is set and false returned, after emitting text for character kinds 6 and 21.
     */
    private boolean emitFieldText(LayoutProperties token)
            throws Exception {
        String s = "";
        int parentKind = -1;
        final CompositeNode parent = token.getParentNode();
        TokenInfo parentInfo;
        if (parent.getNodeType() == 35) {
            parentInfo = ((LayoutProperties) parent).getToken();
        }
        else {
            parentInfo = null;
        }
        if (parentInfo != null) {
            parentKind = parentInfo.getKind();
        }
        final LayoutProperties previous = TypeCast.as(token.getPreviousSibling(), LayoutProperties.class);
        final LayoutProperties next = TypeCast.as(token.getNextSibling(), LayoutProperties.class);
        // Kind 16 is always skipped. For an 11 followed by a 12 in a parent of kind 10 whose
        // alignment kind is 0 or 2, the shorter is skipped, the 12 on a tie. For a 27 beside a 29
        // on either side the shorter is skipped, the 27 on a tie: 27 "ab" beside 29 "ab" is
        // skipped and the 29 kept.
        switch (token.getKind()) {
            case 6: {
                final CharToken charToken = (CharToken) token.getToken();
                // Kind 6 prints its begin and end characters together.
                s = Character.toString(charToken.getBeginChar()) + charToken.getEndChar();
                break;
            }
            case 11: {
                if (parentKind == 10 && next != null && next.getKind() == 12
                        && (((NumberToken) parentInfo).getAlignmentKind() == 0 || ((NumberToken) parentInfo).getAlignmentKind() == 2)
                        && token.getText().length() < next.getText().length()) {
                    return true;
                }
                break;
            }
            case 12: {
                if (parentKind == 10 && previous != null && previous.getKind() == 11
                        && (((NumberToken) parentInfo).getAlignmentKind() == 0 || ((NumberToken) parentInfo).getAlignmentKind() == 2)
                        && token.getText().length() <= previous.getText().length()) {
                    return true;
                }
                break;
            }
            case 16:
                return true;
            case 21:
                s = Character.toString(((CharHolder) token.getToken()).getChar());
                break;
            case 27: {
                LayoutProperties partner = null;
                if (previous != null && previous.getKind() == 29) {
                    partner = previous;
                }
                else if (next != null && next.getKind() == 29) {
                    partner = next;
                }
                if (partner != null && token.getText().length() <= partner.getText().length()) {
                    return true;
                }
                break;
            }
            case 29: {
                LayoutProperties partner = null;
                if (previous != null && previous.getKind() == 27) {
                    partner = previous;
                }
                else if (next != null && next.getKind() == 27) {
                    partner = next;
                }
                if (partner != null && token.getText().length() < partner.getText().length()) {
                    return true;
                }
                break;
            }
            default:
                break;
        }
        this.lastToken = token;
        // Only kinds 6 and 21 set any text; it is styled from the token's first run properties.
        if (s.length() == 0) {
            return false;
        }
        final RunProperties runProperties = token.getRunProperties(0);
        final TextStyle style = new TextStyle(runProperties, token.getOwnerDocument());
        this.outputSink.processText(s, style);
        return false;
    }

    /**
     * Scales appended text by the last token's kind: 0.7 for 16 and 24 to 29, 0.5 for 7, 2 for
     * kind 21 when parent and grandparent both have node type 35 and the grandparent's mode is 0,
     * and 1 otherwise or with no token.
     */
    private double getTypeScale() {
        if (this.lastToken == null) {
            return 1.0;
        }
        switch (this.lastToken.getKind()) {
            case 16:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29: {
                return 0.700000;
            }
            case 21: {
                final CompositeNode parent;
                final CompositeNode grandParent = (parent = this.lastToken.getParentNode()).getParentNode();
                if (parent.getNodeType() == 35 && grandParent.getNodeType() == 35 && ((LayoutProperties) grandParent).getMode() == 0) {
                    return 2.000000;
                }
                return 1.000000;
            }
            default: {
                return 1.000000;
            }
            case 7: {
                return 0.500000;
            }
        }
    }

    /**
     * Uses the style of pendingRun's first entry when a run exists; measureTrailing, the only
     * caller, checks that entry first.
     */
    private EntryValue resolveStyle(BlockNode2 block) {
        if (this.pendingRun != null) {
            return this.pendingRun.getFirst().getStyle();
        }
        return EntryValue.create(block.getEndStyle(), this.renderContext, 3);
    }

    /**
     * Grows slotTable with nulls to start + span, then overwrites each covered column with this
     * item: start 3, span 2 from size 2 pads indexes 2 to 4 and sets 3 and 4.
     */
    private void reserveSlots(LayoutBase item) {
        final int n = item.getStart() + item.getSpan();
        while (this.slotTable.size() < n) {
            ListUtil.add(this.slotTable, null);
        }
        for (int n2 = item.getStart(); n2 < n; ++n2) {
            this.slotTable.set(n2, item);
        }
    }

    /**
     * Same slot filling as reserveSlots, for a queued span.
     */
    private void reserveItemSlots(LineSpan span) {
        final int n = span.getStart() + span.getSpan();
        while (this.slotTable.size() < n) {
            ListUtil.add(this.slotTable, null);
        }
        for (int n2 = span.getStart(); n2 < n; ++n2) {
            this.slotTable.set(n2, span);
        }
    }

    /**
     * Columns beyond the table's end read as null.
     */
    private Object getSlot(int i) {
        if (this.slotTable.size() > i) {
            return this.slotTable.get(i);
        }
        return null;
    }

    private FrameBox currentFrame() {
        return this.spanTable.frameAt(this.lineIndex, this.startOffset);
    }

    /**
     * Returns null for a block outside any cell.
     */
    private static RenderContext getRoot(BlockNode2 block) {
        RenderContext cell;
        RenderContext outer;
        // climb to the outermost enclosing cell
        for (cell = block.getParentCell(); cell != null && (outer = (RenderContext) cell.getAncestor(7)) != null; cell = outer) {
        }
        return cell;
    }

    private double measureRange(int n, int n2) {
        return this.lineResult.widthBetween(n, n2);
    }

    /**
     * Mode 0 gives an empty store and mode 1 one built from the document's type hierarchy; any
     * other mode throws, so construction fails.
     */
    private ItemStore createLayoutState()
            throws Exception {
        switch (this.layoutMode) {
            case 0: {
                return new ItemStore();
            }
            case 1: {
                final ClassIterables.Hierarchy hierarchy = TypeFactory.createHierarchy(this.renderContext);
                return new ItemStore(hierarchy);
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Creates pendingRun on first use and scales the style size by getTypeScale when it differs
     * from 1 by more than 0.01. Text in the same style as the last entry is appended to it, so
     * "ab" then "c" give one entry "abc"; a new style starts a new entry.
     */
    @Override
    public final void appendText(String s, TextStyle v, int i) {
        StringChecks.isNotEmpty(s);
        if (this.pendingRun == null) {
            this.pendingRun = new TextBuffer();
        }
        final EntryValue style = EntryValue.create(v, this.renderContext, i);
        if (!DoubleUtils.areClose(this.getTypeScale(), 1.000000, 0.010000)) {
            style.setSize(style.getSize() * this.getTypeScale());
        }
        final NamedEntry lastEntry;
        if ((lastEntry = this.pendingRun.getLast()) == null || !TypeCast.areEqual(lastEntry.getStyle(), style)) {
            this.pendingRun.getEntries().add(s, style);
            return;
        }
        lastEntry.setText(lastEntry.getText() + s);
    }

    /**
     * The default font's line height with the false flag, used as the minimum row height.
     */
    private double getMinWidth() {
        return this.textMeasurer.lineHeight(this.documentFrame.getOptions().getDefaults().getFont(), false);
    }

    /**
     * False inside a container or while lineBuilder reports overflow.
     */
    final boolean canCommit() {
        return !this.isInContainer() && !this.lineBuilder.hasOverflow();
    }

    public final boolean isInContainer() {
        return this.activeContainer != null;
    }

    /**
     * Width from lineResult across columns startOffset to startOffset + spanWidth.
     */
    private double availableWidth() {
        return this.measureRange(this.startOffset, this.startOffset + this.spanWidth);
    }

    /**
     * Null when the frame has no sections; computeBounds, applySpanWidths, finishItem and
     * setPositions dereference it, so a section must exist before they run.
     */
    private SectionModel lastSection() {
        final int size;
        if ((size = this.documentFrame.getSections().size()) > 0) {
            return (SectionModel) this.documentFrame.getSections().get(size - 1);
        }
        return null;
    }
}
