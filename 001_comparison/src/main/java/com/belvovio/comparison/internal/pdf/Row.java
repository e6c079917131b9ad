/*
 * Represents one table row: it holds the cells, row-level defaults for text style, borders and
 * padding, and the height limits used when laying the row out on a page. Before layout,
 * applyColumnSettings pushes table, column and row defaults into each cell. layout calls
 * measureCells, which stores contentHeight and layoutHeight in fields. It then decides whether the
 * row must split or move to a fresh page, uses breakRowAtWidth to find how many cells fit the
 * width, positions those cells and collects their PDF objects in content. writeTo and readFrom map
 * the row to and from a Row XML element, and deepClone copies the row for trial measurements.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.BooleanFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DeepCloneable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

final public class Row implements DeepCloneable {
    private static final Logger logger = Log.getLogger(Row.class.getName());
    /**
     * Empty until layout runs; it then holds the y cursor after this row's height has been
     * subtracted, which is the row's bottom coordinate.
     */
    Nullable2<Double> lastHeight = new Nullable2<Double>();
    private TextPortion defaultCellTextState;
    /**
     * The height available to cell content. Each measureCells call recomputes it, and layout
     * passes it to every cell's positioning and content layout. It excludes the border space that
     * is added into layoutHeight.
     */
    private double contentHeight;
    private PdfColor backgroundColor;

    public PdfColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(PdfColor value) {
        this.backgroundColor = value;
    }

    private BorderSides border;

    public BorderSides getBorder() {
        return border;
    }

    public void setBorder(BorderSides value) {
        this.border = value;
    }

    /**
     * The exclusive end of the cells that layout places on the current page. layout sets it to the
     * cell count, and breakRowAtWidth lowers it to the first column that does not fit.
     */
    private int currentCellIndex;

    final int getCurrentCellIndex() {
        return currentCellIndex;
    }

    final void setCurrentCellIndex(int value) {
        this.currentCellIndex = value;
    }

    private CellCollection cells;

    public CellCollection getCells() {
        return cells;
    }

    public void setCells(CellCollection value) {
        this.cells = value;
    }

    private BorderSides defaultCellBorder;

    public BorderSides getDefaultCellBorder() {
        return defaultCellBorder;
    }

    public void setDefaultCellBorder(BorderSides value) {
        this.defaultCellBorder = value;
    }

    /**
     * The floor for contentHeight when no fixed height is set. measureCells can raise it on this
     * row and on following rows when a cell spans rows, so the minimum can grow during measuring.
     */
    private double minRowHeight;

    public double getMinRowHeight() {
        return minRowHeight;
    }

    public void setMinRowHeight(double value) {
        this.minRowHeight = value;
    }

    /**
     * A value of 0.0 means no fixed height. Any other value replaces the measured content height
     * in measureCells.
     */
    private double fixedRowHeight;

    public double getFixedRowHeight() {
        return fixedRowHeight;
    }

    public void setFixedRowHeight(double value) {
        this.fixedRowHeight = value;
    }

    /**
     * Set by measureCells to contentHeight plus the left/right border width of the last cell
     * measured. layout subtracts it from the y cursor.
     */
    private double layoutHeight;

    double getLayoutHeight() {
        return layoutHeight;
    }

    void setLayoutHeight(double value) {
        this.layoutHeight = value;
    }


    private boolean inNewPage;

    public boolean isInNewPage() {
        return inNewPage;
    }

    public void setInNewPage(boolean value) {
        this.inNewPage = value;
    }

    /**
     * When set, layout skips the fresh-page trial and lays out every cell's content with the
     * fitted flag forced on.
     */
    private boolean rowBroken;

    public boolean isRowBroken() {
        return rowBroken;
    }

    public void setRowBroken(boolean value) {
        this.rowBroken = value;
    }

    private boolean layoutFinished;

    boolean isLayoutFinished() {
        return layoutFinished;
    }

    private void setLayoutFinished(boolean value) {
        this.layoutFinished = value;
    }

    /**
     * The sum of the widths of the cells placed on the current page; it is rebuilt from zero on
     * each non-repeated layout.
     */
    private double layoutWidth;

    double getLayoutWidth() {
        return layoutWidth;
    }

    void setLayoutWidth(double value) {
        this.layoutWidth = value;
    }

    /**
     * Creates an empty TextPortion on first access, so this getter never returns null.
     * applyColumnSettings checks the field directly instead, so a row without its own state does
     * not override the column or table state.
     */
    public TextPortion getDefaultCellTextState() {
        if (defaultCellTextState == null) {
            defaultCellTextState = new com.belvovio.comparison.internal.pdf.TextPortion();
        }

        return this.defaultCellTextState;
    }

    public void setDefaultCellTextState(TextPortion value) {
        this.defaultCellTextState = value;
    }

    private BoxInsets defaultCellPadding;

    public BoxInsets getDefaultCellPadding() {
        return defaultCellPadding;
    }

    public void setDefaultCellPadding(BoxInsets value) {
        this.defaultCellPadding = value;
    }

    private VerticalAlignment verticalAlignment = VerticalAlignment.None;

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment value) {
        this.verticalAlignment = value;
    }

    /**
     * The row starts transparent, so no background rectangle is drawn and no BackgroundColor
     * attribute is written. Its cell and content lists start empty.
     */
    public Row() {
        this.setBackgroundColor(PdfColor.Transparent);
        this.setCells(new CellCollection());
        this.setContent(new ItemList<PdfObject>());
    }

    /**
     * PDF objects produced by layout: the optional background rectangle first, then the content of
     * each placed cell. When a vertically merged cell moves the break to an earlier row, the
     * content of the spanned rows is cleared.
     */
    private ItemList<PdfObject> content;

    ItemList<PdfObject> getContent() {
        return content;
    }

    private void setContent(ItemList<PdfObject> value) {
        this.content = value;
    }

    /**
     * Text style is applied in rising priority. The table default comes first. The column style at
     * index i applies only if the cell has none of its own. The row's own state applies last, and
     * only when it was set. Borders, the row border and padding are handled afterwards for each
     * cell.
     */
    void applyColumnSettings(Table table) {
        for (int i = 0; i < getCells().getCount(); i++) {
            Cell cell = getCells().getCell(i);

            //cell text state is set in order: table default, column, row, cell

            //table default
            cell.setTextStyle(table.getDefaultCellTextState());

            //column
            if (table.getCellStyles() != null && table.getCellStyles()[i] != null && !cell.isTextStyleSet()) {
                cell.setTextStyle(table.getCellStyles()[i]);
            }

            //row
            if (defaultCellTextState != null) {
                cell.setTextStyle(this.getDefaultCellTextState());
            }

            //cell
            cell.setTextStyle(cell.getTextStyle());

            if (cell.getBorder() == null) {
                //row.DefaultCellBorder has higher priority than table.DefaultCellBorder
                if (this.getDefaultCellBorder() != null) {
                    cell.setBorder(this.getDefaultCellBorder());
                } else if (table.getDefaultCellBorder() != null) {
                    cell.setBorder(table.getDefaultCellBorder());
                }
            }

            // The row border is written into a clone of the cell's border. After the lines above,
            // that border may be the shared row or table default object, so editing it in place
            // would change it for every other cell.
            if (this.getBorder() != null) {
                if (cell.getBorder() == null) {
                    cell.setBorder(new BorderSides());
                } else {
                    cell.setBorder(TypeHelper.cast(cell.getBorder().deepClone(), BorderSides.class));
                }

                //com.belvovio.comparison.internal.pdf.Border has higher priority

                if (i == 0) //leftmost cell
                {
                    if (this.getBorder().getLeft() != null) {
                        cell.getBorder().setLeft(this.getBorder().getLeft());
                    }
                }

                // Unlike left and right, top and bottom are copied even when they are null, which
                // clears any top or bottom edge the cell had.
                cell.getBorder().setTop(this.getBorder().getTop());
                cell.getBorder().setBottom(this.getBorder().getBottom());

                if (i == this.getCells().getCount() - 1) //rightmost cell
                {
                    if (this.getBorder().getRight() != null) {
                        cell.getBorder().setRight(this.getBorder().getRight());
                    }
                }
            }

            // Row padding is tried first, so it wins. The table padding below only fills cells
            // that still have no margin.
            if (this.getDefaultCellPadding() != null && cell.getMargin() == null
                    //don't set padding if it has already been set for the cell
                    ) {
                cell.setMargin(this.getDefaultCellPadding());
            }

            if (table.getDefaultCellPadding() != null && cell.getMargin() == null
                    //don't set padding if it has already been set for the cell
                    ) {
                cell.setMargin(table.getDefaultCellPadding());
            }
        }
    }

    //find table's row that will be the last in horizontal part of merged cell
    private Cell getMergedRow(int index) {

        // Returns the cell just before index. If that cell is vertically merged, the loop counts
        // backwards over consecutive merged cells, including the non-merged cell that stops it,
        // and stores the count as its row span. Example: at index 4, with cells 3, 2 and 1 merged
        // and cell 0 not, nSpan is 4.
        int nSpan = 0;
        Cell mergedRow = getCells().getCell(index - 1);
        if (mergedRow.isVerticallyMerged()) {
            for (int k = index - 1; k >= 0; k--) {
                nSpan++;
                if (!getCells().getCell(k).isVerticallyMerged()) {
                    break;
                }
            }

            mergedRow.setRowSpan(nSpan);
            return (mergedRow);
        }

        return (mergedRow);
    }

    //attributes for border handling in cases of table's horizontal page break
    private void adjustMergeBorders(int idx) {

        // Both the first cell and the boundary cell from getMergedRow are marked continued only
        // when the first cell is unlocked, broken, not vertically merged and spans one column. A
        // broken boundary cell gets its side borders shown again, and it is collapsed when it
        // spans several columns.
        Cell firstRowCell = getCells().getCell(0);
        Cell lastRowCell = getMergedRow(idx);

        if (!firstRowCell.isLocked()) {
            if (firstRowCell.isBroken() && !firstRowCell.isVerticallyMerged() && firstRowCell.getColSpan() == 1) {
                firstRowCell.setContinued(true);
                lastRowCell.setContinued(true);
            }
        }

        if (lastRowCell.isBroken()) {
            //side borders of first column should stay
            lastRowCell.setSideBordersHidden(false);

            //side borders of merged cell should will disappear becouse of merged
            if (lastRowCell.getColSpan() > 1) {
                lastRowCell.setCollapsed(true);
            }
        }

    }

    //determine last column that will be on the same page with 'width'
    private void breakRowAtWidth(Table table, double width) {
        // Runs only when the table's broken value is 1 or 2; otherwise currentCellIndex keeps the
        // full count set by layout. It adds column widths from left to right, and the first column
        // that pushes the sum past width becomes the end of this page's cells.
        if (table.getBroken() == 1 || table.getBroken() == 2) {
            double curWidth = 0;
            // If Table's headers are in the heighbour page then we must consider extra column indent
            int extraColumns = table.getColumnCount() - getCurrentCellIndex();
            for (int i = 0; i <= getCells().getCount(); i++) {
                // Total row width should consider extra connected table headers so add them to current indexes
                int colIdx = i;
                // From the header count onwards, indices are shifted by extraColumns to look up
                // the table's column widths. Example: with 6 columns, 4 cells and 1 header,
                // extraColumns is 2, so cell 1 reads the width of column 3.
                if (i >= table.getHeaderRowCount()) {
                    colIdx = i + extraColumns;
                }
                double nextCell = table.getColumnWidth(colIdx);
                //In case when page width is big enough between column border so that we spend too much rows per 1 cell
                //then it's better not move cell into the next page but break it in place and spend 2 rows for 1 cell
                double currentNextWidth = curWidth + nextCell;

                // The i > 0 test keeps at least the first column on the page, even when it alone
                // is wider than width.
                if (currentNextWidth > width && i > 0) {
                    // fullFitWidth is width minus the table width. When the overflowing column is
                    // exactly at the header-count index and is wider than that, the column width
                    // at extraColumns is shrunk to fullFitWidth, the cell adopts it, and scanning
                    // continues instead of breaking.
                    double fullFitWidth = width - table.getWidth();
                    if (nextCell > fullFitWidth && i == table.getHeaderRowCount()) {
                        // Try to replace cell to a new "column" in a new page having a lot of free space.
                        table.getColumnWidths()[extraColumns] = fullFitWidth;
                        getCells().getCell(i).setWidth(table.getColumnWidths()[extraColumns]);
                        // Target next column
                        curWidth += table.getColumnWidths()[extraColumns];
                        continue;
                    }
                    setCurrentCellIndex(i);
                    adjustMergeBorders(i);

                    if (i < getCells().getCount()) {
                        //set correct rowspan to cells in next page
                        if (getCells().getCell(i).isVerticallyMerged()) {
                            // Each merged cell after the break receives a single-space paragraph.
                            // The first non-merged cell j ends the run: the cell before it gets
                            // row span j-i, and cell i is marked continued when it spans one
                            // column and the run is only that one cell.
                            for (int j = i; j < getCells().getCount(); j++) {
                                if (getCells().getCell(j).isVerticallyMerged()) {
                                    //cells body will be printed in the first row of the table
                                    //and collapsed borders will disappear,
                                    //therefore it is necessary to write in the first cell a value that will be invisible
                                    getCells().getCell(j).getContentList().clear();
                                    getCells().getCell(j).getContentList().addItem(new Paragraph(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CharUtil.charToString(' ')));
                                } else {
                                    getCells().getCell(j - 1).setRowSpan(j - i);
                                    if (getCells().getCell(i).getColSpan() == 1 && (j - 1) == i) {
                                        getCells().getCell(i).setContinued(true);
                                    }
                                    break;
                                }
                            }

                            // A cell whose broken flag is cleared has its content laid out by
                            // layoutContent, because layout only positions and aligns broken
                            // cells.
                            getCells().getCell(i).setBroken(false);
                        }
                    }

                    break;
                } else {
                    //sides borders of every column should stay
                    if ((i != getCells().getCount()) && !getCells().getCell(i).isVerticallyMerged() && i > 0) {
                        if (getCells().getCell(i - 1).isVerticallyMerged()) {
                            adjustMergeBorders(i);
                        }
                    }

                    curWidth += nextCell;
                }
            }
        }
    }

    //determine if all row cells fit the page
    private boolean allCellsFit() {
        // True only when every cell reports that it is laid out; an empty row also yields true.
        boolean nomrgn = true;
        for (Cell cell : getCells()) {
            if (!cell.isLaidOut()) {
                nomrgn = false;
            }
        }

        return (nomrgn);
    }

    /**
     * Turns off word breaking in every HTML fragment of the cell and, recursively, in every cell
     * of nested tables at any depth. Other kinds of content are left unchanged.
     */
    private void clearCellBreaks(Cell cell) {

        Iterator cellsContent_Enum = cell.getContentList().iterator();
        while (cellsContent_Enum.hasNext()) {
            BaseElement elem = (BaseElement) cellsContent_Enum.next();

            HtmlFragmentAppearance curelm;
            if (TypeHelper.isInstance(elem, HtmlFragmentAppearance.class)) {
                curelm = TypeHelper.cast(elem, HtmlFragmentAppearance.class);

                curelm.setWordBreak(false);

            } else if (TypeHelper.isInstance(elem, Table.class)) {
                Table tblrs = TypeHelper.cast(elem, Table.class);
                Iterator rowTabRas_Enum = tblrs.getRows().iterator();
                while (rowTabRas_Enum.hasNext()) {
                    Row row = (Row) rowTabRas_Enum.next();

                    for (Cell rcl : row.getCells()) {
                        clearCellBreaks(rcl);
                    }
                }
            }
        }
    }

    /**
     * The y and x cursors are one-element arrays, so the caller sees the advanced positions.
     * Returns true when the row fits and false when it must split or move. startRow[0] is written
     * only when a vertically merged fitted cell moves the break to an earlier row. Repeated rows
     * are measured but not positioned, and produce no content.
     */
    boolean layout(Table table, double[] yForLayout, double[] xForLayout, boolean isForRepeatedRow, double tableWidth, double initialXForLayout, Page2 page, int[] startRow) {
        // The page scale is the room between the y cursor and the lower limit initialXForLayout.
        // Example: a cursor at 700 and a limit of 50 give 650.
        page.setScale(yForLayout[0] - initialXForLayout);

        final boolean needSplitted1 = measureCells(table, page, yForLayout[0], initialXForLayout, table.getRows().indexOf(this));

        // Landscape pages use the page width as their height.
        double pageTotalHeight = page.getPageSize().isLandscape() ? page.getPageSize().getWidth() : page.getPageSize().getHeight();

        // True only when the cursor sits exactly at the top of the content area, that is, page
        // height minus the page and table top margins. In that case the fresh-page trial below is
        // skipped, and a needed split is reported directly.
        setLayoutFinished(yForLayout[0] == pageTotalHeight - page.getPageSize().getMargin().getTop() - table.getMargin().getTop());

        if (needSplitted1 && !isLayoutFinished()) {
            // A row that is already broken returns false at once when every cell is laid out.
            // Otherwise it goes on to place its cells and still returns false, because a split was
            // reported.
            if (isRowBroken()) {
                if (allCellsFit()) {
                    return false;
                }
            } else {
                //check if table header can fit to page (even with empty result) or move entire table to the next page
                double theightBorderwidth = Table.getLeftRightBorderWidth(table.getBorder())
                        + table.getTotalTop() + table.getMargin().getBottom();

                double newTableHeightForCurrentPage = page.getPageSize().getPageHeight() - theightBorderwidth;
                // When this reserve alone is taller than the page's content height, layout stops
                // with an exception.
                if (newTableHeightForCurrentPage < 0) {
                    throw (new com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2("There are not enough space on page to place paragraph"));
                }

                // The trial runs on a deep clone so that the original row's cells do not take the
                // trial's measurements. The page is flagged as processed only while the trial
                // runs.
                Row cloneRow = TypeHelper.cast(deepClone(), Row.class);

                page.setProcessed(true);
                page.setScale(newTableHeightForCurrentPage);
                // The trial measures from the top of a fresh content area, minus the reserve, down
                // to the page's bottom margin plus the table's fixed row height. Its split result
                // becomes the finished flag.
                boolean newRowLayout = cloneRow.measureCells(table, page, pageTotalHeight
                        - page.getPageSize().getMargin().getTop() - theightBorderwidth - table.getMargin().getTop(), page.getPageSize().getMargin().getBottom() + table.getFixedRowHeight(), table.getRows().indexOf(this));

                page.setProcessed(false);
                setLayoutFinished(newRowLayout);
                // If the row still needs splitting on a fresh page, layout returns true as soon as
                // any cloned cell is laid out with content. If the trial fitted, word breaks are
                // cleared in the cells that fitted.
                if (isLayoutFinished()) {
                    //check that row content is not empty
                    for (Cell cell : cloneRow.getCells()) {
                        if (cell.isLaidOut() && cell.getContentList().getCount() > 0) {
                            return true;
                        }
                    }
                } else {
                    //reset word breaks in fitted cells
                    for (Cell cell : getCells()) {
                        if (cell.isFitted()) {
                            clearCellBreaks(cell);
                        }
                    }
                }

                int curRowIdx = table.getRows().indexOf(this);
                Nullable2<Integer> breakStartRow = new Nullable2<Integer>();

                //find the earliest row where a vertically merged fitted cell starts
                for (Cell cell : getCells()) {
                    if (cell.isFitted()) {
                        // Vertically merged cells support
                        if ((cell.getRowSpan() > 1) && cell.isVerticallyMerged()) {
                            int startRowIdx = curRowIdx - cell.getRowSpan() + 1;
                            boolean willBeRedefinedByNonSpan =  !breakStartRow.hasValue() || (breakStartRow.hasValue() && (startRowIdx < breakStartRow.getValueOrDefault(0)));

                            if (willBeRedefinedByNonSpan) {
                                breakStartRow = new Nullable2<Integer>(startRowIdx);
                            }
                        }
                    }
                }

                // Content already produced for rows from breakStartRow up to the row before this
                // one is discarded, and that start row is reported through startRow[0].
                if (breakStartRow.hasValue()) {
                    // Clear rest of spanned rows
                    for (int i = breakStartRow.getValue(); i < curRowIdx; i++) {
                        table.getRows().getRow(i).getContent().clear();
                    }
                    startRow[0] = breakStartRow.getValue();
                }

                // A trial that fitted returns false here, before any cell is positioned.
                if (!isLayoutFinished()) {
                    return false;
                }
            }
        }

        if (!isForRepeatedRow) {
            // All cells start on this page; breakRowAtWidth may lower the end index when
            // tableWidth is exceeded.
            setCurrentCellIndex(getCells().getCount());
            // We have to find column that there have space when moving to next page. The problem is the last column
            // isn't the last column in the next page if table's size exceeds page width!
            breakRowAtWidth(table, tableWidth);

            ItemList<PdfObject> rows = new ItemList<PdfObject>();

            setLayoutWidth(0);
            for (int i = 0; i < getCurrentCellIndex(); i++) {
                Cell cell = getCells().getCell(i);

                // Cells are placed from left to right, and the x cursor advances by each cell's
                // width.
                cell.positionIn(xForLayout[0], yForLayout[0], this, table, i, contentHeight);
                xForLayout[0] += cell.getWidth();
                setLayoutWidth(getLayoutWidth() + cell.getWidth());


                ItemList<PdfObject> currentRow = new ItemList<PdfObject>();
                double minHeight = 0;
                // The table border width, or 0 when the table has no border, is the minimum height
                // passed to alignment.
                if (table.getBorder() != null) {
                    minHeight = table.getBorder().getWidth();
                }
                // Every placed cell is aligned against the objects collected so far, but a broken
                // cell adds no content of its own.
                cell.alignContent(rows, minHeight);
                if (!cell.isBroken()) {
                    // The last argument is true when the row is already broken or the cell fitted.
                    currentRow.addRange(cell.layoutContent(table, page, contentHeight, isRowBroken() || cell.isFitted()));
                    rows.addRange(currentRow);
                }
            }

            // The rectangle runs from the first cell's lower-left corner to the last cell's right
            // edge, taken from the first and last cells of the whole row, at the first cell's
            // height. It enters content before the cell objects, so PDF drawing order puts the
            // cells above it.
            if (PdfColor.areNotEqual(getBackgroundColor(), PdfColor.Transparent) && getCells().getCount() > 0) {

                final Cell leftMostCell = getCells().getCell(0);
                final Cell rightMostCell = getCells().getCell(getCells().getCount() - 1);

                Point2 startPoint = new Point2(leftMostCell.getBounds().getLlx(), leftMostCell.getBounds().getLly());
                double width = rightMostCell.getBounds().getUrx() - leftMostCell.getBounds().getLlx();
                double height = leftMostCell.getBounds().getUry() - leftMostCell.getBounds().getLly();

                Table.fillRectangle(startPoint, width, height,
                        this.getBackgroundColor(), this.getContent(), 0, 0.0);
            }

            this.getContent().addRange(rows);
        }

        // The y cursor always moves down by the measured height, for repeated rows as well.
        yForLayout[0] -= this.getLayoutHeight();
        lastHeight = new Nullable2<Double>(yForLayout[0]);

        //return false if row should be splitted
        return (!needSplitted1);
    }

    //scale fixed heights of the rows of a single nested table to this row's fixed height
    private void scaleCellWidth(Cell cell) {
        // Applies only when the cell holds exactly one nested table. Each nested row's fixed
        // height is multiplied by this row's fixed height divided by the cell's minimum height.
        // Example: 30 / 60 gives a factor of 0.5, so a nested fixed height of 20 becomes 10.
        if (cell.getContentList().getCount() == 1 && cell.getContentList().get_Item(0) instanceof Table) {
            double addHeight = getFixedRowHeight() / cell.getMinHeight();

            for (Row row : TypeHelper.cast(cell.getContentList().get_Item(0), Table.class).getRows()) {
                row.setFixedRowHeight(row.getFixedRowHeight() * addHeight);
            }
        }
    }

    /**
     * Measures the row at its own index in the table and returns the resulting layout height;
     * RowCollection.measureRows adds these heights up.
     */
    final double measureHeight(Table table, Page2 page, double originalHeight, double initialXForLayout) {
        measureCells(table, page, originalHeight, initialXForLayout, table.getRows().indexOf(this));
        return (this.getLayoutHeight());
    }

    // Returns true if some cell has to be split
    private boolean measureCells(Table table, Page2 page, double originalHeight, double initialXForLayout, int row) {
        // Returns true when any cell layout reports a break, or when a fixed-height row does not
        // fit between originalHeight and initialXForLayout.
        double borderHeightSpace = 0;
        contentHeight = 0;
        boolean needSplitted = false;

        for (int i = 0; i < this.getCells().getCount(); i++) {
            Cell cell = getCells().getCell(i);

            if (cell != null) {
                if (cell.getMargin() != null) {
                    // A margin at least as large as the page content height is reset to 0, since
                    // it could never fit on any page.
                    if (cell.getMargin().getTop() >= page.getPageSize().getPageHeight()) {
                        cell.getMargin().setTop(0);
                    }

                    if (cell.getMargin().getBottom() >= page.getPageSize().getPageHeight()) {
                        cell.getMargin().setBottom(0);
                    }
                }
            }

            //if cell layout was broken by the preceding cell, get min cell height from
            // cells up to a new row.
            if (cell.isBroken() && (cell.getRowSpan() == 1 || cell.isVerticallyMerged())) {
                // get a cell with the greatest height
                for (int j = i; j >= 0; j--) {
                    if (getCells().getCell(j).getMinHeight() > cell.getMinHeight()) {
                        cell.setMinHeight(getCells().getCell(j).getMinHeight());
                    }
                }
            } else {
                // Skip the reserved cell of a vertically merged span
                if (cell.getRowSpan() <= 1 || cell.getRowSpan() != row + 1 || cell.getColSpan() <= 1 || (cell.getColSpan() - 1) != i || !cell.isVerticallyMerged()) {
                    // Add actual border size
                    borderHeightSpace = Table.getLeftRightBorderWidth(cell.getBorder());
                    // Left/right border offsets of the cell bounds
                    double borderHeightTopOffset = 0;
                    double borderHeightBottomOffset = 0;

                    if (cell.getBorder() != null) {
                        // The left border space becomes the first coordinate of the bounds, and
                        // the right border space is subtracted from the third.
                        borderHeightTopOffset = Table.getBorderSpace(cell.getBorder().getLeft());
                        borderHeightBottomOffset = Table.getBorderSpace(cell.getBorder().getRight());
                    }

                    // Add actual cell width
                    double cellWidth = cell.getWidth();
                    // If cell spans other columns then we should respect widths of other columns
                    if (cell.getColSpan() > 1) {
                        // Spanned columns lie to the left, so the widths of the preceding
                        // colSpan-1 cells are added and negative indices are skipped. Example: i=3
                        // with colSpan 3 adds cells 2 and 1.
                        for (int j = i - 1; j > i - cell.getColSpan(); j--) {
                            if (j >= 0) {
                                cellWidth += getCells().getCell(j).getWidth();
                            }
                        }
                    }

                    cell.setBounds(new DoubleRectangle(borderHeightTopOffset, initialXForLayout, cellWidth - borderHeightBottomOffset, originalHeight));
                    // A fixed height is detected by non-zero raw bits, so 0.0 means the row has no
                    // fixed height.
                    boolean isRowSpanWillBeBroken = cell.layoutCell(table, page, initialXForLayout, originalHeight, Double.doubleToRawLongBits(getFixedRowHeight()) != 0L ? true : false);
                    needSplitted |= isRowSpanWillBeBroken;

                    if (Double.doubleToRawLongBits(getFixedRowHeight()) != 0L) {
                        contentHeight = getFixedRowHeight() - borderHeightSpace;

                        // Example: originalHeight 100, fixed height 60 and limit 50 leave 40,
                        // which is below 50, so the row must split.
                        if ((originalHeight - getFixedRowHeight()) < initialXForLayout) {
                            needSplitted = true;
                        }

                        // A cell taller than the fixed height has its nested table rows scaled
                        // down, and its minimum height is clamped to contentHeight.
                        if (cell.getMinHeight() > getFixedRowHeight()) {
                            scaleCellWidth(cell);
                            cell.setMinHeight(contentHeight);
                        }
                    } else {
                        // If row spans to another then we should proceed all spanned cells
                        if (cell.getRowSpan() > 1 && !cell.isVerticallyMerged()) {
                            // A non-merged cell that spans rows spreads its minimum height evenly
                            // over them, raising each row's minimum where it is lower. Rows past
                            // the table's end are skipped. Example: 90 over 3 rows gives each row
                            // at least 30.
                            for (int j = row; j < row + cell.getRowSpan(); j++) {
                                if (j >= 0 && j < table.getRows().getCount()) {
                                    if (cell.getMinHeight() / cell.getRowSpan() > table.getRows().getRow(j).getMinRowHeight()) {
                                        table.getRows().getRow(j).setMinRowHeight(cell.getMinHeight() / cell.getRowSpan());
                                    }
                                }
                            }
                        }

                        if (cell.getMinHeight() > contentHeight) {
                            // Only single-span cells raise contentHeight directly. For spanning
                            // cells the row at index row is raised instead, and both callers pass
                            // this row's own index, so the raise reaches contentHeight through
                            // getMinRowHeight on the next step.
                            if (cell.getRowSpan() == 1) {
                                contentHeight = cell.getMinHeight();
                            } else {
                                // Without more information about page break try fitting row on the current page
                                double minRowHeightBySpan = cell.getMinHeight() / cell.getRowSpan();
                                table.getRows().getRow(row).setMinRowHeight((minRowHeightBySpan > getMinRowHeight()) ? minRowHeightBySpan : getMinRowHeight());
                            }
                        }

                        contentHeight = getMinRowHeight() > contentHeight ? getMinRowHeight() : contentHeight;
                    }
                }
            }
        }

        setLayoutHeight(contentHeight + borderHeightSpace);
        return needSplitted;
    }

    /**
     * Cells, borders and padding are cloned. The background colour and text state are shared by
     * reference, and the new content list holds the same PDF objects. Vertical alignment,
     * contentHeight, layout height, width and the finished flag are not copied.
     */
    public Object deepClone() {
        final Row row = new Row();
        for (Cell cell : getCells()) {
            row.getCells().add(TypeHelper.cast(cell.deepClone(), Cell.class));
        }

        if (getDefaultCellBorder() != null) {
            row.setDefaultCellBorder(TypeHelper.cast(this.getDefaultCellBorder().deepClone(), BorderSides.class));
        }

        row.setBackgroundColor(this.getBackgroundColor());

        if (getBorder() != null) {
            row.setBorder(TypeHelper.cast(this.getBorder().deepClone(), BorderSides.class));
        }

        row.setCurrentCellIndex(this.getCurrentCellIndex());


        row.setMinRowHeight(this.getMinRowHeight());
        row.setFixedRowHeight(this.getFixedRowHeight());
        row.setInNewPage(this.isInNewPage());
        row.setRowBroken(this.isRowBroken());
        row.setDefaultCellTextState(this.getDefaultCellTextState());

        //content is generated Objects, no care if there is just link
        row.setContent(new ItemList<PdfObject>());
        row.getContent().addRange(this.getContent());

        if (getDefaultCellPadding() != null) {
            row.setDefaultCellPadding(TypeHelper.cast(getDefaultCellPadding().deepClone(), BoxInsets.class));
        }

        return row;
    }

    /**
     * Indices 0-4 are the attribute names in readFrom's first switch, and 5-9 the child element
     * names in its second, so reordering this list changes which case each name reaches.
     */
    private static final NameIndex propertyNames = new NameIndex
            (
                    "BackgroundColor",
                    "MinRowHeight", "IsInNewPage",
                    "IsRowBroken",
                    "FixedRowHeight",
                    "Cell",
                    "Border",
                    "DefaultCellBorder",
                    "DefaultCellPadding",
                    "DefaultCellTextState"
            );

    /**
     * Attributes are written only for non-default values: a non-transparent background, non-zero
     * heights and true flags. Child elements for padding, borders, text state and each cell
     * follow.
     */
    void writeTo(AttributeWriter writer) {
        writer.writeStartElement("Row");

        if (PdfColor.areNotEqual(getBackgroundColor(), PdfColor.Transparent)) {
            writer.writeAttribute("BackgroundColor", getBackgroundColor().toString());
        }

        if (Double.doubleToRawLongBits(getMinRowHeight()) != 0L) {
            writer.writeAttribute("MinRowHeight", DoubleFormatter.format(getMinRowHeight()));
        }

        if (isInNewPage()) {
            writer.writeAttribute("IsInNewPage", BooleanFormatter.format(isInNewPage()));
        }

        if (isRowBroken()) {
            writer.writeAttribute("IsRowBroken", BooleanFormatter.format(isRowBroken()));
        }

        if (Double.doubleToRawLongBits(getFixedRowHeight()) != 0L) {
            writer.writeAttribute("FixedRowHeight", DoubleFormatter.format(getFixedRowHeight()));
        }

        if (getDefaultCellPadding() != null && !getDefaultCellPadding().isEmpty()) {
            writer.writeStartElement("DefaultCellPadding");
            getDefaultCellPadding().writeTo(writer);
            writer.writeEndElement();
        }

        if (getDefaultCellBorder() != null) {
            writer.writeStartElement("DefaultCellBorder");
            getDefaultCellBorder().writeAttributes(writer);
            writer.writeEndElement();
        }

        if (getBorder() != null) {
            writer.writeStartElement("Border");
            getBorder().writeAttributes(writer);
            writer.writeEndElement();
        }

        // Always true, because the getter creates a text state on demand, so writeStyleTo runs
        // even for rows that never set one.
        if (getDefaultCellTextState() != null) {
            getDefaultCellTextState().writeStyleTo(writer, "DefaultCellTextState");
        }

        for (Cell cell : getCells()) {
            cell.writeTo(writer);
        }

        writer.writeEndElement();
    }

    /**
     * Reads the Row element's attributes first, ignoring names not in the list, then walks the
     * following nodes until the end of a Row element.
     */
    void readFrom(AttributeReader reader) {
        for (int i = 0, count = reader.getAttributeCount(); i < count; i++) {
            reader.moveToAttribute(i);

            switch (propertyNames.indexOf(reader.getName())) {
                case 0:
                    setBackgroundColor(PdfColor.parse(reader.getValue()));
                    break;

                case 1:
                    setMinRowHeight(NumberFormatter.parseDouble(reader.getValue()));
                    break;

                case 2:
                    setInNewPage(NumberFormatter.parseBoolean(reader.getValue()));
                    break;

                case 3:
                    setRowBroken(NumberFormatter.parseBoolean(reader.getValue()));
                    break;

                case 4:
                    setFixedRowHeight(NumberFormatter.parseDouble(reader.getValue()));
                    break;

            }
        }
        boolean flag = false;
        // After a child element has been read by its own reader, flag makes the loop examine the
        // current node again instead of advancing first.
        while (flag || reader.readNext()) {
            flag = false;
            switch (reader.getNodeType()) {
                case 1: // element
                    switch (propertyNames.indexOf(reader.getName())) {
                        case 5:
                            Cell cell = new Cell();
                            cell.readFrom(reader);
                            getCells().add(cell);
                            flag = true;
                            break;

                        case 6:
                            setBorder(new BorderSides());
                            getBorder().readAttributes(reader);
                            flag = true;
                            break;

                        case 7:
                            setDefaultCellBorder(new BorderSides());
                            getDefaultCellBorder().readAttributes(reader);
                            flag = true;
                            break;

                        case 8:
                            setDefaultCellPadding(new BoxInsets());
                            getDefaultCellPadding().readFrom(reader);
                            flag = true;
                            break;

                        case 9:
                            setDefaultCellTextState(new TextPortion());
                            getDefaultCellTextState().applyOperators(reader);
                            flag = true;
                            break;

                    }
                    break;

                case 3: // text
                    // Text nodes inside a row are only logged at INFO level.
                    logger.log(Level.INFO, reader.getValue());
                    break;

                case 15: // end element
                    // Only the end of an element named Row stops reading; the end tags of other
                    // elements are passed over.
                    if ("Row".equals(reader.getName())) {
                        return;
                    }
                    break;

            }
        }
    }
}
