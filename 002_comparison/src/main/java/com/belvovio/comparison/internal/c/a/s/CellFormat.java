/*
 * Holds a table cell's fill and six border line formats. The fields are assigned in onUpdate, and
 * each getter calls ensureInitialized first. Only the left, top, right and bottom borders are
 * wired to onBorderChanged. When one of them changes on an uncovered cell, the change is merged
 * into the facing border of the adjacent cells, and the same-side border of covered cells inside
 * the merge gets fill type -1. Effective data comes from a cache when available; otherwise it is
 * built once and updated on each request.
 */
package com.belvovio.comparison.internal.c.a.s;

public class CellFormat extends PVIObject implements ICellFormat {
    /**
     * Subscribed to the four outer borders, it passes the changed line format on to
     * onBorderChanged.
     */
    private final LineFormatHandler borderChangedHandler = new LineFormatHandler() {

	@Override
	public String getDelegateId() {
	    return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)";
	}

	@Override
	public void invoke(LineFormat sender) {
	    onBorderChanged(sender);
	}

    };

    private FillFormat fillFormat;
    private LineFormat borderLeft;
    private LineFormat borderTop;
    private LineFormat borderRight;
    private LineFormat borderBottom;
    private LineFormat borderDiagonalDown;
    private LineFormat borderDiagonalUp;
    private Cell cell;
    private CellFormatEffectiveData effectiveData;

    CellFormat(IShapeParent parent) {
	super(parent);

	// The parent is cast to Cell, so this constructor accepts only a Cell parent.
	cell = (Cell) parent;
    }

    @Override
    void onUpdate() {
	fillFormat = new FillFormat(this);
	borderLeft = new LineFormat(this);
	borderTop = new LineFormat(this);
	borderRight = new LineFormat(this);
	borderBottom = new LineFormat(this);
	borderDiagonalDown = new LineFormat(this);
	borderDiagonalUp = new LineFormat(this);

	// The two diagonal borders are not subscribed, so their changes never propagate.
	borderLeft.formatChangedEvent.add(borderChangedHandler);
	borderTop.formatChangedEvent.add(borderChangedHandler);
	borderRight.formatChangedEvent.add(borderChangedHandler);
	borderBottom.formatChangedEvent.add(borderChangedHandler);
    }

    @Override
    Object getValue() {
	// Builds a new snapshot of the parent and the current fill and border objects on each call.
	return new CellFormatSnapshot(getParent_Immediate(), fillFormat, borderLeft, borderTop, borderRight, borderBottom,
		borderDiagonalDown, borderDiagonalUp);
    }

    @Override
    public final IFillFormat getFillFormat() {
	// The fields are only assigned in onUpdate, which is why initialization is ensured before
	// returning.
	getPropertyState().ensureInitialized();
	return fillFormat;
    }

    @Override
    public final ILineFormat getBorderLeft() {
	getPropertyState().ensureInitialized();
	return borderLeft;
    }

    @Override
    public final ILineFormat getBorderTop() {
	getPropertyState().ensureInitialized();
	return borderTop;
    }

    @Override
    public final ILineFormat getBorderRight() {
	getPropertyState().ensureInitialized();
	return borderRight;
    }

    @Override
    public final ILineFormat getBorderBottom() {
	getPropertyState().ensureInitialized();
	return borderBottom;
    }

    @Override
    public final ILineFormat getBorderDiagonalDown() {
	getPropertyState().ensureInitialized();
	return borderDiagonalDown;
    }

    @Override
    public final ILineFormat getBorderDiagonalUp() {
	getPropertyState().ensureInitialized();
	return borderDiagonalUp;
    }

    public final ICellFormatEffectiveData getEffective() {
	return getEffectiveData();
    }

    // copies a changed outer border onto the matching border of the neighbouring cells
    final void onBorderChanged(LineFormat format) {
	// Covered cells are skipped, and a border whose fill type is 0 or -1 is not propagated.
	if (cell.isMergedCell())
	    return;

	if (format.getFillFormat().getFillType() == 0 || format.getFillFormat().getFillType() == -1)
	    return;

	// For a cell at column 2, row 3 with rowSpan 2, pass 0 merges into the right border of column
	// 1, row 3. Pass 1 sets the left fill type of (2, 4) to -1 and merges into the right border of
	// column 1, row 4.
	if (format == borderLeft) {
	    if (cell.getFirstColumnIndex() < 1) {
		return;
	    }

	    for (int i = 0; i < cell.getRowSpan(); i++) {
		if (i > 0) {
		    cell.getParentTable().getCellAt(cell.getColumn().getIndex(), cell.getRow().getIndex() + i)
			    .getCellFormat().getBorderLeft().getFillFormat().setFillType((byte) -1);
		}

		Cell neighbor = cell.getParentTable().getCellAt(cell.getColumn().getIndex() - 1, cell.getRow().getIndex() + i);

		if (neighbor != null) {
		    // If the left neighbour's merge starts on this row, its root gets the border;
		    // otherwise the covered neighbour gets it.
		    if (neighbor.getRootCell().getRow().getIndex() == cell.getRow().getIndex() + i) {
			((LineFormat) neighbor.getRootCell().getCellFormat().getBorderRight()).mergeFrom(format);
		    } else {
			((LineFormat) neighbor.getCellFormat().getBorderRight()).mergeFrom(format);
		    }
		}
	    }
	}

	if (format == borderTop) {
	    // Mirrors the left case over columns, writing to the bottom border of the row above.
	    // Nothing happens when the cell is in row 0.
	    if (cell.getFirstRowIndex() < 1) {
		return;
	    }

	    for (int i = 0; i < cell.getColSpan(); i++) {
		if (i > 0) {
		    cell.getParentTable().getCellAt(cell.getColumn().getIndex() + i, cell.getRow().getIndex())
			    .getCellFormat().getBorderTop().getFillFormat().setFillType((byte) -1);
		}

		Cell neighbor = cell.getParentTable().getCellAt(cell.getColumn().getIndex() + i,
			cell.getRow().getIndex() - 1);

		if (neighbor != null) {
		    if (neighbor.getRootCell().getColumn().getIndex() == cell.getColumn().getIndex() + i) {
			((LineFormat) neighbor.getRootCell().getCellFormat().getBorderBottom()).mergeFrom(format);
		    } else {
			((LineFormat) neighbor.getCellFormat().getBorderBottom()).mergeFrom(format);
		    }
		}
	    }
	}

	if (format == borderRight) {
	    // For a cell at column 1 with colSpan 2 in 5 columns, every row of the span sets column
	    // 2's right fill type to -1 and merges into column 3's left border.
	    if (cell.getFirstColumnIndex() >= cell.getParentTable().getColumns().size() - 1) {
		return;
	    }

	    for (int i = 0; i < cell.getRowSpan(); i++) {
		if (cell.getColSpan() > 1) {
		    cell.getParentTable()
			    .getCellAt(cell.getColumn().getIndex() + cell.getColSpan() - 1,
				    cell.getRow().getIndex() + i)
			    .getCellFormat().getBorderRight().getFillFormat().setFillType((byte) -1);
		}

		if (cell.getColumn().getIndex() + cell.getColSpan() < cell.getParentTable().getColumns().size()) {
		    Cell neighbor = cell.getParentTable().getCellAt(cell.getColumn().getIndex() + cell.getColSpan(),
			    cell.getRow().getIndex() + i);
		    if (neighbor != null) {
			((LineFormat) neighbor.getCellFormat().getBorderLeft()).mergeFrom(format);
		    }
		}
	    }
	}

	if (format == borderBottom) {
	    // Mirrors the right case over columns, writing to the top border of the row below the
	    // span. Nothing happens when the cell starts in the last row.
	    if (cell.getFirstRowIndex() >= cell.getParentTable().getRows().size() - 1) {
		return;
	    }

	    for (int i = 0; i < cell.getColSpan(); i++) {
		if (cell.getRowSpan() > 1) {
		    cell.getParentTable()
			    .getCellAt(cell.getColumn().getIndex() + i,
				    cell.getRow().getIndex() + cell.getRowSpan() - 1)
			    .getCellFormat().getBorderBottom().getFillFormat().setFillType((byte) -1);
		}

		if (cell.getRow().getIndex() + cell.getRowSpan() < cell.getParentTable().getRows().size()) {
		    Cell neighbor = cell.getParentTable().getCellAt(cell.getColumn().getIndex() + i,
			    cell.getRow().getIndex() + cell.getRowSpan());

		    if (neighbor != null) {
			((LineFormat) neighbor.getCellFormat().getBorderTop()).mergeFrom(format);
		    }
		}
	    }
	}

    }

    /**
     * While unsubscribed, changes to this cell's outer borders never reach onBorderChanged;
     * subscribeBorders reattaches the same handler.
     */
    final void unsubscribeBorders() {
	getPropertyState().ensureInitialized();

	borderLeft.formatChangedEvent.remove(borderChangedHandler);
	borderTop.formatChangedEvent.remove(borderChangedHandler);
	borderRight.formatChangedEvent.remove(borderChangedHandler);
	borderBottom.formatChangedEvent.remove(borderChangedHandler);
    }

    final void subscribeBorders() {
	getPropertyState().ensureInitialized();

	borderLeft.formatChangedEvent.add(borderChangedHandler);
	borderTop.formatChangedEvent.add(borderChangedHandler);
	borderRight.formatChangedEvent.add(borderChangedHandler);
	borderBottom.formatChangedEvent.add(borderChangedHandler);
    }

    final CellFormatEffectiveData getEffectiveData() {
	// A cache hit is returned as is, without being stored or updated. Otherwise the object is
	// created once, and update runs on it for every call.
	if (effectiveData == null) {
	    CellFormatEffectiveData data = CellFormatEffectiveData.fromCache(this);
	    if (data != null) {
		return data;
	    }

	    effectiveData = new CellFormatEffectiveData(this);
	}

	effectiveData.update();
	return effectiveData;
    }

}
