/*
 * Turns a TableModel into a laid-out table block. layoutTable starts the block, emits one merged
 * full-width row for each leading ColumnInfo, lays out each table row cell by cell, and then emits
 * one row for each remaining ColumnInfo; after that it applies row borders, margins and the
 * indent. Per-cell formatting runs through applyCellFormatting, which gets borders in one of two
 * ways: by collapsing candidates from the cell, row, row group, column, column group and table
 * (resolveBorder and its get*Border helpers), or from the cell's own style. The fields table,
 * section, row and currentCell hold the position being laid out, and those helpers read them, so
 * they must be set before any border is resolved. Style scopes are pushed and popped on
 * styleContext in step with groups, rows and cells, and every computed style read here depends on
 * that stack.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;
import com.belvovio.comparison.internal.chart.reader.internal.NumberUtils;
import com.belvovio.comparison.internal.chart.reader.internal.StringOptions;
import com.belvovio.comparison.internal.chart.reader.internal.StringUtils;

import java.util.Iterator;

/**
 * layoutTable rewrites table, rtl, section and the inside borders on each call, and the helpers
 * read them back, so the fields always describe the table currently being laid out.
 */
final class TableLayouter {
    private DocumentLayoutContext layoutContext;
    private StyleContext styleContext;
    private RowLayoutListener rowListener;
    private StyleApplier styleApplier;
    private NestedBlockRenderer nestedRenderer;
    private TableModel table;
    private SectionInfo section;
    /**
     * Set by layoutRow and by the border-removal passes and cleared afterwards. getRowBorder,
     * getCellBorder and applyBackgroundColor return early when it is null, which is the case for
     * rows built by layoutColumn.
     */
    private RowInfo row;
    /**
     * The cell being laid out or examined. getTableBorder, resolveCellMargins and resolveBorders
     * read the cell's own BorderSet from here.
     */
    private CellInfo currentCell;
    /**
     * Stays true until the first laid-out row whose group is not a repeated header; while it is
     * true, each row gets heading format.
     */
    private boolean inHeader;
    /**
     * Taken from the style context at the start of layoutTable. It swaps which side of the cell
     * format receives the left and right borders.
     */
    private boolean rtl;
    private boolean rightAligned;
    /**
     * Computed from the table style after the leading column rows. resolveBorders uses these as
     * fallback inside borders, and applyCellPadding writes them to each row.
     */
    private BorderValue insideHorizontal;
    private BorderValue insideVertical;
    private SpacingListener spacingListener;
    private LayoutListener layoutListener;

    /**
     * Only stores its collaborators. rightAligned decides how applyPageMargins reads the margin,
     * and it is passed negated to NodeFactory.applyCellFormat.
     */
    TableLayouter(
            DocumentLayoutContext layoutContext, StyleContext styleContext,
            RowLayoutListener rowListener, StyleApplier styleApplier, NestedBlockRenderer nestedRenderer,
            boolean rightAligned, SpacingListener spacingListener, LayoutListener layoutListener) {
        this.layoutContext = layoutContext;
        this.styleContext = styleContext;
        this.rowListener = rowListener;
        this.styleApplier = styleApplier;
        this.nestedRenderer = nestedRenderer;
        this.rightAligned = rightAligned;
        this.spacingListener = spacingListener;
        this.layoutListener = layoutListener;
    }

    /**
     * Returns null without starting a block when the model has no rows or no columns. The order of
     * steps matters: leading column rows come first, then the table rows, then the remaining
     * column rows. The border-removal passes run only after all rows are laid out, because they
     * read the CellContext stored on each cell. The block is normalized unless it is nested and
     * removeTags is false.
     */
    final LayoutBlock layoutTable(TableModel table, boolean removeTags, ElementTag tag) throws Exception {
        this.table = table;
        if (this.table.getRowCount() == 0 || this.table.getColumnCount() == 0) {
            return null;
        }
        LayoutBlock block = layoutContext.startTable();
        if (layoutListener != null) {
            layoutListener.onTableStart(tag, block);
        }
        styleApplier.apply(block, styleContext.getComputedStyle());
        rtl = styleContext.isRightToLeft();
        // Flushes pending paragraph content before the first table row is started.
        layoutContext.getParagraphBuilder().flush();
        // Counts the leading ColumnInfo entries; each one yields one row laid out ahead of the
        // table rows.
        int numHeaderRows = 0;
        for (int columnIndex = 0; columnIndex < this.table.getColumnInfoCount(); columnIndex++) {
            ColumnInfo column = this.table.getColumnInfo(columnIndex);
            if (column.isLeading()) {
                numHeaderRows++;
                layoutColumn(column);
            }
        }
        StyleMap tableStyle = styleContext.getComputedStyle();
        // Must be computed before layoutRow, because resolveBorders checks insideHorizontal and
        // insideVertical for every cell of a table row.
        insideHorizontal = BorderValue.fromStyle(tableStyle, 4);
        insideVertical = BorderValue.fromStyle(tableStyle, 5);
        // Starting with no group makes layoutRow push the first row's group style.
        section = null;
        inHeader = true;
        for (int rowIndex = 0; rowIndex < this.table.getRowCount(); rowIndex++) {
            layoutRow(rowIndex);
            ParagraphContent content = layoutContext.getCurrentNode().getLastRow();
            if (content != null) {
                applyCellPadding(content);
            }
        }
        // Closes the style scope of the last group pushed by layoutRow, so the stack is back at
        // the table's own style before the trailing column rows.
        if (section != null) {
            styleContext.finishPending();
            section.getGroupElement();
            styleContext.pop();
            section = null;
        }
        int numFooterRows = 0;
        for (int columnIndex = 0; columnIndex < this.table.getColumnInfoCount(); columnIndex++) {
            ColumnInfo column = this.table.getColumnInfo(columnIndex);
            if (!column.isLeading()) {
                numFooterRows++;
                layoutColumn(column);
            }
        }
        block.setLayoutDone(true);
        rowListener.onTableLaidOut(block, numHeaderRows, numFooterRows, this.table.getHeaderInfo(), this.table.getFooterInfo());
        applyRowMargins(block, numHeaderRows, numFooterRows);
        applyPageMargins(block);
        spacingListener.processTable(block);
        // Only collapsed borders get the header and footer clean-up. A true argument means there
        // were no leading or no trailing column rows, respectively.
        if (this.table.isBorderCollapse()) {
            applyHeaderFooterBorders(numHeaderRows == 0, numFooterRows == 0);
        }
        layoutContext.endTable();
        if (!block.isNested() || removeTags) {
            block.normalize();
        }
        return block;
    }

