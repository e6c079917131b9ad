/*
 * Models a table shape: it keeps a row collection and a column collection, merges rectangular cell
 * ranges, stores a style preset and seven flag bits, computes row heights from the text in each
 * cell, and paints the table. Structural and style setters call invalidateTable, which marks the
 * table stale and drops the cached layout helper and the per-cell paint cache. updateLayout then
 * runs layoutTable once without a drawing context and resizes the shape to the column and row
 * totals. draw runs layoutTable again with its context and paints in passes: background, cell
 * fills, vertical borders, horizontal borders, diagonals and text. cellPaints lives only for one
 * draw and is emptied when draw ends.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.office.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.engine.office.shapes.system.bits.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;

/**
 * The owner handed to the base class is a TableData; getTable, getOwner and getTransferState all
 * return that same object.
 */
final public class TableLayout2 extends ChartBase implements Worksheet
{
    /**
     * Row collection built by the constructor; the column collection is reached through it, so
     * both views describe one grid.
     */
    RowCollection rows;
    ColumnCollection columns;
    /**
     * Starts as a clone of StyleRef.Empty, which getStylePreset reads as "no preset selected"; the
     * preset setters update it in place with copyTo.
     */
    com.belvovio.comparison.internal.engine.office.shapes.system.core.StyleRef styleRef = com.belvovio.comparison.internal.engine.office.shapes.system.core.StyleRef.Empty.Clone();
    /**
     * Built on first use by getLayoutCache and set back to null by invalidateTable, so the next
     * request builds a fresh helper.
     */
    private LayoutHelper cachedLayout;
    /**
     * Bit field read and written through BitOps: 1 right-to-left, 2 first row, 4 first column, 8
     * last row, 16 last column, 32 horizontal banding, 64 vertical banding.
     */
    private byte dimensionFlags;
    /**
     * False means updateLayout must rerun layoutTable and reset the bounds; it is cleared by
     * invalidateTable and setShapes and set only at the end of updateLayout.
     */
    private boolean tableValid;
    /**
     * Set while updateLayout is running, so a nested call made during that work returns without
     * laying out again.
     */
    private boolean updatingTable;
    /**
     * Per-cell paint objects filled lazily by getCellPaint; they are discarded at the end of draw
     * and by invalidateTable.
     */
    private Dictionary<TableCell, CellPaint> cellPaints;

    TableLayout2(ParentNode parent)
    {
        super(parent, new TableData());
        this.rows = new RowCollection(this);
        // Columns are not created separately: the row collection already owns them, so adding or
        // removing through either reference affects the same grid.
        this.columns = rows.columns;
        this.layout = new Layout(this);
    }

    /**
     * Calls super.getOwner explicitly, because the override of getOwner in this class returns
     * getTable and calling it here would recurse without end.
     */
    final TableData getTable()
    {
        return (TableData) super.getOwner();
    }

    /**
     * The style override is held by the TableData owner, not by this shape, so the getter and
     * setter go through getTable.
     */
    final StyleOverride getStyleOverride()
    {
        return getTable().getTable();
    }

    final void setStyleOverride(StyleOverride styleOverride)
    {
        this.getTable().setTable(styleOverride);
    }

    final LayoutHelper getLayoutCache()
    {
        if (this.cachedLayout == null)
        {
            this.cachedLayout = new LayoutHelper(this);
        }
        return this.cachedLayout;
    }

    /**
     * Merges the smallest rectangle that covers the spans of a and b and returns its top-left cell
     * as the merge root. Column and row ends are exclusive. For example, a at column 1 row 0 and b
     * at column 3 row 2, both single cells, give columns 1 to 4 and rows 0 to 3, so the root gets
     * colSpan 3 and mergeSpan 3. Any merged cell that crosses the rectangle's edge is split when
     * forced is true; otherwise TypeRegistry is thrown before the root is changed.
     */
    @Override
    public final CellBase breakRange(CellBase a, CellBase b, boolean forced)
    {
        String errorMessage = "Can't break merged cells";
        TableCell tcA = (TableCell) a;
        TableCell tcB = (TableCell) b;
        // The same cell passed twice returns at once, with no splitting and no invalidation.
        if (tcA == tcB)
            return tcA;

        int beginColumnIndex = com.belvovio.comparison.internal.engine.office.shapes.system.core.MathHelper.min(tcA.getFirstColumnIndex(), tcB.getFirstColumnIndex());
        int beginRowIndex = com.belvovio.comparison.internal.engine.office.shapes.system.core.MathHelper.min(tcA.getFirstRowIndex(), tcB.getFirstRowIndex());
        int endColumnIndex = com.belvovio.comparison.internal.engine.office.shapes.system.core.MathHelper.max(tcA.getColumnEnd(), tcB.getColumnEnd());
        int endRowIndex = com.belvovio.comparison.internal.engine.office.shapes.system.core.MathHelper.max(tcA.getRowEnd(), tcB.getRowEnd());
        {
            // Walks across the rectangle one column group at a time and checks the cell on the top
            // row and the cell on the bottom row; i advances by the bottom cell's colSpan, so a
            // wide cell is checked once.
            for (int i = beginColumnIndex; i < endColumnIndex; )
            {
                Column column = this.columns.getColumn(i);
                TableCell cell0 = (TableCell) column.getCell(beginRowIndex);
                int cell0FirstRowIndex = cell0.getFirstRowIndex();
                // The cell found at the top row begins above the rectangle, so it straddles the
                // top edge.
                if (cell0FirstRowIndex < beginRowIndex)
                {
                    if (!forced)
                        throw new TypeRegistry(errorMessage);

                    // The split offset is relative to the cell's own first row: a cell starting at
                    // row 1 with the range beginning at row 3 is split after 2 rows.
                    cell0.splitRow(beginRowIndex - cell0FirstRowIndex);
                }

                TableCell cell1 = (TableCell) column.getCell(endRowIndex - 1);
                int cell1FirstRowIndex = cell1.getFirstRowIndex();
                // The bottom cell reaches past endRowIndex, so it straddles the bottom edge and is
                // split at the row where the range ends.
                if (cell1FirstRowIndex + cell1.getRowSpan() > endRowIndex)
                {
                    if (!forced)
                        throw new TypeRegistry(errorMessage);

                    cell1.splitRow(endRowIndex - cell1FirstRowIndex);
                }
                i = i + cell1.getColSpan();
            }
        }

        {
            // Same check on the left and right edges, row by row; j advances by the right-hand
            // cell's rowSpan. This runs after the row splits above, so the cells it reads already
            // reflect them.
            for (int j = beginRowIndex; j < endRowIndex; )
            {
                Row row = this.rows.getRowAt(j);
                TableCell cellL = (TableCell) row.getCellBase(beginColumnIndex);
                int cellLFirstColumnIndex = cellL.getFirstColumnIndex();
                if (cellLFirstColumnIndex < beginColumnIndex)
                {
                    if (!forced)
                        throw new TypeRegistry(errorMessage);
                    cellL.splitColumn(beginColumnIndex - cellLFirstColumnIndex);
                }

                TableCell cellR = (TableCell) row.getCellBase(endColumnIndex - 1);
                int cellRFirstColumnIndex = cellR.getFirstColumnIndex();
                if (cellRFirstColumnIndex + cellR.getColSpan() > endColumnIndex)
                {
                    if (!forced)
                        throw new TypeRegistry(errorMessage);

                    cellR.splitColumn(endColumnIndex - cellRFirstColumnIndex);
                }
                j = j + cellR.getRowSpan();
            }
        }


        // With no cell crossing the edges, the top-left cell becomes the root: its merge owner is
        // cleared, and its spans are written directly as the rectangle's width and height.
        TableCell tableCell = this.getCell(beginColumnIndex, beginRowIndex);
        tableCell.mergeOwner = null;
        tableCell.colSpan = endColumnIndex - beginColumnIndex;
        tableCell.mergeSpan = endRowIndex - beginRowIndex;
        tableCell.setMergeRoot(true);

        // Rows and columns inside the merged range are then passed to the collections for removal
        // of redundant entries; the table is invalidated afterwards because spans and sizes have
        // changed.
        this.rows.removeRedundantRows(beginRowIndex, endRowIndex - beginRowIndex);
        this.columns.removeRedundantColumns(beginColumnIndex, endColumnIndex - beginColumnIndex);
        this.invalidateTable();
        return tableCell;
    }

