/*
 * Holds the fill and six border strokes of one table cell and keeps shared edges consistent. When
 * the left, top, right or bottom border's line changes, onBorderChanged copies it onto the facing
 * side of the neighbouring cells. initialize builds the format objects, createState bundles them
 * into a CellFormatState, and the public getters call ensureState before handing out a field.
 * getEffectiveData passes the cached effectiveData and DELEGATE to EffectiveCellData.getOrCreate;
 * DELEGATE's invoke builds an empty EffectiveCellData bound to this format and a parent.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.common.delegates.DelegateAccessor;

public final class CellFormat extends StyleBase2 implements ICellFormat {
    /**
     * Shared accessor handed to EffectiveCellData.getOrCreate. invoke casts its untyped arguments
     * and forwards them to createEffective, so the first argument must be a CellFormat and the
     * second an EffectiveCellData or null, or the cast throws.
     */
    static final DelegateAccessor<CellFormat, EffectiveCellData, EffectiveCellData> DELEGATE =
        new DelegateAccessor<CellFormat, EffectiveCellData, EffectiveCellData>() {
            // Returns the same fixed identifier string on every call.
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormatEffectiveData.CreateEmpty(Aspose.Slides.CellFormat,Aspose.Slides.CellFormatEffectiveData)"; }
            public EffectiveCellData createEffective(CellFormat delObject, EffectiveCellData parent) { return EffectiveCellData.createEmpty(delObject, parent); }
            @Override public Object invoke(Object delObject, Object parent) { return createEffective((CellFormat) delObject, (EffectiveCellData) parent); }
        };
    private FillFormat2 fillFormat;
    private AxisManager leftBorder;
    private AxisManager topBorder;
    private AxisManager rightBorder;
    private AxisManager bottomBorder;
    private AxisManager diagonalDown;
    private AxisManager diagonalUp;
    /**
     * Same object as the constructor's context, kept with its Cell type for the neighbour lookups
     * in onBorderChanged.
     */
    private Cell cell;
    /**
     * Cache that createEffectiveData reads and writes back; it starts as null.
     */
    private EffectiveCellData effectiveData;

    CellFormat(ChartContext context) {
        super(context);
        // The context must be a Cell, otherwise this cast throws ClassCastException.
        cell = (Cell)context;
    }

    /**
     * Assigns every format object, but only the four side borders get a listener, so changes to
     * the two diagonals never reach onBorderChanged.
     */
    @Override
    void initialize() {
        fillFormat = new FillFormat2(this);

        leftBorder = new AxisManager(this);
        topBorder = new AxisManager(this);
        rightBorder = new AxisManager(this);
        bottomBorder = new AxisManager(this);
        diagonalDown = new AxisManager(this);
        diagonalUp = new AxisManager(this);

        // Each listener forwards the changed AxisManager, which onBorderChanged identifies by
        // comparing references against the fields.
        leftBorder.lineChanged.add(new BorderChangedListener() {
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; }
            @Override public void invoke(AxisManager change) { onBorderChanged(change); }
        });

        topBorder.lineChanged.add(new BorderChangedListener() {
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; }
            @Override public void invoke(AxisManager change) { onBorderChanged(change); }
        });

        rightBorder.lineChanged.add(new BorderChangedListener() {
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; }
            @Override public void invoke(AxisManager change) { onBorderChanged(change); }
        });

        bottomBorder.lineChanged.add(new BorderChangedListener() {
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; }
            @Override public void invoke(AxisManager change) { onBorderChanged(change); }
        });
    }

    /**
     * Reads the fields set in initialize, so initialize must have run first or nulls are passed.
     */
    @Override
    Object createState() {
        return new CellFormatState(getOwner(),
            fillFormat,
            leftBorder,
            topBorder,
            rightBorder,
            bottomBorder,
            diagonalDown,
            diagonalUp);
    }

    /**
     * Casts whatever getStateInternal holds, which is expected to be the CellFormatState built by
     * createState.
     */
    final CellFormatState getState() {
        return (CellFormatState)getStateInternal();
    }

    /**
     * Answers 1 without building any state when none exists yet; otherwise returns the state's
     * count.
     */
    @Override
    public long getCount() {
        if (!hasState())
            return 1;

        return getState().getCount();
    }

    /**
     * ensureState runs before the field is read, and the field itself is only assigned in
     * initialize.
     */
    @Override
    public final IFillFormat getFillFormat() {
        ensureState();
        return fillFormat;
    }

    /**
     * The border getters below follow the same pattern: each returns the field object itself, the
     * one that onBorderChanged compares by reference.
     */
    @Override
    public final StrokeFormat getLeftBorder() {
        ensureState();
        return leftBorder;
    }

    @Override
    public final StrokeFormat getTopBorder() {
        ensureState();
        return topBorder;
    }

    @Override
    public final StrokeFormat getRightBorder() {
        ensureState();
        return rightBorder;
    }

    @Override
    public final StrokeFormat getBottomBorder() {
        ensureState();
        return bottomBorder;
    }

    @Override
    public final StrokeFormat getDiagonalDown() {
        ensureState();
        return diagonalDown;
    }

    @Override
    public final StrokeFormat getDiagonalUp() {
        ensureState();
        return diagonalUp;
    }

    /**
     * Goes through createEffectiveData on every call; this getter stores nothing itself.
     */
    @Override
    public final IEffectiveCellData getEffectiveData() {
        return createEffectiveData();
    }

    // Copies a changed border onto the adjoining side of the neighbouring cells.
    final void onBorderChanged(AxisManager border) {
        // A merged cell returns at once and propagates nothing.
        if (cell.isMerged())
            return;

        // Line styles 0 and -1 are not propagated; -1 is also the value this method writes onto
        // borders hidden inside a span.
        if (border.getLine().getStyle() == 0 || border.getLine().getStyle() == -1)
            return;

        // Example: a cell at column 2, row 3 with row span 2 copies its left border onto the right
        // border of the cells at column 1, rows 3 and 4. It also sets the left-border style of the
        // cell at column 2, row 4 to -1.
        if (border == leftBorder) {
            // A cell in the first column has no left neighbour.
            if (cell.getColumnIndex() < 1)
                return;

            for (int i = 0; i < cell.getRowSpan(); i++) {
                // Row 0 of the span is this cell; the later rows are covered by it, so their own
                // left-border style is set to -1.
                if (i > 0) {
                    Cell actualCell = cell.getTableModel().getCell(
                        cell.getColumnInfo().getIndex(),
                        cell.getRowInfo().getIndex() + i);
                    actualCell.getCellStyle().getLeftBorder().getLine().setStyle((byte)-1);
                }

                Cell prevCell = cell.getTableModel().getCell(
                cell.getColumnInfo().getIndex() - 1,
                cell.getRowInfo().getIndex() + i);

                // A missing neighbour is skipped for that row only.
                if (prevCell == null)
                    continue;

                // If the neighbour's merge root sits in this same row, the root's right border
                // receives the copy; otherwise the neighbour's own right border does.
                if (prevCell.getMergeRoot().getRowInfo().getIndex() ==
                        cell.getRowInfo().getIndex() + i)
                    ((AxisManager)prevCell.getMergeRoot().getCellStyle().getRightBorder()).copyFrom(border);
                else
                    ((AxisManager)prevCell.getCellStyle().getRightBorder()).copyFrom(border);
            }
        }

        // Mirrors the left case across columns: each column of the span updates the bottom border
        // of the cell in the row above, and picks the merge root when it lies in the same column.
        if (border == topBorder) {
            if (cell.getRowIndex() < 1)
                return;

            for (int i = 0; i < cell.getColumnSpan(); i++) {
                if (i > 0) {
                    Cell actualCell = cell.getTableModel().getCell(
                        cell.getColumnInfo().getIndex() + i,
                        cell.getRowInfo().getIndex());
                    actualCell.getCellStyle().getTopBorder().getLine().setStyle((byte)-1);
                }

                Cell prevCell = cell.getTableModel().getCell(
                    cell.getColumnInfo().getIndex() + i,
                    cell.getRowInfo().getIndex() - 1);

                if (prevCell == null)
                    continue;

                if (prevCell.getMergeRoot().getColumnInfo().getIndex() ==
                        cell.getColumnInfo().getIndex() + i)
                    ((AxisManager)prevCell.getMergeRoot().getCellStyle().getBottomBorder()).copyFrom(border);
                else
                    ((AxisManager)prevCell.getCellStyle().getBottomBorder()).copyFrom(border);
            }
        }

        // For the right and bottom sides the neighbour is found past the end of the span. Example:
        // a cell at column 1 with column span 2 in a five-column table marks column 2 with style
        // -1 and copies onto the left border of column 3.
        if (border == rightBorder) {
            // A cell whose index is in the last column has no right neighbour.
            if (cell.getColumnIndex() >= cell.getTableModel().getColumns().size() - 1)
                return;

            for (int i = 0; i < cell.getRowSpan(); i++) {
                // Only spans wider than one column mark the span's last column with style -1; with
                // a span of 1 that cell would be this one.
                if (cell.getColumnSpan() > 1) {
                    Cell actualCell = cell.getTableModel().getCell(
                        cell.getColumnInfo().getIndex() + cell.getColumnSpan() - 1,
                        cell.getRowInfo().getIndex() + i);
                    actualCell.getCellStyle().getRightBorder().getLine().setStyle((byte)-1);
                }

                // Stops looking for a neighbour in a row once the span reaches the table's right
                // edge.
                if (cell.getColumnInfo().getIndex() + cell.getColumnSpan() >=
                        cell.getTableModel().getColumns().size())
                    continue;

                Cell nextCell = cell.getTableModel().getCell(
                    cell.getColumnInfo().getIndex() + cell.getColumnSpan(),
                    cell.getRowInfo().getIndex() + i);

                // A missing neighbour is skipped. Otherwise the neighbour's own left border gets
                // the copy, without the merge-root lookup used in the left and top cases.
                if (nextCell == null)
                    continue;

                ((AxisManager)nextCell.getCellStyle().getLeftBorder()).copyFrom(border);
            }
        }

        // Mirrors the right case down the rows: the span's last row gets style -1 in its bottom
        // border, and the row just below the span receives the copy in its top border.
        if (border == bottomBorder) {
            if (cell.getRowIndex() >= cell.getTableModel().getRows().size() - 1)
                return;

            for (int i = 0; i < cell.getColumnSpan(); i++) {
                if (cell.getRowSpan() > 1) {
                    Cell actualCell = cell.getTableModel().getCell(
                        cell.getColumnInfo().getIndex() + i,
                        cell.getRowInfo().getIndex() + cell.getRowSpan() - 1);
                    actualCell.getCellStyle().getBottomBorder().getLine().setStyle((byte)-1);
                }

                if (cell.getRowInfo().getIndex() + cell.getRowSpan() >=
                        cell.getTableModel().getRows().size())
                    continue;

                Cell nextCell = cell.getTableModel().getCell(
                    cell.getColumnInfo().getIndex() + i,
                    cell.getRowInfo().getIndex() + cell.getRowSpan());

                if (nextCell == null)
                    continue;

                ((AxisManager)nextCell.getCellStyle().getTopBorder()).copyFrom(border);
            }
        }
    }

    /**
     * Ensures state, then passes lineChanged.remove a new listener for each of the four sides that
     * forwards to onBorderChanged.
     */
    final void attachBorderListeners() {
        ensureState();

        leftBorder.lineChanged.remove(new BorderChangedListener() {
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; }
            @Override public void invoke(AxisManager change) { onBorderChanged(change); }
        });

        topBorder.lineChanged.remove(new BorderChangedListener() {
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; }
            @Override public void invoke(AxisManager change) { onBorderChanged(change); }
        });

        rightBorder.lineChanged.remove(new BorderChangedListener() {
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; }
            @Override public void invoke(AxisManager change) { onBorderChanged(change); }
        });

        bottomBorder.lineChanged.remove(new BorderChangedListener() {
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; }
            @Override public void invoke(AxisManager change) { onBorderChanged(change); }
        });
    }

    /**
     * Ensures state, then registers onBorderChanged on the four side borders as initialize does;
     * the diagonals again get none.
     */
    final void ensureBorderListeners() {
        ensureState();

        leftBorder.lineChanged.add(new BorderChangedListener() {
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; }
            @Override public void invoke(AxisManager change) { onBorderChanged(change); }
        });

        topBorder.lineChanged.add(new BorderChangedListener() {
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; }
            @Override public void invoke(AxisManager change) { onBorderChanged(change); }
        });

        rightBorder.lineChanged.add(new BorderChangedListener() {
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; }
            @Override public void invoke(AxisManager change) { onBorderChanged(change); }
        });

        bottomBorder.lineChanged.add(new BorderChangedListener() {
            @Override public String getDelegateId() { return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; }
            @Override public void invoke(AxisManager change) { onBorderChanged(change); }
        });
    }

    /**
     * The one-element array lets getOrCreate replace the cached value, and whatever entry it
     * leaves is written back to effectiveData.
     */
    final EffectiveCellData createEffectiveData() {
        EffectiveCellData[] obj = { effectiveData };
        EffectiveCellData result = EffectiveCellData.getOrCreate(
            EffectiveCellData.class,
            obj,
            this,
            DELEGATE);
        effectiveData = obj[0];
        // Sets the cached data's owner type whenever a cache entry exists, whether it is new or
        // was already there.
        if (effectiveData != null)
            effectiveData.setOwnerType(EffectiveCellData.class);

        return result;
    }
}