    /**
     * Writes the inside horizontal and vertical borders into the row's properties when they are
     * specified or important. Each property first gets a fresh BorderLine, which is then filled
     * from the table value. A null field, or a value that is neither specified nor important,
     * leaves the row as it is.
     */
    private void applyCellPadding(ParagraphContent content) {
        ParagraphProps props = content.getRowProperties();
        if ((insideHorizontal != null) && (insideHorizontal.isSpecified() || insideHorizontal.isImportant())) {
            props.set(4090, new BorderLine());
            insideHorizontal.applyTo(props.getInsideHorizontalBorder());
        }
        if ((insideVertical != null) && (insideVertical.isSpecified() || insideVertical.isImportant())) {
            props.set(4100, new BorderLine());
            insideVertical.applyTo(props.getInsideVerticalBorder());
        }
    }

    /**
     * Pushes the group style only when this row's group differs from the previous row's, then
     * pushes the row style, so cells see computed styles inherited through group and row. A row
     * under a hidden scope (hidden depth above zero) gets no cells and no endRow, but its style is
     * still pushed and popped, which keeps the stack balanced.
     */
    private void layoutRow(int rowIndex) throws Exception {
        row = table.getRow(rowIndex);
        if (row.getGroup() != section) {
            if (section != null) {
                styleContext.pop();
            }
            section = row.getGroup();
            styleContext.push(section.getGroupElement(), true);
        }
        styleContext.push(row.getRowElement(), true);
        if (styleContext.getHiddenDepth() == 0) {
            for (int columnIndex = 0; columnIndex < row.getGridColumnCount(); columnIndex++) {
                layoutCell(row.getCell(columnIndex), rowIndex, columnIndex);
            }
            ParagraphContent content = layoutContext.getCurrentNode().getLastRow();
            applyContentFormats(content);
            // Row height only grows. A requested 30 over a format height of 20 sets 30 with rule
            // 0, while a requested 15 leaves 20 untouched. NaN means no height was requested.
            if (!NumberUtils.isNaN(row.getHeight()) && (row.getHeight() > content.getRowFormat().getHeight())) {
                content.getRowFormat().setHeight(row.getHeight());
                content.getRowFormat().setHeightRule(0);
            }
            // Runs after the height step, so an exact rule overrides the rule set there.
            if ("exactly".equals(styleContext.getComputedStyle().getString("-aw-height-rule"))) {
                content.getRowFormat().setHeightRule(1);
            }
            String pageBreakInside = styleContext.getComputedStyle().getString("page-break-inside");
            if (StringUtils.equals(pageBreakInside, "avoid", StringOptions.ORDINAL_IGNORE_CASE)) {
                content.getRowFormat().setAllowBreakAcrossPages(false);
            }
            // Heading format lasts only while every laid-out row so far belongs to a
            // repeated-header group; the first other row ends it for the rest of the table.
            if (inHeader) {
                if (row.getGroup().isRepeatedHeader()) {
                    content.getRowFormat().setHeadingFormat(true);
                } else {
                    inHeader = false;
                }
            }
            if (layoutListener != null) {
                layoutListener.onElementEnd(row.getRowElement());
            }
            layoutContext.endRow();
        }
        styleContext.pop();
        row = null;
    }