    final void clearDimensions()
    {
        this.rows.clearRows();
        this.columns.clearColumns();
    }

    /**
     * Replaces the whole grid: xs gives one column width per entry and ys one row height per
     * entry. Heights below zero become 0; widths are added as given. Empty arrays leave the grid
     * without columns or rows.
     */
    final void setSizes(double[] xs, double[] ys)
    {
        this.clearDimensions();
        int i = 0;
        while (i < xs.length)
        {
            this.columns.addColumn(xs[i]);
            i++;
        }

        i = 0;
        while (i < ys.length)
        {
            this.rows.addRow(com.belvovio.comparison.internal.engine.office.shapes.system.core.MathHelper.max(ys[i], 0.0));
            i++;
        }
        this.invalidateTable();
    }

    @Override
    public final int getStylePreset()
    {
        // An empty styleRef means no preset entry: the result is 0 when there is no override
        // either, and -1 when an override exists. Otherwise the result is the index of styleRef in
        // the presentation's event sink list.
        if (com.belvovio.comparison.internal.engine.office.shapes.system.core.StyleRef.isSame(styleRef, com.belvovio.comparison.internal.engine.office.shapes.system.core.StyleRef.Empty))
        {
            return this.getStyleOverride() == null ? 0 : -1;
        }
        return ((Presentation) this.getPresentation()).getEventSink().indexOf(this.styleRef.Clone());
    }

    /**
     * Value 0 removes the override and empties styleRef. Value -1 keeps or creates an override
     * with an empty reference and empties styleRef. Any other value picks that entry from the
     * presentation's event sink list and installs the override that findOrCreate returns for it.
     */
    @Override
    public final void setStylePreset(int value)
    {
        com.belvovio.comparison.internal.engine.office.shapes.system.core.StyleRef oldStyle;
        if (value == 0)
        {
            this.setStyleOverride(null);
            com.belvovio.comparison.internal.engine.office.shapes.system.core.StyleRef.Empty.copyTo(this.styleRef);
        }
        else if (value == -1)
        {
            if (this.getStyleOverride() == null)
            {
                // A new override is made only when none exists, so an existing override keeps its
                // settings when -1 is set again.
                this.setStyleOverride(new StyleOverride(this, com.belvovio.comparison.internal.engine.office.shapes.system.core.StyleRef.Empty.Clone(), null));
            }
            com.belvovio.comparison.internal.engine.office.shapes.system.core.StyleRef.Empty.copyTo(this.styleRef);
        }
        else
        {
            oldStyle = ((Presentation) this.getPresentation()).getEventSink().getAt(value).Clone();
            if (com.belvovio.comparison.internal.engine.office.shapes.system.core.StyleRef.isSame(oldStyle, com.belvovio.comparison.internal.engine.office.shapes.system.core.StyleRef.Empty))
            {
                // An empty entry leaves styleRef, the override and the layout exactly as they
                // were; invalidateTable is skipped on this path.
                return;
            }

            oldStyle.copyTo(this.styleRef);
            this.setStyleOverride(((Presentation) this.getPresentation()).getEventSink().findOrCreate(oldStyle.Clone()));
        }
        this.invalidateTable();
    }

    /**
     * Arguments are column then row, but the lookup goes through the row first.
     */
    @Override
    public final CellBase getCellAt(int columnIndex, int rowIndex)
    {
        return this.rows.getRow(rowIndex).getCellBase(columnIndex);
    }

    final TableCell getCell(int columnIndex, int rowIndex)
    {
        return this.rows.getRowAt(rowIndex).getCell(columnIndex);
    }

