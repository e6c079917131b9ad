/*
 * Represents one table cell tied to a Row and a Column, holding its text frame, cell format,
 * margins, text direction and anchor codes, and span sizes. Position and size come from the merge
 * root. A cell covered by another cell's span points to that cell through mergeRoot and reports
 * the root's row, column and geometry. mergeSpan, splitRows and splitColumns keep those links in
 * step as spans change. Edits to margins, text settings or the text frame go through
 * markLayoutDirty, which marks the owning table changed.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class Cell implements ChartContext, Action
{
    /**
     * Registered on the text frame in the constructor, so every text frame change reaches
     * onTextFrameChanged; getDelegateId returns a fixed identifier string.
     */
    private final TextFrameEvents.Handler textFrameListener = new TextFrameEvents.Handler()
    {
        @Override
        public String getDelegateId()
        {
            return "Aspose.Slides.Cell.OnTextFrameChanged()";
        }

        @Override
        public void invoke()
        {
            Cell.this.onTextFrameChanged();
        }
    };

    private Row row;
    private Column column;
    private final CellExtension extraData = new CellExtension();
    private final TextFrame textFrame;
    /**
     * Span sizes in rows and columns; a value of 1 means the cell covers only itself.
     */
    int rowSpan = 1;
    int columnSpan = 1;
    /**
     * Non-null when this cell lies inside another cell's span; that other cell is what
     * getMergeRoot returns.
     */
    Cell mergeRoot = null;
    private final CellFormat style;
    private Bounds2 margins = new Bounds2();
    private byte textVerticalType = 0;
    private byte textAnchorType = 0;
    private boolean wordWrap = false;
    /**
     * Gate for markLayoutDirty: the table is notified only while this flag is false. The flag is
     * set back to true after notifying, so repeated edits notify once until updateLayout(false)
     * clears it again.
     */
    private boolean layoutValid = true;

    Cell(Row row, Column column)
    {
        // Default margins are 7.2 left and right and 3.6 top and bottom; this instance replaces
        // the one created by the field initializer.
        margins = new Bounds2();
        margins.left = 7.2;
        margins.top = 3.6;
        margins.right = 7.2;
        margins.bottom = 3.6;
        this.row = row;
        this.column = column;
        textFrame = new TextFrame(this);
        // Wiring the handler here makes text frame changes mark the layout dirty through
        // onTextFrameChanged.
        textFrame.events.changedHandler = textFrameListener;
        style = new CellFormat(this);
        // Because the flag starts true, edits made before any updateLayout(false) call do not
        // notify the table.
        layoutValid = true;
    }

    @Override
    public final double getLeft()
    {
        return getMergeRoot().getColumnInfo().getOffset();
    }

    @Override
    public final double getTop()
    {
        // The layout is refreshed only when the table sits on a slide that belongs to a
        // presentation; otherwise the stored row position is returned as is.
        if (getTableModel() != null && getTableModel().getSlide() != null && getTableModel().getSlide().getPresentation() != null)
        {
            getTableModel().getLayoutManager().update();
        }
        return getMergeRoot().getRowInfo().getPosition();
    }

    @Override
    public final int getRowIndex()
    {
        return getMergeRoot().getRowInfo().getIndex();
    }

    @Override
    public final int getColumnIndex()
    {
        return getMergeRoot().getColumnInfo().getIndex();
    }

    @Override
    public final double getWidth()
    {
        Cell root = getMergeRoot();
        // The last covered column is the root's index + span - 1; for a single column this is the
        // root's own column.
        Column col = getColumnInfo().getCollection().getColumn(root.getColumnInfo().getIndex() + root.getColumnSpan() - 1);
        if (root.getColumnSpan() == 1)
        {
            return col.getWidth();
        }
        else
        {
            // A spanned width runs from the root's left edge to the right edge of the last covered
            // column. Example: root offset 100, last column at offset 150 with width 60, giving
            // 150 + 60 - 100 = 110.
            return col.getOffset() + col.getWidth() - root.getColumnInfo().getOffset();
        }
    }

    @Override
    public final double getHeight()
    {
        Cell root = getMergeRoot();
        // Uses the getWidth approach on rows: the last covered row is the root's index + span - 1,
        // and a multi-row height runs from the root's top to that row's bottom edge.
        Row row = getRowInfo().getCollection().getRow(root.getRowInfo().getIndex() + root.getRowSpan() - 1);
        if (root.getRowSpan() == 1)
        {
            return row.getHeight();
        }
        else
        {
            return row.getPosition() + row.getHeight() - root.getRowInfo().getPosition();
        }
    }

    final Bounds2 getMargins()
    {
        return margins;
    }

    final void setMargins(Bounds2 value)
    {
        // margins keeps its own instance; the argument is only read through copyTo.
        value.copyTo(margins);
        markLayoutDirty();
    }

    @Override
    public final double getMarginLeft() {
        return margins.left;
    }

    @Override
    public final void setMarginLeft(double value) {
        margins.left = value;
        markLayoutDirty();
    }

    @Override
    public final double getMarginRight() {
        return margins.right;
    }

    @Override
    public final void setMarginRight(double value) {
        margins.right = value;
        markLayoutDirty();
    }

    @Override
    public final double getMarginTop() {
        return margins.top;
    }

    @Override
    public final void setMarginTop(double value) {
        margins.top = value;
        markLayoutDirty();
    }

    @Override
    public final double getMarginBottom() {
        return margins.bottom;
    }

    @Override
    public final void setMarginBottom(double value) {
        margins.bottom = value;
        markLayoutDirty();
    }

    @Override
    public final byte getTextVerticalType()
    {
        return textVerticalType;
    }

    @Override
    public final void setTextVerticalType(byte value)
    {
        // Only -1 is rejected, with an exception; every other byte value is stored unchecked.
        if (value != -1)
        {
            textVerticalType = value;
            markLayoutDirty();
        }
        else
        {
            throw new DuplicateElementException(StringUtil.concat(
                    "Value of Cell.TextVerticalType property cannot be ", "TextVerticalType.NotDefined. Set TextVerticalType.Horizontal default value instead."));
        }
    }

    @Override
    public final byte getTextAnchorType()
    {
        return textAnchorType;
    }

    @Override
    public final void setTextAnchorType(byte value)
    {
        // Unlike the vertical type setter, this also fires the text frame's changed event, which
        // reaches onTextFrameChanged and so calls markLayoutDirty a second time.
        if (value != -1)
        {
            textAnchorType = value;
            markLayoutDirty();
            textFrame.events.fireChanged();
        }
        else
        {
            throw new DuplicateElementException(StringUtil.concat(
                    "Value of Cell.TextAnchorType property cannot be ", "TextAnchorType.NotDefined. Set TextAnchorType.Top default value instead."));
        }
    }

    @Override
    public final boolean isWordWrap()
    {
        return wordWrap;
    }

    @Override
    public final void setWordWrap(boolean value)
    {
        wordWrap = value;
        markLayoutDirty();
        // Firing the text frame event lets the frame's listeners react to the wrap change.
        textFrame.events.fireChanged();
    }

    public final IColumn getColumnBounds()
    {
        return getMergeRoot().getColumnInfo();
    }

    @Override
    public final int getColumnSpan()
    {
        return columnSpan;
    }

    @Override
    public final int getRowSpan()
    {
        return rowSpan;
    }

    @Override
    public final TextElement2 getTextFrame()
    {
        return textFrame;
    }

    @Override
    public final FormattedRun getTable()
    {
        return getTableModel();
    }

    @Override
    public final boolean isSpanning()
    {
        // True both for a root that spans several cells and for a cell covered by another cell's
        // span.
        return isMultiCell() || isMerged();
    }

    @Override
    public final ICellFormat getCellStyle()
    {
        return style;
    }

    @Override
    public final LoadFormatInfo getFormat()
    {
        // Null when the cell has no row, for example after clearLinks.
        return getRowInfo() != null ? getRowInfo().getFormat() : null;
    }

    @Override
    public final FormattingSettings getFormatting()
    {
        return getRowInfo().getFormatting();
    }

    @Override
    public final ChartContext getOwner()
    {
        return row;
    }

    final CellExtension getExtraData()
    {
        return extraData;
    }

    final Table getTableModel()
    {
        return getRowInfo().getTableModel();
    }

    final Column getColumnInfo()
    {
        return column;
    }

    final Cell getMergeRoot()
    {
        // A cell that is not merged is its own root.
        return isMerged() ? mergeRoot : this;
    }

    final Row getRowInfo()
    {
        return row;
    }

    final boolean isMultiCell()
    {
        return rowSpan > 1 || columnSpan > 1;
    }

    final boolean isMerged()
    {
        return mergeRoot != null;
    }

    final int getEndColumn()
    {
        // Exclusive end index: a root at column 2 spanning 3 columns gives 5.
        return getMergeRoot().getColumnInfo().getIndex() + getMergeRoot().getColumnSpan();
    }

    final int getEndRow()
    {
        // Exclusive end row, computed the same way from the root's row index and row span.
        return getMergeRoot().getRowInfo().getIndex() + getMergeRoot().getRowSpan();
    }

    final void updateLayout(boolean full)
    {
        // A full update goes through markLayoutDirty; a partial one only clears the flag, so the
        // next edit notifies the table.
        if (full)
        {
            markLayoutDirty();
        }
        else
        {
            layoutValid = false;
        }
    }

    final CellFormat getCellStyleData()
    {
        return style;
    }

    final CellRange getCellRange()
    {
        // The range map is queried with the column index first, then the row index.
        return getTableModel().getRangeMap().getRange(getColumnInfo().getIndex(), getRowInfo().getIndex());
    }

    final void clearLinks()
    {
        // Detaches the cell from its merge root, row and column; getters that go through these
        // links cannot be used afterwards.
        mergeRoot = null;
        row = null;
        column = null;
    }

    // Points the cells covered by this cell's span at it, shrinking the span to the table's edges.
    final void mergeSpan(boolean keepText)
    {
        // Clearing mergeRoot first makes this cell its own root, so getRowIndex and getColumnIndex
        // below return this cell's own position and not that of a former root.
        mergeRoot = null;
        if (!isMultiCell())
        {
            return;
        }
        int rowIndex = getRowIndex();
        int colIndex = getColumnIndex();
        Row row = getRowInfo().getCollection().getRow(rowIndex);
        for (int i = 1; i < columnSpan; i++)
        {
            // Columns past the row's last cell shrink the span. Example: colIndex 3, span 4 and 5
            // cells per row; at i = 2 the index 5 exceeds 4, so columnSpan becomes 2.
            if (colIndex + i > row.size() - 1)
            {
                columnSpan = i;
                break;
            }
            mergeCell(row.getCellAt(colIndex + i), keepText);
        }
        for (int i = 1; i < rowSpan; i++)
        {
            // Rows past the last one shrink rowSpan and end the method, because no later row can
            // exist.
            if (rowIndex + i > getRowInfo().getCollection().size() - 1)
            {
                rowSpan = i;
                return;
            }
            Row nextRow = getRowInfo().getCollection().getRow(rowIndex + i);
            // Rows below the first are covered across the full, possibly shrunk, column span. The
            // loop starts at j = 0 because the root's own column is covered in those rows too.
            for (int j = 0; j < columnSpan; j++)
            {
                mergeCell(nextRow.getCellAt(colIndex + j), keepText);
            }
        }
    }

    final void copyFrom(Cell source)
    {
        // Copies text, all six borders, fill, margins, text settings and extra data; span sizes,
        // merge links and the layout flag are left unchanged.
        textFrame.copyFrom((TextElement2) source.textFrame);
        ((BorderFormat) style.getLeftBorder()).copyFrom((BorderFormat) source.style.getLeftBorder());
        ((BorderFormat) style.getTopBorder()).copyFrom((BorderFormat) source.style.getTopBorder());
        ((BorderFormat) style.getRightBorder()).copyFrom((BorderFormat) source.style.getRightBorder());
        ((BorderFormat) style.getBottomBorder()).copyFrom((BorderFormat) source.style.getBottomBorder());
        ((BorderFormat) style.getDiagonalDownBorder()).copyFrom((BorderFormat) source.style.getDiagonalDownBorder());
        ((BorderFormat) style.getDiagonalUpBorder()).copyFrom((BorderFormat) source.style.getDiagonalUpBorder());
        ((FillFormat) style.getFillFormat()).copyFrom((FillFormat) source.style.getFillFormat());
        source.margins.copyTo(margins);

        textVerticalType = source.textVerticalType;
        textAnchorType = source.textAnchorType;
        wordWrap = source.wordWrap;
        getExtraData().copyFrom(source.getExtraData());
    }

    final Cell splitRows(int rightWidth)
    {
        // The cell rightWidth columns to the right becomes the root of the remaining columns with
        // the same row span. Example: a span of 5 split at 2 leaves this cell 2 columns and the
        // new cell 3.
        Cell newCell = getRowInfo().getCellAt(getColumnIndex() + rightWidth);
        newCell.rowSpan = rowSpan;
        newCell.columnSpan = columnSpan - rightWidth;
        columnSpan = rightWidth;
        // mergeSpan clears the new cell's link to this cell and repoints the cells in its part to
        // it, before any formatting is copied.
        newCell.mergeSpan(false);
        // Copying from this cell brings its text along too; the text is cleared right after, so
        // only formatting carries over.
        newCell.copyFrom(this);
        newCell.updateLayout(true);
        ((TextFrame) newCell.getTextFrame()).setText("");
        updateLayout(true);
        getTableModel().markChanged();
        return newCell;
    }

    final Cell splitColumns(int bottomHeight)
    {
        // Row counterpart of splitRows: the cell bottomHeight rows down takes rowSpan -
        // bottomHeight rows with the same column span. Example: a span of 4 split at 1 gives 1 and
        // 3.
        Cell newCell = getColumnInfo().getCellAt(getRowIndex() + bottomHeight);
        newCell.columnSpan = columnSpan;
        newCell.rowSpan = rowSpan - bottomHeight;
        rowSpan = bottomHeight;
        newCell.mergeSpan(false);
        newCell.copyFrom(this);
        ((TextFrame) newCell.getTextFrame()).setText("");
        getTableModel().markChanged();
        return newCell;
    }

    final void markLayoutDirty()
    {
        // Returns early when the flag is already true or when the cell has no row or no table.
        if (layoutValid || getRowInfo() == null || getTableModel() == null)
        {
            return;
        }
        layoutValid = true;
        getTableModel().markChanged();
    }

    private void mergeCell(Cell fromCell, boolean keepText)
    {
        // With keepText, a covered cell that holds text has its text frame format copied into this
        // cell and its text cleared; empty cells are only linked.
        if (keepText && !"".equals(((TextFrame) fromCell.getTextFrame()).getText()))
        {
            getTextFrame().getFormat().copyFrom(fromCell.getTextFrame().getFormat());
            ((TextFrame) fromCell.getTextFrame()).setText("");
        }
        // The link is always set, whatever happens to the text.
        fromCell.mergeRoot = this;
    }

    private void onTextFrameChanged()
    {
        markLayoutDirty();
    }
}