    /**
     * Creates the output cell for one grid position and renders its content into it. layoutColumn
     * passes -1 for rowIndex and columnIndex; those cells still get their own cell, and the
     * negative row index makes resolveBorders copy the format's default borders. Column indexes of
     * 63 and above create no cell.
     */
    private void layoutCell(CellInfo cell, int rowIndex, int columnIndex) throws Exception {
        currentCell = cell;
        CellContext cellContext;
        // This push is matched by the pop after rendering, which is also conditional on the cell
        // element.
        if (cell.getCellElement() != null) {
            styleContext.push(cell.getCellElement(), true);
        }
        if (columnIndex < 63) {
            cellContext = layoutContext.startCell();
            // Row properties are cleared once per row, on its first cell, before the cells fill
            // them.
            if (cellContext.isFirstCell()) {
                cellContext.getParentRow().getRowProperties().clear();
            }
            cell.setContext(cellContext);
            if (!cellContext.getParentRow().getParentTable().isLayoutDone()) {
                cellContext.getParentRow().getParentTable().setLayoutDone(true);
            }
            // Formatting is reset for every cell, so no setting carries over from the cell before.
            layoutContext.getCellFormat().clearFormatting();
            cellContext.getCellProperties().setAutoCreated(true);
            if (table.isPaddingDisabled()) {
                layoutContext.getCellFormat().setLeftPadding(0);
                layoutContext.getCellFormat().setRightPadding(0);
            }
            layoutContext.getCellFormat().setVerticalMerge(cell.getVerticalMerge());
            layoutContext.getCellFormat().setHorizontalMerge(cell.getHorizontalMerge());
            layoutContext.getCellFormat().setTextWrapping(1);
            if (cell.getCellElement() != null) {
                boolean firstPageOnly = !cell.getCellElement().isRepeated();
                applyCellFormatting(
                        cellContext,
                        rowIndex,
                        cell.getColumnSpan(),
                        cell.getColumnDefinitionSpan(),
                        cell.getRowSpan(),
                        firstPageOnly
                );
            }
            // A cell covered by a merge or span takes borders from the cell that started it; the
            // merged-from cell takes precedence over the spanned-from one.
            CellInfo similar = cell.getMergedFrom();
            if (similar == null) {
                similar = cell.getSpannedFrom();
            }
            if (similar != null) {
                CellContext similarContext = similar.getContext();
                int horizontalMerge = similar.getHorizontalMerge();
                // For a horizontally merged origin, a temporary td scope supplies the top and
                // bottom lines a plain cell would have. It is popped right away, so the style
                // stack is unchanged.
                if (horizontalMerge != 0) {
                    styleContext.push(new ElementTag("td"), false);
                    BorderLine topLine = new BorderLine();
                    BorderValue.resolveFromStyle(styleContext.getComputedStyle(), 3, true).applyTo(topLine);
                    BorderLine bottomLine = new BorderLine();
                    BorderValue.resolveFromStyle(styleContext.getComputedStyle(), 0, true).applyTo(bottomLine);
                    styleContext.pop();
                    copyCellBorders(
                            similarContext,
                            cellContext,
                            similar.getRowSpan(),
                            topLine,
                            bottomLine,
                            insideHorizontal.isSpecified()
                    );
                } else {
                    copyOuterBorders(similarContext, cellContext);
                }
            }
        } else {
            // Cells past the limit share the context of the last supported cell.
            cellContext = row.getCell(62).getContext();
        }
        // Only real rows reach column 0, since layoutColumn passes -1. The row-start event
        // therefore fires just before the first cell's own start event.
        if (columnIndex == 0 && layoutListener != null) {
            layoutListener.onElementStart(row.getRowElement());
        }
        if (cell.getCellElement() != null) {
            if (layoutListener != null) {
                layoutListener.onElementStart(cell.getCellElement());
            }
            nestedRenderer.render(cell.getCellElement());
            if (layoutListener != null) {
                layoutListener.onElementEnd(cell.getCellElement());
            }
            styleContext.pop();
        } else if (columnIndex < 63) {
            layoutContext.getParagraphBuilder().flush();
        }
        // For the very first cell only, trailing custom-property and doctype nodes (types 9 and
        // 10) in the table's parent container are moved one by one, last first, into the cell's
        // content node. If the listener rejects a node's name, layoutCell returns at once, and
        // that node and any before it stay where they are.
        if (rowIndex == 0 && columnIndex == 0 && cellContext.getParentRow().getParentTable().getParentNode() instanceof ElementContainer) {
            ElementContainer container = (ElementContainer) cellContext.getParentRow().getParentTable().getParentNode();
            while (container.getLastChild() != null &&
                    (container.getLastChild().getNodeType() == 9 || container.getLastChild().getNodeType() == 10)) {
                String name;
                switch (container.getLastChild().getNodeType()) {
                    case 9:
                        CustomPropertyNode customProperty = (CustomPropertyNode) container.getLastChild();
                        name = customProperty.getName();
                        break;
                    case 10:
                        DocTypeNode docType = (DocTypeNode) container.getLastChild();
                        name = docType.getName();
                        break;
                    default:
                        name = "";
                        break;
                }
                if (layoutListener != null && !layoutListener.accepts(name)) {
                    return;
                }
                DomNodeRef nodeRef = container.getLastChild();
                nodeRef.remove();
                cellContext.getContentNode().insertChild(nodeRef, null, true);
            }
        }
    }

    /**
     * Emits one row for a ColumnInfo: a first cell holding the column element, then, for a table
     * with n columns, n-1 further cells that point back to it with merge mode 2. With 3 columns
     * this gives modes 1, 2, 2; with a single column, the lone cell keeps its default mode.
     */
    private void layoutColumn(ColumnInfo column) throws Exception {
        CellInfo cell = new CellInfo(column.getColumnElement(), null);
        if (table.getColumnCount() > 1) {
            cell.setHorizontalMergeMode(1);
        }
        layoutCell(cell, -1, -1);
        for (int cellRow = 1; cellRow < table.getColumnCount(); cellRow++) {
            CellInfo mergedCell = new CellInfo(null);
            mergedCell.setHorizontalMergeMode(2);
            mergedCell.setMergeOrigin(cell);
            layoutCell(mergedCell, -1, -1);
        }
        layoutContext.endRow();
    }