    @Override
    public final RowSource getRowSource()
    {
        return this.rows;
    }

    @Override
    public final Section2 getColumnSource()
    {
        return this.columns;
    }

    @Override
    public final boolean getRightToLeft()
    {
        // Right-to-left is the lowest bit (value 1) of dimensionFlags.
        return (BitOps.toInt(Byte.valueOf(this.dimensionFlags), 6) & 1) != 0;
    }

    /**
     * Unlike the other flag setters in this class, this one does not call invalidateTable; drawing
     * reads the flag directly through getCellRectOf and getColumnOffset.
     */
    @Override
    public final void setRightToLeft(boolean value)
    {
        if (value)
        {
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) | 1);
        }
        else
        {
            // The mask -2 has every bit set except the lowest, so only the right-to-left bit is
            // cleared and the other six flags keep their values.
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) & BitOps.toInt((byte) -2, 6));
        }
    }

    public final boolean getFirstRow()
    {
        return (BitOps.toInt(Byte.valueOf(this.dimensionFlags), 6) & 2) != 0;
    }

    public final void setFirstRow(boolean value)
    {
        if (value)
        {
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) | 2);
        }
        else
        {
            // The mask -3 clears only bit value 2. Each of the following setters uses the negation
            // of its bit minus one (-5, -9, -17, -33, -65) the same way.
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) & BitOps.toInt((byte) -3, 6));
        }
        // The first-row flag changes the layout, so cached layout and paints are dropped.
        this.invalidateTable();
    }

    public final boolean getFirstCol()
    {
        return (BitOps.toInt(Byte.valueOf(this.dimensionFlags), 6) & 4) != 0;
    }

    public final void setFirstCol(boolean value)
    {
        if (value)
        {
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) | 4);
        }
        else
        {
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) & BitOps.toInt((byte) -5, 6));
        }
        this.invalidateTable();
    }

    public final boolean getLastRow()
    {
        return (BitOps.toInt(Byte.valueOf(this.dimensionFlags), 6) & 8) != 0;
    }

    public final void setLastRow(boolean value)
    {
        if (value)
        {
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) | 8);
        }
        else
        {
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) & BitOps.toInt((byte) -9, 6));
        }
        this.invalidateTable();
    }

    public final boolean getLastCol()
    {
        return (BitOps.toInt(Byte.valueOf(this.dimensionFlags), 6) & 16) != 0;
    }

    public final void setLastCol(boolean value)
    {
        if (value)
        {
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) | 16);
        }
        else
        {
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) & BitOps.toInt((byte) -17, 6));
        }
        this.invalidateTable();
    }

    @Override
    public final boolean getHorizontalBanding()
    {
        return (BitOps.toInt(Byte.valueOf(this.dimensionFlags), 6) & 32) != 0;
    }

    @Override
    public final void setHorizontalBanding(boolean value)
    {
        if (value)
        {
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) | 32);
        }
        else
        {
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) & BitOps.toInt((byte) -33, 6));
        }
        this.invalidateTable();
    }

    @Override
    public final boolean getVerticalBanding()
    {
        return (BitOps.toInt(Byte.valueOf(this.dimensionFlags), 6) & 64) != 0;
    }

    @Override
    public final void setVerticalBanding(boolean value)
    {
        if (value)
        {
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) | 64);
        }
        else
        {
            this.dimensionFlags = (byte) (BitOps.toInt(this.dimensionFlags, 6) & BitOps.toInt((byte) -65, 6));
        }
        this.invalidateTable();
    }

    /**
     * A new shape collection makes the table stale, but the layout helper and paint caches are
     * kept, unlike invalidateTable.
     */
    @Override
    void setShapes(ShapeCollection shapes)
    {
        super.setShapes(shapes);
        this.tableValid = false;
    }

    /**
     * Single reset point for derived state: the next updateLayout recomputes sizes, the next
     * getLayoutCache builds a new helper, and the next draw rebuilds the cell paints.
     */
    final void invalidateTable()
    {
        this.tableValid = false;
        this.cachedLayout = null;
        this.cellPaints = null;
    }

    /**
     * Picks the border shared by cells a and b, where either may be null at the table's edge. For
     * a non-vertical border it reads a's left and b's top borders; for a vertical one, a's right
     * and b's bottom. Here a border counts as empty when its fill type is -1 or 0. An empty border
     * of a lone cell falls back to the matching border of its merge root if that one is not empty.
     * Two cells under the same merge root share no border, so null is returned.
     */
    static Border2 chooseBorder(TableCell a, TableCell b, boolean isVertical)
    {
        if (a == null && b == null)
        {
            return null;
        }

        if (a == null)
        {
            Border2 border0 = b.getBorders().getTopBorder();
            if (isVertical)
                border0 = b.getBorders().getBottomBorder();

            if ((border0.getFill().getFillType() == -1) || (border0.getFill().getFillType() == 0))
            {
                Border2 border1 = b.getMergeRoot().getBorders().getTopBorder();
                if (isVertical)
                    border1 = b.getMergeRoot().getBorders().getBottomBorder();

                if ((border1.getFill().getFillType() != -1) && (border1.getFill().getFillType() != 0))
                    border0 = border1;
            }
            return border0;
        }

        if (b == null)
        {
            Border2 border0 = a.getBorders().getLeftBorder();
            if (isVertical)
                border0 = a.getBorders().getRightBorder();

            if ((border0.getFill().getFillType() == -1) || (border0.getFill().getFillType() == 0))
            {
                Border2 border1 = a.getMergeRoot().getBorders().getLeftBorder();
                if (isVertical)
                    border1 = a.getMergeRoot().getBorders().getRightBorder();

                if ((border1.getFill().getFillType() != -1) && (border1.getFill().getFillType() != 0))
                    border0 = border1;
            }
            return border0;
        }

        if (b.isMerged() && (b.getMergeRoot() == a.getMergeRoot()))
            return null;

        Border2 borderA = a.getBorders().getLeftBorder();
        if (isVertical)
            borderA = a.getBorders().getRightBorder();
        Border2 borderB = b.getBorders().getTopBorder();
        if (isVertical)
            borderB = b.getBorders().getBottomBorder();

        boolean emptyA = ((borderA.getFill().getFillType() == -1) || (borderA.getFill().getFillType() == 0));
        boolean emptyB = ((borderB.getFill().getFillType() == -1) || (borderB.getFill().getFillType() == 0));
        // When at least one side has a visible fill, b's border wins unless b's is empty.
        if (!emptyA || !emptyB)
        {
            if (emptyB)
            {
                return borderA;
            }
            return borderB;
        }

        // Both are empty: the border comes from whichever merge root lies further along; a's root
        // is used only when its row index (vertical) or column index (otherwise) is strictly
        // greater than b's.
        Border2 val = null;

        if (isVertical)
        {
            if (a.getMergeRoot().getRow().getRowIndex() > b.getMergeRoot().getRow().getRowIndex())
            {
                val = a.getMergeRoot().getBorders().getRightBorder();
            }
            else
            {
                val = b.getMergeRoot().getBorders().getBottomBorder();
            }
        }
        else
        {
            if (a.getMergeRoot().getColumn().getColumnIndex() > b.getMergeRoot().getColumn().getColumnIndex())
            {
                val = a.getMergeRoot().getBorders().getLeftBorder();
            }
            else
            {
                val = b.getMergeRoot().getBorders().getTopBorder();
            }
        }
        return val;
    }

    /**
     * Variant used by draw. Here only fill type -1 counts as no border, so type 0 is still a real
     * choice. For a lone merged cell, the merge root's border replaces the cell's own whenever the
     * root's fill type is not -1.
     */
    static Border2 chooseBorderPriority(TableCell a, TableCell b, boolean isVertical)
    {
        if ((a == null) && (b == null))
        {
            return null;
        }

        if (a == null)
        {
            Border2 border0 = (isVertical) ? b.getBorders().getBottomBorder() : b.getBorders().getTopBorder();
            if (b.isMerged())
            {
                Border2 border1 = (isVertical) ? b.getMergeRoot().getBorders().getBottomBorder() : b.getMergeRoot().getBorders().getTopBorder();
                if (border1.getFill().getFillType() != -1)
                    border0 = border1;
            }
            return border0;
        }

        if (b == null)
        {
            Border2 border0 = (isVertical) ? a.getBorders().getRightBorder() : a.getBorders().getLeftBorder();
            if (a.isMerged())
            {
                Border2 border1 = (isVertical) ? a.getMergeRoot().getBorders().getRightBorder() : a.getMergeRoot().getBorders().getLeftBorder();
                if (border1.getFill().getFillType() != -1)
                    border0 = border1;
            }
            return border0;
        }

        if (b.isMerged() && (b.getMergeRoot() == a.getMergeRoot()))
            return null;

        Border2 borderA = (isVertical) ? a.getBorders().getRightBorder() : a.getBorders().getLeftBorder();
        Border2 borderB = (isVertical) ? b.getBorders().getBottomBorder() : b.getBorders().getTopBorder();

        boolean noneA = borderA.getFill().getFillType() == -1;
        boolean noneB = borderB.getFill().getFillType() == -1;
        // Both sides have no border: the tie-break matches chooseBorder, taking a's merge root
        // only when it lies strictly further along than b's.
        if (noneA && noneB)
        {
            Border2 val;
            if (isVertical)
            {
                if (a.getMergeRoot().getRow().getRowIndex() > b.getMergeRoot().getRow().getRowIndex())
                {
                    val = a.getMergeRoot().getBorders().getRightBorder();
                }
                else
                {
                    val = b.getMergeRoot().getBorders().getBottomBorder();
                }
            }
            else if (a.getMergeRoot().getColumn().getColumnIndex() > b.getMergeRoot().getColumn().getColumnIndex())
            {
                val = a.getMergeRoot().getBorders().getLeftBorder();
            }
            else
            {
                val = b.getMergeRoot().getBorders().getTopBorder();
            }
            return val;
        }

        // A merged a takes its root's border when that border's fill type is 0 or a's root lies
        // further along than b's root, provided the root's border is not type -1.
        if (a.isMerged())
        {
            Border2 border1 = null;
            if (isVertical)
            {
                if ((a.getMergeRoot().getBorders().getRightBorder().getFill().getFillType() == 0)
                        || (a.getMergeRoot().getRow().getRowIndex() > b.getMergeRoot().getRow().getRowIndex()))
                {
                    border1 = a.getMergeRoot().getBorders().getRightBorder();
                }
            }
            else
            {
                if ((a.getMergeRoot().getBorders().getLeftBorder().getFill().getFillType() == 0)
                        || (a.getMergeRoot().getColumn().getColumnIndex() > b.getMergeRoot().getColumn().getColumnIndex()))
                {
                    border1 = a.getMergeRoot().getBorders().getLeftBorder();
                }
            }
            if ((border1 != null) && (border1.getFill().getFillType() != -1))
            {
                borderA = border1;
            }
        }

        // The mirror test for b uses <=, so when both roots sit at the same index, b's root is the
        // one considered.
        if (b.isMerged())
        {
            Border2 border1 = null;
            if (isVertical)
            {
                if ((b.getMergeRoot().getBorders().getBottomBorder().getFill().getFillType() == 0)
                        || (a.getMergeRoot().getRow().getRowIndex() <= b.getMergeRoot().getRow().getRowIndex()))
                {
                    border1 = b.getMergeRoot().getBorders().getBottomBorder();
                }
            }
            else
            {
                if ((b.getMergeRoot().getBorders().getTopBorder().getFill().getFillType() == 0)
                        || (a.getMergeRoot().getColumn().getColumnIndex() <= b.getMergeRoot().getColumn().getColumnIndex()))
                {
                    border1 = b.getMergeRoot().getBorders().getTopBorder();
                }
            }
            if ((border1 != null) && (border1.getFill().getFillType() != -1))
            {
                borderB = border1;
            }
        }

        // a border counts as empty when it has no fill or is inherited from the merge root
        boolean emptyA = (borderA.getFill().getFillType() == -1) || (a.isMerged() && (((ElementListener) borderA).getParent() == (ParentNode) a.getBorders()));
        boolean emptyB = (borderB.getFill().getFillType() == -1) || (b.isMerged() && (((ElementListener) borderB).getParent() == (ParentNode) b.getBorders()));
        // a's border wins every tie; b's is returned only when a's counts as empty and b's does
        // not.
        if (emptyA && !emptyB)
        {
            return borderB;
        }
        return borderA;
    }

    /**
     * Builds a cell's rectangle at the given y. In right-to-left mode x is mirrored against the
     * table width: a table 300 wide with a cell 100 wide at offset 50 gives x = 300 - 100 - 50 =
     * 150.
     */
    private CellRect getCellRectOf(TableCell cell, double offsetY)
    {
        if (this.getRightToLeft())
            return new CellRect(this.getWidth() - cell.getWidth() - (float) cell.getOffsetX(), offsetY, cell.getWidth(), cell.getHeight(), (byte) 0, (byte) 0, 0.0F);

        return new CellRect(cell.getOffsetX(), offsetY, cell.getWidth(), cell.getHeight(), (byte) 0, (byte) 0, 0.0F);
    }

    /**
     * Creates the paint for a cell on first request and caches it. Only that first call decides
     * the bounds; later calls return the cached paint whatever offsetY they pass, until cellPaints
     * is cleared.
     */
    private CellPaint getCellPaint(TableCell cell, double offsetY, LayoutContext context)
    {
        if (this.cellPaints == null)
        {
            this.cellPaints = new Dictionary<TableCell, CellPaint>();
        }


        if (!this.cellPaints.containsKey(cell))
        {
            CellRect bounds = this.getCellRectOf(cell, offsetY);
            CellPaint cp = new CellPaint(bounds, null, null, this.getStyles(), context);
            this.cellPaints.addItem(cell, cp);
        }

        CellPaint cellPaint = this.cellPaints.get_Item(cell);
        return cellPaint;

    }

    /**
     * Returns the x position of vertical grid line i, where xs is the column count. For i below xs
     * the position is getBorderAt(i).getWidth(); for i equal to xs it is the total column width.
     * In right-to-left mode both are subtracted from the table width, so with width 300 and total
     * width 300 the last line is at 0.
     */
    private float getColumnOffset(int xs, int i)
    {
        if (i < xs)
        {
            Border b = this.columns.getBorderAt(i);
            if (this.getRightToLeft())
                return (float) (this.getWidth() - b.getWidth());

            return (float) b.getWidth();

        }

        if (this.getRightToLeft())
            return (float) (this.getWidth() - this.columns.getTotalWidth());

        return (float) this.columns.getTotalWidth();
    }

    private float getRowOffset(int j)
    {
        return (float) this.rows.getRowAt(j).getTop();
    }

    /**
     * Draws nothing for a hidden table or one whose bounds have a non-finite coordinate.
     * Everything else is drawn inside one group offset to the table position, and the group is
     * closed after the text pass.
     */
    @Override
    void draw(Graphics graphics, LayoutContext context)
    {
        if (this.getHidden())
        {
            return;
        }
        CellRect tableBounds = this.getCellRect();
        float tblX = tableBounds.getX();
        float tblY = tableBounds.getY();
        float tblW = tableBounds.getWidth();
        float tblH = tableBounds.getHeight();
        if (com.belvovio.comparison.internal.engine.office.shapes.system.core.BoundsChecker.isNotFinite(tblX) || com.belvovio.comparison.internal.engine.office.shapes.system.core.BoundsChecker.isNotFinite(tblY) || com.belvovio.comparison.internal.engine.office.shapes.system.core.BoundsChecker.isNotFinite(tblW) || com.belvovio.comparison.internal.engine.office.shapes.system.core.BoundsChecker.isNotFinite(tblH))
        {
            return;
        }

        StyleOptions tableArtifact = this.createArtifact(tableBounds);
        // The copy is taken before setOffset, so the per-cell text groups built later start from
        // the artifact without the table offset.
        StyleOptions tableArtifactOrig = tableArtifact.copy();
        tableArtifact.setOffset(tblX, tblY);
        graphics.beginGroup(tableArtifact);


        int rowCount = this.rows.size();
        int columnCount = this.columns.size();
        {
            ShapeFillHandler cellPaper = null;

            ShapeOwner so = (ShapeOwner) this.getStyles();
            Theme theme = so.getTheme();
            // Layout runs before any row top, height or column offset is read, so every pass below
            // uses positions from this draw's context.
            this.layoutTable(context);
            StyleOverride overrideStyle = this.getStyleOverride();
            // When an override's header block has a fill type other than 0, that fill becomes a
            // background covering the whole table; otherwise the background call gets a null fill
            // handler.
            if ((overrideStyle != null) && (overrideStyle.getHeaderBlock().getFillSource().getType() != 0))
            {
                cellPaper = new ShapeFillHandler(new CellPaint(new CellRect(0.0F, 0.0F, tableBounds.getWidth(), tableBounds.getHeight()
                        , tableBounds.getFlipH(), tableBounds.getFlipV(), tableBounds.getRotation()), null, null, so, context), overrideStyle.getHeaderBlock().getFillSource().resolve(so, theme));

            }

            graphics.fillRect(new com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect(0f, 0f, tableBounds.getWidth(), tableBounds.getHeight())
                    , null, cellPaper);

            // Clipping is off for the fill passes and switched back on before the borders are
            // drawn.
            graphics.setClipping(false);
            int i = 0;
            while (i < rowCount)
            {
                Row row = this.rows.getRowAt(i);
                double rowTop = row.getTop();
                int j = 0;
                while (j < columnCount)
                {
                    TableCell cell = row.getCell(j);
                    // Cells for which isMerged is true are not painted on their own; the column
                    // index jumps by the merge root's colSpan. This is the same pattern used in
                    // the diagonal and text passes.
                    if (cell.isMerged())
                    {
                        j += cell.getMergeRoot().getColSpan();
                    }
                    else
                    {
                        CellRect bounds = this.getCellRectOf(cell, rowTop);
                        com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect rect = bounds.toBounds().toRect();

                        CellPaint cp = this.getCellPaint(cell, rowTop, context);
                        FillFormat fill = (FillFormat) cell.getBorders().getFillSource();
                        ShapeFillHandler paper = new ShapeFillHandler(cp, fill.getFillPaint());
                        ShapeFillHandler cellFill;
                        if (paper != null)
                        {
                            cellFill = paper.withBounds(bounds);
                        }
                        else
                        {
                            cellFill = cellPaper;
                        }

                        graphics.fillRect(rect.toRect(), null, cellFill);
                        // Advancing by colSpan makes a merged root's fill cover its whole span
                        // with one rectangle.
                        j += cell.getColSpan();
                    }
                }
                i++;
            }


            graphics.setClipping(true);

            float curColumnXPos = 0;
            // Vertical border pass: each of the columnCount + 1 grid lines is walked top to
            // bottom. curColumnXPos holds the y where the current run began. When the pen
            // reference changes, the run so far is drawn with the old pen and a new run starts at
            // this row's top; the last run ends at the total row height.
            for (int i0 = 0; i0 <= columnCount; i0++)
            {
                OutlineStyle borderPen = null;
                float thisRowXPos = this.getColumnOffset(columnCount, i0);
                for (int j0 = 0; j0 < rowCount; j0++)
                {
                    float thisRowYPos = this.getRowOffset(j0);
                    boolean inside = i0 < columnCount;
                    // On the trailing line, i0 equals columnCount, so the last column's cell is
                    // used; that cell becomes cellT and cellB is null, and chooseBorderPriority
                    // takes only its border.
                    TableCell cellL = (inside) ? this.getCell(i0, j0) : this.getCell(i0 - 1, j0);
                    CellPaint cp = this.getCellPaint(cellL, thisRowYPos, context);

                    // Inside the grid, cellT is the cell left of the line (null on the first line)
                    // and cellB is the cell at column i0.
                    TableCell cellT = (!inside) ? cellL :
                            ((i0 >= 1) ? this.getCell(i0 - 1, j0) : null);

                    TableCell cellB = (inside && (i0 < columnCount)) ?
                            cellL : null;
                    ElementListener border = (ElementListener) TableLayout2.chooseBorderPriority(cellT, cellB, true);

                    OutlineStyle newBorderPen = null;
                    // No pen is built inside a merged area, which suppresses interior lines. A pen
                    // is built on the trailing line, for unmerged cells, and where the merged
                    // cell's root starts at this column.
                    if (!inside ||
                            ((!cellL.isMerged()) || (cellL.isMerged() && (cellL.getMergeRoot().getFirstColumnIndex() == i0))))
                    {
                        newBorderPen = new OutlineStyle(cp, border.getBorderStyle());
                    }

                    // Pens are compared by reference, and a new OutlineStyle is built for each row
                    // that gets one, so a run ends at every such row.
                    if (newBorderPen != borderPen)
                    {
                        this.drawBorderLine(new FloatPoint(thisRowXPos, curColumnXPos), new FloatPoint(thisRowXPos, thisRowYPos), borderPen, graphics);
                        borderPen = newBorderPen;
                        curColumnXPos = thisRowYPos;
                    }
                }
                this.drawBorderLine(new FloatPoint(thisRowXPos, curColumnXPos), new FloatPoint(thisRowXPos, (float) this.rows.getTotalHeight()), borderPen, graphics);
            }

            // Far x end of each horizontal line: the total column width, or 0 in right-to-left
            // mode.
            float thisColumnYPos = this.getRightToLeft() ? 0.0f : (float) this.columns.getTotalWidth();
            // Horizontal border pass, the same run logic turned sideways: for each of rowCount + 1
            // lines, cells are walked left to right and curColumnXPos holds the x where the
            // current run began. The line's y is the row top, or the total height for the bottom
            // line.
            for (int i0 = 0; i0 <= rowCount; i0++)
            {
                OutlineStyle borderPen = null;
                float curRowYPos = (float) ((i0 < rowCount) ? this.rows.getRowAt(i0).getTop() : this.rows.getTotalHeight());
                for (int j0 = 0; j0 < columnCount; j0++)
                {
                    float thisColumnXPos = this.getColumnOffset(columnCount, j0);
                    boolean inside = i0 < rowCount;
                    TableCell cellT = (inside) ? this.getCell(j0, i0) : this.getCell(j0, i0 - 1);
                    CellPaint cp = this.getCellPaint(cellT, curRowYPos, context);

                    TableCell cellL = !inside ? cellT : ((i0 >= 1) ? this.getCell(j0, i0 - 1) : null);
                    TableCell cellR = inside && (i0 < rowCount) ? cellT : null;
                    ElementListener border = (ElementListener) TableLayout2.chooseBorderPriority(cellL, cellR, false);

                    OutlineStyle newBorderPen = null;
                    // The cell must be unmerged or its merge root must start at this row, so no
                    // lines are drawn through a merged block.
                    if (!inside ||
                            ((!cellT.isMerged()) || (cellT.isMerged() && (cellT.getMergeRoot().getFirstRowIndex() == i0))))
                    {
                        newBorderPen = new OutlineStyle(cp, border.getBorderStyle());
                    }

                    if (newBorderPen != borderPen)
                    {
                        this.drawBorderLine(new FloatPoint(curColumnXPos, curRowYPos), new FloatPoint(thisColumnXPos, curRowYPos), borderPen, graphics);
                        borderPen = newBorderPen;
                        curColumnXPos = thisColumnXPos;
                    }
                }
                this.drawBorderLine(new FloatPoint(curColumnXPos, curRowYPos), new FloatPoint(thisColumnYPos, curRowYPos), borderPen, graphics);
            }
            // Diagonal pass: for each painted cell, the border from getVerticalBorder is drawn
            // from top-left to bottom-right and the one from getHorizontalBorder from top-right to
            // bottom-left.
            int i1 = 0;
            while (i1 < rowCount)
            {
                Row row = this.rows.getRowAt(i1);
                double rowTop = row.getTop();
                int j1 = 0;
                while (j1 < columnCount)
                {
                    TableCell cell = row.getCell(j1);
                    if (cell.isMerged())
                    {
                        j1 += cell.getMergeRoot().getColSpan();
                    }
                    else
                    {
                        com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect screenBounds = this.getCellRectOf(cell, rowTop).toBounds().toRect();
                        CellPaint cp = this.getCellPaint(cell, rowTop, context);

                        OutlineStyle borderPen = new OutlineStyle(cp, ((ElementListener) cell.getBorders().getVerticalBorder()).getBorderStyle());
                        if (borderPen != null)
                        {
                            graphics.drawLine(borderPen, new FloatPoint(screenBounds.getLeft(), screenBounds.getTop()),
                                    new FloatPoint(screenBounds.getRight(), screenBounds.getBottom()));
                        }

                        OutlineStyle otherPen = new OutlineStyle(cp, ((ElementListener) cell.getBorders().getHorizontalBorder()).getBorderStyle());
                        if (otherPen != null)
                        {
                            graphics.drawLine(otherPen,
                                    new FloatPoint(screenBounds.getRight(), screenBounds.getTop())
                                    , new FloatPoint(screenBounds.getLeft(), screenBounds.getBottom()));
                        }
                        j1 += cell.getColSpan();
                    }
                }
                i1++;
            }

            // Text pass: each painted cell's text is laid out in its own group derived from the
            // pre-offset artifact, with the origin moved inside the cell margins.
            int i2 = 0;
            while (i2 < rowCount)
            {
                Row row = this.rows.getRowAt(i2);
                double rowTop = row.getTop();
                int j2 = 0;
                while (j2 < columnCount)
                {
                    TableCell cell = row.getCell(j2);
                    if (cell.isMerged())
                    {
                        j2 += cell.getMergeRoot().getColSpan();
                    }
                    else
                    {
                        com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect bounds = this.getCellRectOf(cell, rowTop).toBounds().toRect();

                        StyleOptions cellRotate = tableArtifactOrig.copy();
                        switch (cell.getTextVerticalType())
                        {
                            case 1:
                            case 4:
                            case 5:
                            {
                                // Types 1, 4 and 5 rotate by 90 degrees about the top-right corner
                                // inside the right and top margins. With bounds x 10, width 80,
                                // margin right 5, y 20 and margin top 3, the origin is (85, 23).
                                cellRotate.setOffset(bounds.getX() + bounds.getWidth() - (float) cell.getMarginRight()
                                        , bounds.getY() + (float) cell.getMarginTop());

                                cellRotate.setRotation(90.0f);
                                break;
                            }
                            case 2:
                            {
                                // Type 2 rotates by 270 degrees about the bottom-left corner
                                // inside the left and bottom margins.
                                cellRotate.setOffset(bounds.getX() + (float) cell.getMarginLeft()
                                        , bounds.getY() + bounds.getHeight() - (float) cell.getMarginBottom());

                                cellRotate.setRotation(270.0f);
                                break;
                            }
                            default:
                            {
                                cellRotate.setOffset(bounds.getX() + (float) cell.getMarginLeft()
                                        , bounds.getY() + (float) cell.getMarginTop());
                                break;
                            }
                        }//end switch

                        graphics.beginGroup(cellRotate);
                        ((PathSegment) cell.getFormat()).layoutPara(graphics, context);
                        graphics.endGroup();
                        j2 += cell.getColSpan();
                    }
                }
                i2++;
            }
        }
        graphics.endGroup();
        // The paint cache only lives for one draw; the next draw rebuilds it from fresh positions.
        this.cellPaints = null;
    }

    /**
     * A null pen draws nothing, which lets the border passes call this for the very first run
     * before any pen exists; the points are copied before they are handed to graphics.
     */
    private void drawBorderLine(FloatPoint startPoint, FloatPoint endPoint, OutlineStyle borderPen, Graphics graphics)
    {
        if (borderPen != null)
        {
            graphics.drawLine(borderPen, startPoint.copy(), endPoint.copy());
        }
    }

    /**
     * Computes row boundaries in yl, where yl[0] is 0 and yl[i + 1] is the bottom of row i. Then
     * it writes each row's top and height, lays out the text of every painted cell, and stores the
     * total height. With no rows it returns before touching column offsets or totals.
     */
    private void layoutTable(LayoutContext context)
    {

        int rowCount = this.rows.size();
        int columnCount = this.columns.size();
        if (rowCount < 1)
            return;

        double[] yl = new double[rowCount + 1];
        boolean[] hadAutofit = new boolean[rowCount];
        int i = 0;
        while (i <= rowCount)
        {
            yl[i] = 0;
            i++;
        }


        //  First, scan through to see the minimum height
        //  for each fit text within its cell
        {
            // Rows are visited in order, so yl[i0] is final when row i0 is reached: only the
            // previous row's minimum and cells starting above i0 can write it.
            for (int i0 = 0; i0 < rowCount; i0++)
            {
                // Every row is at least max(minimalHeight, 2) high. A row with minimal height 10
                // starting at 0 sets yl[1] to at least 10.
                double minHeight0 = yl[i0]
                        + com.belvovio.comparison.internal.engine.office.shapes.system.core.MathHelper.max(this.rows.getRowAt(i0).getMinimalHeight(), 2.0);
                if (yl[i0 + 1] < minHeight0)
                {
                    yl[i0 + 1] = minHeight0;
                }

                Row row0 = this.rows.getRowAt(i0);
                hadAutofit[i0] = row0.adjusting;
                {
                    for (int j = 0; j < columnCount; )
                    {
                        TableCell cell0 = row0.getCell(j);
                        if (cell0.isMerged())
                        {
                            j += cell0.getMergeRoot().getColSpan();
                            continue;
                        }

                        PathSegment pf0 = (PathSegment) cell0.getFormat();
                        // Text is refitted only when the cell has no fit state yet or is dirty;
                        // the dirty flag is cleared in both cases.
                        boolean needsUpdate = (pf0.getFitState() == null);
                        if (cell0.isDirty())
                        {
                            needsUpdate = true;
                        }
                        cell0.setDirty(false);
                        if (needsUpdate)
                        {
                            // Rotated types (1, 2, 4, 5) drop their fit state here and are fitted
                            // in the second pass, once their height is known. Other cells are
                            // fitted to the cell width minus the left and right margins.
                            switch (cell0.getTextVerticalType())
                            {
                                case 1:
                                case 2:
                                case 4:
                                case 5:
                                {
                                    pf0.setFitState((LineLayout) null);
                                    break;
                                }
                                default:
                                {
                                    CellFormat cf00 = this.getCell(j, i0).getCellPosition().getCellFormat();
                                    pf0.resetAutofit((float) (cell0.getWidth() - cell0.getMarginLeft() - cell0.getMarginRight())
                                            , 0.0f, cf00, context);
                                    break;
                                }
                            }
                            hadAutofit[i0] = true;
                        }
                        // A cell spanning several rows pushes the boundary at its row end, not its
                        // own row, so its text height is spread over the whole span.
                        int rowSpan0 = cell0.getRowEnd();
                        double minRequiredY0;
                        if (pf0.getFitState() != null)
                        {
                            // getMaxLineWidth of the fit state is used as the vertical demand.
                            // With the boundary at 0, a value of 30 and margins 5 and 5, the
                            // demand is 40, so a row whose minimum was 10 ends at 40.
                            minRequiredY0 = yl[i0] + pf0.getFitState().getMaxLineWidth() + cell0.getMarginTop() + cell0.getMarginBottom();
                        }
                        else
                        {
                            // Cells without a fit state, which includes every rotated cell, demand
                            // only 2 plus their vertical margins.
                            minRequiredY0 = yl[i0] + 2.0 + cell0.getMarginTop() + cell0.getMarginBottom();
                        }

                        if (yl[rowSpan0] < minRequiredY0)
                        {
                            yl[rowSpan0] = minRequiredY0;
                        }
                        j += cell0.getColSpan();
                    }
                }
            }
        }

        //  Second, now that we know the final height of
        //  all the rows, make sure each text is laid out
        {
            for (int i0 = 0; i0 < rowCount; i0++)
            {
                Row row0 = this.rows.getRowAt(i0);
                // Second pass: row tops and heights are taken from the final boundaries, and the
                // adjusting flag is cleared.
                row0.top = yl[i0];
                row0.setHeightInternal(yl[i0 + 1] - yl[i0]);
                row0.adjusting = false;

                int j = 0;
                while (j < columnCount)
                {
                    TableCell cell0 = row0.getCell(j);
                    if (cell0.isMerged())
                    {
                        j += cell0.getMergeRoot().getColSpan();
                        continue;
                    }


                    PathSegment pf0 = (PathSegment) cell0.getFormat();
                    int rowSpan0 = cell0.getRowEnd();

                    switch (cell0.getTextVerticalType())
                    {
                        case 1:
                        case 2:
                        case 4:
                        case 5:
                        {
                            // For rotated text the axes swap: the span's height minus the vertical
                            // margins is passed as the width, and the cell width minus the
                            // horizontal margins as the height.
                            CellFormat cf00 = this.getCell(j, i0).getCellPosition().getCellFormat();
                            double autofitWidth0 = yl[rowSpan0] - yl[i0] - cell0.getMarginTop() - cell0.getMarginBottom();
                            double autofitHeight0 = cell0.getWidth() - cell0.getMarginLeft() - cell0.getMarginRight();
                            ((PathSegment) cell0.getFormat()).resetAutofit((float) autofitWidth0
                                    , (float) autofitHeight0, cf00, context);
                            break;
                        }
                        default:
                        {
                            if (pf0.getFitState() != null)
                            {
                                // Cells that are not rotated re-run their existing fit state
                                // against the span height minus the vertical margins; cells
                                // without a fit state are left as they are.
                                double autofitWidth0 = yl[rowSpan0] - yl[i0] - cell0.getMarginTop() - cell0.getMarginBottom();
                                pf0.getFitState().layoutLines((float) autofitWidth0, 0.0f);
                            }
                            break;
                        }
                    }
                    j += cell0.getColSpan();
                }
            }
        }
        // Column offsets are refreshed after the rows, and the total height is the last boundary
        // yl[rowCount].
        this.columns.updateColumnOffsets();

        this.rows.totalHeight = yl[rowCount];
        this.rows.updateFlag = true;
    }

    @Override
    void updateLayout()
    {
        // Runs only when the table is stale and no update is already in progress; both flags are
        // set back at the end, so an exception in between would leave updatingTable set.
        if (!this.tableValid && !this.updatingTable)
        {
            this.updatingTable = true;

            // Lays out without a drawing context; draw lays out again with its own context before
            // painting.
            this.layoutTable((LayoutContext) null);

            CellRect oldBounds = this.getCellRect();
            // Keeps position, flips and rotation, but replaces the size with the column total
            // width and row total height just computed.
            CellRect newBounds = new CellRect(oldBounds.getX()
                    , oldBounds.getY(), (float) this.columns.getTotalWidth(), (float) this.rows.getTotalHeight(),
                    oldBounds.getFlipH(), oldBounds.getFlipV(), oldBounds.getRotation());

            this.setBounds(newBounds);

            this.tableValid = true;
            this.updatingTable = false;
        }
    }

    /**
     * Both this and getTransferState hand out the TableData passed to the base constructor.
     */
    @Override
    IOwner getOwner()
    {
        return this.getTable();
    }

    @Override
    ShapeTransferState getTransferState()
    {
        return getTable();
    }
}