    /**
     * Replaces each side border of target with a copy of source's. A side whose source border is
     * missing or unset ends up removed, not kept.
     */
    private static void copyOuterBorders(CellContext source, CellContext target) {
        for (int outerBorder : CellProperties.SIDE_KEYS.getValues()) {
            target.getCellProperties().remove(outerBorder);
            BorderLine border = IntEncoder.asType(source.getCellProperties().get(outerBorder), BorderLine.class);
            if ((border != null) && !border.isUnset()) {
                target.getCellProperties().put(outerBorder, border.copy());
            }
        }
    }

    /**
     * Copies visible side borders from a merge origin to a covered cell, except the top, and
     * except the bottom unless this is the span's last row. lastRow compares the row distance with
     * rowSpan: with the origin in row 2 and rowSpan 3, row 4 is the last row, since 4 - 2 + 1 = 3.
     */
    private static void copyCellBorders(
            CellContext source, CellContext target, int rowSpan, BorderLine topLine,
            BorderLine bottomLine, boolean firstLineInvisible) {
        boolean lastRow = ((target.getRowIndex() - source.getRowIndex()) + 1) == rowSpan;
        Iterator iterator = CellProperties.SIDE_KEYS.getKeys().iterator();
        while (iterator.hasNext()) {
            int borderIndex = (Integer) iterator.next();
            int key = CellProperties.SIDE_KEYS.getValue(borderIndex);
            target.getCellProperties().remove(key);
            BorderLine border = IntEncoder.asType(source.getCellProperties().get(key), BorderLine.class);
            if (border != null) {
                // A copied border skips the top and bottom fallback below through continue.
                if (!border.isUnset() && border.isVisible() && (borderIndex != 3) && ((borderIndex != 0) || lastRow)) {
                    target.getCellProperties().put(key, border.copy());
                    continue;
                }
                // Top and bottom fall back to the borders of a plain table cell.
                if ((borderIndex == 3) || (borderIndex == 0)) {
                    // Only visible, non-nil fallback lines are stored, each as a new BorderLine
                    // rebuilt from style, color and size.
                    BorderLine line = (borderIndex == 3) ? topLine : bottomLine;
                    if (line.isVisible() && !line.isNil()) {
                        line = new BorderLine(line.getLineStyle(), line.getColor(), line.getSize());
                        target.getCellProperties().put(key, line);
                    }
                }
            }
        }
        // On the span's last row, the origin's own bottom border, if it had one, is replaced. It
        // becomes a nil line when the inside horizontal border is specified, and an empty
        // BorderLine otherwise.
        if (lastRow) {
            int key = CellProperties.SIDE_KEYS.getValue(0);
            BorderLine border = IntEncoder.asType(source.getCellProperties().get(key), BorderLine.class);
            if (border != null) {
                BorderLine line = firstLineInvisible ? BorderLine.createNil() : new BorderLine();
                source.getCellProperties().put(key, line);
            }
        }
    }

    /**
     * Hands every property of the row's computed style to the row content, treating each as a
     * BorderProperty.
     */
    private void applyContentFormats(ParagraphContent content) throws Exception {
        for (StyleProperty property : styleContext.getComputedStyle()) {
			((BorderProperty) property).applyToRow(content);
        }
    }

    /**
     * Collapsed tables resolve borders across neighbours with resolveBorders; separate borders use
     * only the cell's own, through resolveCellMargins. Both write into the cell format and return
     * the BorderSet that applyCellStyle later receives.
     */
    private void applyCellFormatting(
            CellContext cellContext, int rowIndex, int columnSpan, int columnDefinitionSpan,
            int rowSpan, boolean removeAfterLastPage) throws Exception {
        BorderSet borders = table.isBorderCollapse() ?
                resolveBorders(cellContext, cellContext.getColumnIndex(), rowIndex, columnSpan, rowSpan) :
                resolveCellMargins(cellContext.getCellFormat().getBorders());
        for (StyleProperty property : styleContext.getComputedStyle()) {
			((BorderProperty) property).applyToCellFormat(cellContext.getCellFormat());
        }
        applyCellStyle(cellContext, columnDefinitionSpan, removeAfterLastPage, borders);
        applyBackgroundColor(cellContext);
        fixRotatedOrientation(cellContext);
    }

    /**
     * Changes orientation 5 to 3 only when the cell's transform is exactly rotate with one numeric
     * argument equal to 180. Any other transform, or none, leaves the orientation as it is.
     */
    private void fixRotatedOrientation(CellContext cellContext) {
        if (cellContext.getCellFormat().getOrientation() == 5) {
            StyleProperty transform = styleContext.getComputedStyle().getProperty("transform");
            if ((transform == null) || (transform.getValueHolder().getValue().getValueType() != 9)) {
                return;
            }
            TransformFunction f = (TransformFunction) transform.getValueHolder().getValue();
            if ("rotate".equals(f.getFunctionName()) &&
                    (f.getArguments().getArgumentCount() == 1) &&
                    (f.getArguments().getArgument(0).getValueType() == 10) &&
                    NumberUtils.areEqual(180, f.getArguments().getArgument(0).getDoubleValue())) {
                cellContext.getCellFormat().setOrientation(3);
            }
        }
    }

    /**
     * When the cell's computed style has no background color, falls back through row, row group,
     * column definition and column group; the first source that defines one is applied and the
     * rest are ignored. Rows built by layoutColumn have a null row and go straight to the column
     * sources. A cell beyond the defined columns gets nothing.
     */
    private void applyBackgroundColor(CellContext cellContext) throws Exception {
        if (styleContext.getComputedStyle().getProperty("background-color") != null) {
            return;
        }
        if (row != null) {
            BorderProperty property = (BorderProperty) row.getRowStyle().getProperty("background-color");
            if (property != null) {
                property.applyToCellFormat(cellContext.getCellFormat());
                return;
            }
            if (row.getGroup() != null) {
                property = (BorderProperty) row.getGroup().getGroupStyle().getProperty("background-color");
                if (property != null) {
                    property.applyToCellFormat(cellContext.getCellFormat());
                    return;
                }
            }
        }
        if (table.getColumnDefinitionCount() <= cellContext.getColumnIndex()) {
            return;
        }
        ColumnCell column = table.getColumnDefinition(cellContext.getColumnIndex());
        StyleMap styleMap = column.getColumnStyle();
        BorderProperty property = (BorderProperty) styleMap.getProperty("background-color");
        if (property != null) {
            property.applyToCellFormat(cellContext.getCellFormat());
            return;
        }
        if (column.getColumnGroup() != null) {
            property = (BorderProperty) column.getColumnGroup().getColumnGroupStyle().getProperty("background-color");
            if (property != null) {
                property.applyToCellFormat(cellContext.getCellFormat());
            }
        }
    }

    /**
     * Collects the styles of the further columns a spanning cell covers, clipped to the defined
     * columns. At column 1 with span 3 and 4 definitions, lastColumn = min(4, 4) - 1 = 3, which
     * gives the styles of columns 2 and 3; with 3 definitions, only column 2. The borders of the
     * first and last cells of the first row are then recorded as the table's left and right
     * borders.
     */
    private void applyCellStyle(CellContext cellContext, int columnSpan, boolean removeAfterLastPage, BorderSet borders) throws Exception {
        StyleMap computedStyle = styleContext.getComputedStyle();
        StyleMap columnStyle = StyleMap.DEFAULT;
        StyleMap[] followingColumnsStyles = null;
        if (cellContext.getColumnIndex() < table.getColumnDefinitionCount()) {
            ColumnCell column = table.getColumnDefinition(cellContext.getColumnIndex());
            columnStyle = column.getColumnStyle();
            if (columnSpan >= 2) {
                int lastColumn = Math.min(table.getColumnDefinitionCount(), (cellContext.getColumnIndex() + columnSpan)) - 1;
                followingColumnsStyles = new StyleMap[(lastColumn - cellContext.getColumnIndex())];
                for (int i = cellContext.getColumnIndex() + 1; i <= lastColumn; i++) {
                    ColumnCell followingColumn = table.getColumnDefinition(i);
                    followingColumnsStyles[i - cellContext.getColumnIndex() - 1] = followingColumn.getColumnStyle();
                }
            }
        }
        NodeFactory.applyCellFormat(
                cellContext.getCellFormat(),
                computedStyle,
                columnStyle,
                followingColumnsStyles,
                borders,
                !rightAligned,
                table.isBorderCollapse(),
                removeAfterLastPage
        );
        if (cellContext.isFirstCell()) {
            if (cellContext.getParentRow().isFirstRow()) {
                table.setLeftBorder(borders.getLeft());
            }
        }
        if (cellContext.isLastCell()) {
            if (cellContext.getParentRow().isFirstRow()) {
                table.setRightBorder(borders.getRight());
            }
        }
    }

    /**
     * Uses the cell's own BorderSet, or one built from the computed style, and writes each
     * specified or important side into the format's borders. In right-to-left tables, left goes to
     * the format's right border and right goes to its left. The set itself is returned unchanged.
     */
    private BorderSet resolveCellMargins(CellMargins defaultMargins) throws Exception {
        BorderSet bordersSet = (currentCell.getCellBorders() != null) ? currentCell.getCellBorders() : BorderSet.createFromStyle(styleContext.getComputedStyle(), true);
        if (bordersSet.getTop().isSpecified() || bordersSet.getTop().isImportant()) {
            bordersSet.getTop().applyTo(defaultMargins.getTopBorder());
        }
        if (bordersSet.getBottom().isSpecified() || bordersSet.getBottom().isImportant()) {
            bordersSet.getBottom().applyTo(defaultMargins.getBottomBorder());
        }
        if (bordersSet.getLeft().isSpecified() || bordersSet.getLeft().isImportant()) {
            bordersSet.getLeft().applyTo(rtl ? defaultMargins.getRightBorder() : defaultMargins.getLeftBorder());
        }
        if (bordersSet.getRight().isSpecified() || bordersSet.getRight().isImportant()) {
            bordersSet.getRight().applyTo(rtl ? defaultMargins.getLeftBorder() : defaultMargins.getRightBorder());
        }
        return bordersSet;
    }

    /**
     * For rows from layoutColumn (rowIndex below zero), the format's existing borders are copied
     * into the set. Otherwise each side is resolved through resolveBorder in the order top, right,
     * bottom, left, and the results fill a new BorderSet in that order. Sides with no specified or
     * important value stay null in it.
     */
    private BorderSet resolveBorders(
            CellContext cellContext, int columnIndex, int rowIndex, int columnSpan, int rowSpan) throws Exception {
        BorderSet borders = (currentCell.getCellBorders() != null) ? currentCell.getCellBorders() : BorderSet.createFromStyle(styleContext.getComputedStyle(), true);
        if (rowIndex < 0) {
            CellMargins defaultBorders = cellContext.getCellFormat().getBorders();
            borders.copyFrom(defaultBorders);
        } else {
            int[] sides = new int[]{3, 2, 0, 1};
            BorderValue[] cellBorders = new BorderValue[4];
            int sideIndex = 0;
            for (int side : sides) {
                BorderValue border = resolveBorder(side, columnIndex, rowIndex, columnSpan, rowSpan);
                int sideIdx = side;
                // Only the target line is mirrored. Side 1 still resolves as the logical left, but
                // in right-to-left tables it is written to side 2 of the format, and the other way
                // round.
                if (rtl) {
                    if (side == 1) {
                        sideIdx = 2;
                    } else if (side == 2) {
                        sideIdx = 1;
                    }
                }
                BorderLine borderLine = cellContext.getCellFormat().getBorders().getBySide(sideIdx);
                if (border.isSpecified() || border.isImportant()) {
                    border.applyTo(borderLine);
                    cellBorders[sideIndex] = border;
                } else if ((((sideIdx == 1) || (sideIdx == 2)) && insideVertical.isSpecified()) ||
                        (((sideIdx == 3) || (sideIdx == 0)) && insideHorizontal.isSpecified())) {
                    if (
                            (columnIndex == 0 && sideIdx == 1) ||
                            (columnIndex == (row.getGridColumnCount() - 1) && sideIdx == 2) ||
                            (rowIndex == 0 && sideIdx == 3) ||
                            (rowIndex == (table.getRowCount() - 1) && sideIdx == 0)) {
                        // Outer edges of the table get no inside border.
                    } else {
                        border.applyTo(borderLine);
                        borderLine.setFromInsideBorder(true);
                    }
                }
                sideIndex++;
            }
            borders = new BorderSet(cellBorders[0], cellBorders[1], cellBorders[2], cellBorders[3]);
        }
        return borders;
    }

    /**
     * Returns the current cell's own border for the side, or none when there is no current cell or
     * it has no BorderSet.
     */
    private BorderValue getTableBorder(int borderType) {
        return (currentCell != null && currentCell.getCellBorders() != null) ?
                currentCell.getCellBorders().get(borderType) :
                BorderValue.none();
    }

    /**
     * Top and bottom row borders apply to every cell, but the left one only to the cell at column
     * 0 and the right one only to the cell reaching the last grid column. In a 4-column grid, a
     * cell at column 2 with span 2 gets the right border, since 2 + 2 = 4.
     */
    private BorderValue getRowBorder(int borderType, int columnindex, int cellColumnSpan) {
        if (row == null) {
            return BorderValue.none();
        }
        if ((!(borderType == 1) || (columnindex == 0)) && (!(borderType == 2) || (columnindex + cellColumnSpan) == row.getGridColumnCount()))
        {
            return row.getRowBorders().get(borderType);
        } else {
            return BorderValue.none();
        }
    }

    /**
     * Returns the row group's border for a side where the cell lies on the group's edge. Top
     * applies when the row is first or follows a row of another group, and bottom likewise at the
     * group's end; left and right apply at the grid edges. Side values other than 0 to 3 throw.
     */
    private BorderValue getCellBorder(int borderType, int columnIndex, int rowIndex, int cellColumnSpan) {
        if (table == null || row == null || row.getGroup() == null) {
            return BorderValue.none();
        }
        boolean check;
        switch (borderType) {
            case 3:
                check = (rowIndex == 0) || (table.getRow(rowIndex - 1).getGroup() != row.getGroup());
                break;
            case 0:
                check = (rowIndex == (table.getRowCount() - 1)) || (table.getRow(rowIndex + 1).getGroup() != row.getGroup());
                break;
            case 1:
                check = columnIndex == 0;
                break;
            case 2:
                check = (columnIndex + cellColumnSpan) == row.getGridColumnCount();
                break;
            default:
                throw new IllegalStateException("Unknown border type");
        }
        return check ?
                row.getGroup().getGroupBorders().get(borderType) :
                BorderValue.none();
    }

    /**
     * Reads the column definition's border: top only on row 0, bottom only on the last row, and
     * left and right on every row. Columns past the defined ones get none.
     */
    private BorderValue getColumnBorder(int borderType, int columnIndex, int rowIndex) {
        if (table == null) {
            return BorderValue.none();
        }
        if ((columnIndex < table.getColumnDefinitionCount()) && ((borderType != 3) || (rowIndex == 0))) {
            return ((borderType != 0) || (rowIndex == (table.getRowCount() - 1))) ?
                    table.getColumnDefinition(columnIndex).getColumnBorders().get(borderType) :
                    BorderValue.none();
        } else {
            return BorderValue.none();
        }
    }

    /**
     * Reads the border of the column's group: top and bottom only on the first and last table
     * rows, and left and right only where the neighbouring column belongs to another group.
     */
    private BorderValue getEdgeBorder(int borderType, int columnIndex, int rowIndex) {
        if (table == null ||
                table.getColumnDefinitionCount() <= columnIndex) {
            return BorderValue.none();
        }
        switch (borderType) {
            case 3:
                return (rowIndex == 0) ?
                        table.getColumnDefinition(columnIndex).getColumnGroup().getColumnGroupBorders().getTop() :
                        BorderValue.none();
            case 0:
                return (rowIndex == (table.getRowCount() - 1)) ?
                        table.getColumnDefinition(columnIndex).getColumnGroup().getColumnGroupBorders().getBottom() :
                        BorderValue.none();
            case 1:
                return getLeftEdge(columnIndex);
            case 2:
                return getRightEdge(columnIndex);
            default:
                throw new IllegalStateException("Unknown border type");
        }
    }

    /**
     * A next column beyond the grid or the definitions leaves otherGroup null, so the group's
     * right border applies. With columns 0 and 1 in group A and column 2 in B, column 1 gets A's
     * right border and column 0 gets none.
     */
    private BorderValue getRightEdge(int columnIndex) {
        ColumnGroup group = table.getColumnDefinition(columnIndex).getColumnGroup();
        int otherColumn = columnIndex + 1;
        ColumnGroup otherGroup = null;
        if (otherColumn < row.getGridColumnCount() && otherColumn < table.getColumnDefinitionCount()) {
            otherGroup = table.getColumnDefinition(otherColumn).getColumnGroup();
        }
        return otherGroup != group ?
                group.getColumnGroupBorders().getRight() :
                BorderValue.none();
    }

    /**
     * Column 0 has no left neighbour, so its group's left border always applies there.
     */
    private BorderValue getLeftEdge(int columnIndex) {
        ColumnGroup group = table.getColumnDefinition(columnIndex).getColumnGroup();
        ColumnGroup otherGroup = null;
        if (columnIndex > 0) {
            otherGroup = table.getColumnDefinition(columnIndex - 1).getColumnGroup();
        }
        return otherGroup != group ?
                group.getColumnGroupBorders().getLeft() :
                BorderValue.none();
    }

    /**
     * Uses the row span for the bottom test, so a cell reaching the last row gets the table's
     * bottom border: with 5 rows, a cell in row 3 spanning 2 matches, since 3 + 2 = 5. The right
     * test uses the column span the same way; the top test needs row 0.
     */
    private BorderValue getOuterBorder(int borderType, int columnIndex, int rowIndex, int cellColumnSpan, int cellRowSpan) {
        if (table == null) {
            return BorderValue.none();
        }
        boolean check;
        switch (borderType) {
            case 3:
                check = rowIndex == 0;
                break;
            case 0:
                check = (rowIndex + cellRowSpan) == table.getRowCount();
                break;
            case 1:
                check = columnIndex == 0;
                break;
            case 2:
                check =  (columnIndex + cellColumnSpan) == row.getGridColumnCount();
                break;
            default:
                throw new IllegalStateException("Unknown border type");
        }
        return check ?
                table.getTableBorders().get(borderType) :
                BorderValue.none();
    }

    /**
     * Writes each specified or important table border into the row-format borders of every row
     * between the leading and trailing column rows. With 6 rows, 1 of them leading and 1 trailing,
     * i runs from 1 to 4.
     */
    private void applyRowMargins(LayoutBlock block, int headerRowsCount, int footerRowsCount) throws Exception {
        // Copies the borders of the body rows into the unresolved table borders.
        for (int i = headerRowsCount; i <= (block.getRows().getCount() - footerRowsCount - 1); i++) {
            CellMargins cellMargins = block.getRows().getRowAt(i).getRowFormat().getBorders();
            BorderSet borders = table.getTableBorders();
            if (borders.getTop().isSpecified() || borders.getTop().isImportant()) {
                borders.getTop().applyTo(cellMargins.getTopBorder());
            }
            if (borders.getRight().isSpecified() || borders.getRight().isImportant()) {
                borders.getRight().applyTo(cellMargins.getRightBorder());
            }
            if (borders.getBottom().isSpecified() || borders.getBottom().isImportant()) {
                borders.getBottom().applyTo(cellMargins.getBottomBorder());
            }
            if (borders.getLeft().isSpecified() || borders.getLeft().isImportant()) {
                borders.getLeft().applyTo(cellMargins.getLeftBorder());
            }
        }
    }


    /**
     * The top and bottom passes touch only the first and last table rows. The left and right
     * passes run on every row, for its first and last cell.
     */
    private void applyHeaderFooterBorders(boolean isFirstPage, boolean isLastPage) {
        if (isFirstPage) {
            removeBorderAtColumn(3, 3110, 0);
        }
        if (isLastPage) {
            removeBorderAtColumn(0, 3130, table.getRowCount() - 1);
        }
        for (int rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++) {
            removeBorderAtRow(1, 3120, rowIndex, 0);
            removeBorderAtRow(2, 3140, rowIndex, table.getRow(rowIndex).getCellCount() - 1);
        }
    }

    /**
     * Sets row and currentCell because resolveBorder reads them, then clears them. The property is
     * removed only when the resolved value is the same table BorderValue object (a reference
     * comparison), and then across the whole horizontal merge run around the cell. The walk goes
     * back over state-2 cells to the run start, then forward until a state-0 cell. With states 1,
     * 2, 2, 0 and columnIndex 2, it backs up to 0 and clears cells 0 to 2.
     */
    private void removeBorderAtRow(int borderType, int property, int rowIndex, int columnIndex) {
        row = table.getRow(rowIndex);
        currentCell = row.getCell(columnIndex);
        BorderValue border = resolveBorder(borderType, columnIndex, rowIndex, currentCell.getColumnSpan(), currentCell.getRowSpan());
        if (border == table.getTableBorders().get(borderType)) {
            CellContext context = currentCell.getContext();
            context.getCellProperties().remove(property);
            int cidx = columnIndex;
            while (cidx >= 0 && row.getCell(cidx).getContext().getCellProperties().getHorizontalMergeState() == 2) {
                cidx--;
            }
            while (cidx < row.getCellCount() && row.getCell(cidx).getContext().getCellProperties().getHorizontalMergeState() != 0) {
                row.getCell(cidx).getContext().getCellProperties().remove(property);
                cidx++;
            }
        }
        row = null;
        currentCell = null;
    }

    /**
     * Works like removeBorderAtRow, but over every cell of one row, following vertical merge runs
     * up and down the column instead.
     */
    private void removeBorderAtColumn(int borderType, int property, int rowIndex) {
        row = table.getRow(rowIndex);
        for (int cidx = 0; cidx < row.getCellCount(); cidx++) {
			currentCell = row.getCell(cidx);
            BorderValue border = resolveBorder(borderType, cidx, rowIndex, currentCell.getColumnSpan(), currentCell.getRowSpan());
            if (border == table.getTableBorders().get(borderType)) {
                CellContext context = currentCell.getContext();
                context.getCellProperties().remove(property);
                int ridx = rowIndex;
                while (ridx >= 0 && table.getRow(ridx).getCell(cidx).getContext().getCellProperties().getVerticalMergeState() == 2) {
                    ridx--;
                }
                while (ridx < table.getRowCount() && table.getRow(ridx).getCell(cidx).getContext().getCellProperties().getVerticalMergeState() != 0) {
                    table.getRow(ridx).getCell(cidx).getContext().getCellProperties().remove(property);
                    ridx++;
                }
            }
        }
    }

    /**
     * Starts from the current cell's own border and returns it at once if it is important.
     * Otherwise it compares in turn with the row, row group, column, column group and table
     * borders. A candidate wins only with strictly higher priority (comparePriority below zero),
     * so on a tie the earlier source is kept, and the cell's own border comes first of all.
     */
    private BorderValue resolveBorder(
            int borderType, int columnindex, int rowIndex, int cellColumnSpan, int cellRowSpan) {
        BorderValue tablevalue = getTableBorder(borderType);
        if (tablevalue.isImportant()) {
            return tablevalue;
        }
        BorderValue[] values = new BorderValue[] {
                getRowBorder(borderType, columnindex, cellColumnSpan),
                getCellBorder(borderType, columnindex, rowIndex, cellColumnSpan),
                getColumnBorder(borderType, columnindex, rowIndex),
                getEdgeBorder(borderType, columnindex, rowIndex),
                getOuterBorder(borderType, columnindex, rowIndex, cellColumnSpan, cellRowSpan)
        };
        BorderValue value = tablevalue;
        for (BorderValue v : values) {
            if (value.comparePriority(v) < 0) {
                value = v;
            }
        }
        return value;
    }

    /**
     * Returns the property converted to points, or 0 when the style lacks it.
     */
    private static double getDoubleStyle(StyleMap styleMap, String name) {
        LengthValue valueReader = findStyleValue(styleMap, name);
        if (valueReader == null) {
            return 0;
        }
        return LengthConverter.toPoints(valueReader);
    }

    private static LengthValue findStyleValue(StyleMap styleMap, String name) {
        StyleProperty value = styleMap.getProperty(name);
        if (value == null) {
            return null;
        }
        // The holder is resolved before reading, so the caller gets the resolved value.
        value.getValueHolder().resolve();
        return value.getValueHolder().getValue();
    }

    /**
     * Floating tables store the four margins, rounded, on the first row's properties, with left
     * and right clamped at zero and top and bottom left signed. Other tables get a left indent.
     * For right-aligned layout it comes from the computed margin-left, or margin-right in bidi
     * blocks, with 0 when absent; otherwise it is the matching margin from the style context.
     */
    private void applyPageMargins(LayoutBlock block) throws Exception {
        if (block.isFloating()) {
            if (block.getFirstRow() != null) {
                ParagraphProps props = block.getFirstRow().getRowProperties();
                props.set(4210, Math.max(IntEncoder.roundToInt(styleContext.getMargins().getMarginLeft().getPoints()), 0));
                props.set(4270, Math.max(IntEncoder.roundToInt(styleContext.getMargins().getMarginRight().getPoints()), 0));
                props.set(4220, IntEncoder.roundToInt(styleContext.getMargins().getMarginTop().getPoints()));
                props.set(4280, IntEncoder.roundToInt(styleContext.getMargins().getMarginBottom().getPoints()));
            }
        } else {
            double pagemargin = 0;
            if (rightAligned) {
                pagemargin = block.isBidi() ? getDoubleStyle(styleContext.getComputedStyle(), "margin-right") :
                                           getDoubleStyle(styleContext.getComputedStyle(), "margin-left");
            } else {
                pagemargin = block.isBidi() ? styleContext.getMargins().getMarginRight().getPoints() :
                                           styleContext.getMargins().getMarginLeft().getPoints();
            }
            // Under a compatibility version below 15, a non-nested, non-right-aligned table also
            // shifts by the first cell's left padding in points plus half its left border width.
            // For example, a margin of 10, padding of 108 twips (5.4) and a border width of 1 give
            // 10 + 5.4 + 0.5 = 15.9.
            if ((layoutContext.getDocument().getCompatibilityOptions().getVersion() < 15) && !block.isNested() && (block.getFirstRow() != null) && !rightAligned) {
                CellProperties props = block.getFirstRow().getFirstCell().getCellProperties();
                int twips = props.getLeftPadding();
                pagemargin += twips / 20d;
                if ((props.getLeftBorderLine() != null) && (props.getLeftBorderLine().getLineStyle() != 0)) {
                    pagemargin += props.getLeftBorderLine().getLineWidth() / 2d;
                }
            }
            if (!NumberUtils.areEqual(block.getLeftIndent(), pagemargin)) {
                block.setLeftIndent(pagemargin);
            }
        }
    }
}
