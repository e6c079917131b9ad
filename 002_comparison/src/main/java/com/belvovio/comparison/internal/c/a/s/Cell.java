/*
 * Models one table cell that knows its row, column, span counts and, if another cell's merge
 * covers it, that merge's root cell. Position, size and index getters resolve through getRootCell,
 * so a covered cell reports the whole merged area. Setters store a value and call notifyChanged,
 * and edits to the text frame reach that method through a listener. notifyChanged invalidates the
 * parent table only after setLayoutValid(false) has flagged the cell. Merge and split helpers move
 * span counts, point covered cells at a root and copy formatting. The measure methods lay out the
 * text frame at the cell's inner width and shift the result by the frame's margins.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.Exception;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

/**
 * 
 * Represents a cell in table. 
 * Cell can be merged or not depending on its {@link #getRowSpan()} and {@link #getColSpan()}
 * Cell is identified with row index and column index.
 * 
 */
public class Cell implements ICell, IShapeParent {
	/**
	 * Attached to the text frame's format in the constructor; each invocation forwards to
	 * onTextFrameChanged and so to notifyChanged.
	 */
	private final TextFrameFormat.ChangeListener textFrameChangedHandler = new TextFrameFormat.ChangeListener() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.Cell.OnTextFrameChanged()";
		}

		@Override
		public void invoke() {
			onTextFrameChanged();
		}
	};

	private Row row;
	private Column column;
	private CellState state = new CellState();
	private TextFrame textFrame;

	/**
	 * Both spans start at 1, and a value above 1 in either makes isSpanned true; size and
	 * end-index getters read them from the root cell.
	 */
	int rowSpan = 1;
	int colSpan = 1;
	/**
	 * Non-null only for a cell covered by another cell's merge. moveContentFrom sets it to that
	 * root cell, while detach and unmergeCells clear it.
	 */
	Cell mergeOrigin = null;

	private CellFormat cellFormat;

	private double marginLeft = 7.2;
	private double marginRight = 7.2;
	private double marginTop = 3.6;
	private double marginBottom = 3.6;
	private byte textVerticalType = (byte) 0;
	private byte textAnchorType = (byte) 0;
	private byte cellFlag = (byte) 1;
	private boolean anchorCenter = false;
	/**
	 * Cleared by setLayoutValid(false) and set again by notifyChanged, which invalidates the table
	 * only when it was false.
	 */
	private boolean valid = true;

	/**
	 * The listener is attached here, so frame edits reach notifyChanged from construction on.
	 */
	Cell(Row row, Column column) {
		this.row = row;
		this.column = column;

		textFrame = new TextFrame(this);
		textFrame.format.changeListener = textFrameChangedHandler;
		cellFormat = new CellFormat(this);

		valid = true;
	}

	@Override
	public final double getOffsetX() {
		// Read from the root cell's column, so every cell of a merged area reports the same left
		// offset.
		return getRootCell().getColumn().getOffset();
	}

	@Override
	public final double getOffsetY() {
		// a table placed inside a group shape is reset before its offsets are read
		if (getParentTable() != null && getParentTable().getContainerShape() != null
				&& getParentTable().getContainerShape().getParentGroup() != null) {
			((Table) getTable()).reset();
		}

		return getRootCell().getRow().getOffset();
	}

	@Override
	public final int getFirstRowIndex() {
		return getRootCell().getRow().getIndex();
	}

	@Override
	public final int getFirstColumnIndex() {
		return getRootCell().getColumn().getIndex();
	}

	@Override
	public final double getWidth() {
		// Spans from the root's first column to its last; for a root at column 2 with colSpan 3,
		// the result is offset(4) + width(4) - offset(2).
		Cell root = getRootCell();
		Column lastColumn = getColumn().getColumnCollection().getCellAt(root.getColumn().getIndex() + root.getColSpan() - 1);
		if (root.getColSpan() == 1) {
			return lastColumn.getWidth();
		}

		return lastColumn.getOffset() + lastColumn.getWidth() - root.getColumn().getOffset();
	}

	@Override
	public final double getHeight() {
		Cell root = getRootCell();
		// Measured the same way as the width but across rows; with rowSpan 1 the last row is the
		// root's own row, so its height is returned directly.
		Row lastRow = getRow().getRowCollection().get(root.getRow().getIndex() + root.getRowSpan() - 1);
		if (root.getRowSpan() == 1) {
			return lastRow.getHeight();
		}

		return lastRow.getOffset() + lastRow.getHeight() - root.getRow().getOffset();
	}

	@Override
	public final double getMarginLeft() {
		return marginLeft;
	}

	@Override
	public final void setMarginLeft(double value) {
		// Each margin setter stores the value and calls notifyChanged, which reaches the table
		// only if the cell was flagged invalid.
		marginLeft = value;
		notifyChanged();
	}

	@Override
	public final double getMarginRight() {
		return marginRight;
	}

	@Override
	public final void setMarginRight(double value) {
		marginRight = value;
		notifyChanged();
	}

	@Override
	public final double getMarginTop() {
		return marginTop;
	}

	@Override
	public final void setMarginTop(double value) {
		marginTop = value;
		notifyChanged();
	}

	@Override
	public final double getMarginBottom() {
		return marginBottom;
	}

	@Override
	public final void setMarginBottom(double value) {
		marginBottom = value;
		notifyChanged();
	}

	@Override
	@Deprecated
	public final IFillFormat getFillFormat() {
		return cellFormat.getFillFormat();
	}

	@Override
	@Deprecated
	public final ILineFormat getBorderLeft() {
		return cellFormat.getBorderLeft();
	}

	@Override
	@Deprecated
	public final ILineFormat getBorderTop() {
		return cellFormat.getBorderTop();
	}

	@Override
	@Deprecated
	public final ILineFormat getBorderRight() {
		return cellFormat.getBorderRight();
	}

	@Override
	@Deprecated
	public final ILineFormat getBorderBottom() {
		return cellFormat.getBorderBottom();
	}

	@Override
	@Deprecated
	public final ILineFormat getBorderDiagonalDown() {
		return cellFormat.getBorderDiagonalDown();
	}

	@Override
	@Deprecated
	public final ILineFormat getBorderDiagonalUp() {
		return cellFormat.getBorderDiagonalUp();
	}

	@Override
	public final byte getTextVerticalType() {
		return textVerticalType;
	}

	@Override
	public final void setTextVerticalType(byte value) {
		// -1 is refused as the not-defined value named in the message; any other byte is stored
		// without a check.
		if (value == (byte) -1) {
			throw new Exception(StringUtil.concat("Value of Cell.TextVerticalType property cannot be ",
					"TextVerticalType.NotDefined. Set TextVerticalType.Horizontal default value instead."));
		}

		textVerticalType = value;
		notifyChanged();
	}

	@Override
	public final byte getTextAnchorType() {
		return textAnchorType;
	}

	@Override
	public final void setTextAnchorType(byte value) {
		if (value == (byte) -1) {
			throw new Exception(StringUtil.concat("Value of Cell.TextAnchorType property cannot be ",
					"TextAnchorType.NotDefined. Set TextAnchorType.Top default value instead."));
		}

		textAnchorType = value;
		notifyChanged();
		// The frame format is validated after the change notification, and setAnchorCenter follows
		// the same order.
		textFrame.format.validate();
	}

	@Override
	public final boolean getAnchorCenter() {
		return anchorCenter;
	}

	@Override
	public final void setAnchorCenter(boolean value) {
		anchorCenter = value;
		notifyChanged();
		textFrame.format.validate();
	}

	public final IColumn getFirstColumn() {
		return getRootCell().getColumn();
	}

	/**
	 * Number of columns that this cell spans.
	 */
	@Override
	public final int getColSpan() {
		return colSpan;
	}

	/**
	 * Number of rows that this cell spans.
	 */
	@Override
	public final int getRowSpan() {
		return rowSpan;
	}

	/**
	 * 
	 * 
	 * Text frame of this cell
	 * 
	 * @return ITextFrame {@link ITextFrame}
	 */
	@Override
	public final ITextFrame getTextFrame() {
		return textFrame;
	}

	/**
	 * 
	 * 
	 * Parent table
	 * 
	 * @return ITable {@link ITable}
	 */
	@Override
	public final ITable getTable() {
		return getParentTable();
	}

	@Override
	public final ICellFormat getCellFormat() {
		return cellFormat;
	}

	@Override
	public final IBaseSlide getSlide() {
		// A detached cell has no row, so this returns null instead of failing.
		return (getRow() != null ? getRow().getSlide() : null);
	}

	@Override
	public final IPresentation getPresentation() {
		return getRow().getPresentation();
	}

	/**
	 * 
	 * 
	 * Gets the row that is the parent of this cell.
	 * 
	 * @return IShapeParent {@link IShapeParent}
	 */
	@Override
	public final IShapeParent getParent_Immediate() {
		return row;
	}

	final CellState getState() {
		return state;
	}

	final Table getParentTable() {
		return getRow().getParentTable();
	}

	final Column getColumn() {
		return column;
	}

	// a cell covered by a merge stands for the cell that starts the merged area
	final Cell getRootCell() {
		return isMergedCell() ? mergeOrigin : this;
	}

	final Row getRow() {
		return row;
	}

	final boolean isSpanned() {
		return rowSpan > 1 || colSpan > 1;
	}

	final boolean isMergedCell() {
		return mergeOrigin != null;
	}

	final int getEndColumnIndex() {
		// The end is exclusive: a root at column 1 with colSpan 2 gives 3, the first column past
		// the area. Rows work the same way.
		return getRootCell().getColumn().getIndex() + getRootCell().getColSpan();
	}

	final int getEndRowIndex() {
		return getRootCell().getRow().getIndex() + getRootCell().getRowSpan();
	}

	final boolean isValid() {
		return valid;
	}

	/**
	 * true goes through notifyChanged, so the table is invalidated only if the cell was flagged
	 * before; false only sets the flag and leaves the table alone.
	 */
	final void setLayoutValid(boolean value) {
		if (value) {
			notifyChanged();
		} else {
			valid = false;
		}
	}

	final CellFormat getFormat() {
		return cellFormat;
	}

	final CellBorderInfo getRectangle() {
		// Looks up the border cache with this cell's own column and row indices, not the root's.
		return getParentTable().getCellBorderCache().getCellInfo(getColumn().getIndex(), getRow().getIndex());
	}

	final void detach() {
		// Drops the links to row, column and merge origin, after which getSlide returns null.
		mergeOrigin = null;
		this.row = null;
		this.column = null;
	}

	final void unmergeCells(boolean mergeRtf) {
		// Clearing its own origin first turns this cell into a root, and a cell spanning 1×1 stops
		// there. The first loop skips column 0 of the first row, which is this cell. For rowSpan 2
		// and colSpan 2 at (r, c), the cells (r, c+1), (r+1, c) and (r+1, c+1) get this cell as
		// their origin.
		mergeOrigin = null;
		if (!isSpanned())
			return;
		int rs = getFirstRowIndex();
		int cs = getFirstColumnIndex();
		Row spanRow = getRow().getRowCollection().get(rs);
		for (int cj = 1; cj < colSpan; cj++)
			moveContentFrom(spanRow.getCellAt(cs + cj), mergeRtf);
		for (int ri = 1; ri < rowSpan; ri++) {
			spanRow = getRow().getRowCollection().get(rs + ri);
			for (int ci = 0; ci < colSpan; ci++)
				moveContentFrom(spanRow.getCellAt(cs + ci), mergeRtf);
		}
	}

	final void copyFrom(Cell sourceCell) {
		// Copies text, the six borders, fill, margins, text types and state. Span counts, merge
		// origin and the valid flag keep their own values.
		textFrame.copyFrom2(sourceCell.textFrame);

		((LineFormat) cellFormat.getBorderLeft()).copyFrom((LineFormat) sourceCell.cellFormat.getBorderLeft());
		((LineFormat) cellFormat.getBorderTop()).copyFrom((LineFormat) sourceCell.cellFormat.getBorderTop());
		((LineFormat) cellFormat.getBorderRight()).copyFrom((LineFormat) sourceCell.cellFormat.getBorderRight());
		((LineFormat) cellFormat.getBorderBottom()).copyFrom((LineFormat) sourceCell.cellFormat.getBorderBottom());
		((LineFormat) cellFormat.getBorderDiagonalDown())
				.copyFrom((LineFormat) sourceCell.cellFormat.getBorderDiagonalDown());
		((LineFormat) cellFormat.getBorderDiagonalUp())
				.copyFrom((LineFormat) sourceCell.cellFormat.getBorderDiagonalUp());
		((FillFormat) cellFormat.getFillFormat()).copyFrom((FillFormat) sourceCell.cellFormat.getFillFormat());

		marginLeft = sourceCell.marginLeft;
		marginRight = sourceCell.marginRight;
		marginTop = sourceCell.marginTop;
		marginBottom = sourceCell.marginBottom;

		textVerticalType = sourceCell.textVerticalType;
		textAnchorType = sourceCell.textAnchorType;
		anchorCenter = sourceCell.anchorCenter;
		getState().copyFrom(sourceCell.getState());
	}

	final Cell splitColumn(int newColSpan) {
		// For a root at column 0 with colSpan 3 and newColSpan 1, the cell at column 1 becomes a
		// root spanning 2 columns with the same rowSpan, and this cell keeps 1.
		Cell newCell = getRow().getCellAt(getFirstColumnIndex() + newColSpan);
		newCell.rowSpan = rowSpan;
		newCell.colSpan = this.colSpan - newColSpan;
		this.colSpan = newColSpan;
		newCell.unmergeCells(false);
		// unmergeCells makes the new cell the origin of the columns it now covers. copyFrom then
		// gives it this cell's formatting, and clearing its text below leaves the content only in
		// this cell.
		newCell.copyFrom(this);
		newCell.setLayoutValid(true);
		((TextFrame) newCell.getTextFrame()).setRawText("");
		setLayoutValid(true);
		getParentTable().invalidate2();
		return newCell;
	}

	final Cell splitRow(int newRowSpan) {
		Cell newCell;

		// For a root at row 2 with rowSpan 3 and newRowSpan 1, the cell at row 3 becomes a root
		// spanning 2 rows with the same colSpan, and this cell keeps 1.
		newCell = getColumn().getCellAt(getFirstRowIndex() + newRowSpan);
		newCell.colSpan = colSpan;
		newCell.rowSpan = this.rowSpan - newRowSpan;
		this.rowSpan = newRowSpan;
		newCell.unmergeCells(false);
		newCell.copyFrom(this);
		((TextFrame) newCell.getTextFrame()).setRawText("");
		getParentTable().invalidate2();
		return newCell;
	}

	// invalidates the parent table if this cell was marked as not valid
	final void notifyChanged() {
		// A cell with no row or table keeps its flag unchanged, and a cell already valid does
		// nothing. Repeated changes therefore invalidate the table once per setLayoutValid(false).
		if (!valid && (getRow() != null) && (getParentTable() != null)) {
			valid = true;
			getParentTable().invalidate2();
		}
	}

	final RectF measurePortion(Portion portion) {
		ParagraphStyle psa = getRectangle().getParagraphStyle();
		TextFrame frame = (TextFrame) getTextFrame();
		// The layout width is the cell width minus this cell's left and right margins, with a
		// height of 0. The paragraph style comes from the border cache entry for this cell.
		frame.layoutShape((float) (getWidth() - getMarginLeft() - getMarginRight()), 0f, psa, null);
		RectF rectf = frame.getLayout().findPortion(portion, false).getBounds();

		ITextFrameFormatEffectiveData frameFormatEffectiveData = frame.getTextFrameFormat().getEffective();
		// The portion's bounds are shifted by the frame's effective left and top margins, while
		// width and height are kept.
		float dx = (float) frameFormatEffectiveData.getMarginLeft();
		float dy = (float) frameFormatEffectiveData.getMarginTop();

		return new RectF(rectf.getX() + dx, rectf.getY() + dy, rectf.getWidth(), rectf.getHeight());
	}

	final RectF measureParagraph(IParagraph ip) {
		ParagraphStyle psa = getRectangle().getParagraphStyle();
		TextFrame frame = (TextFrame) getTextFrame();
		frame.layoutShape((float) (getWidth() - getMarginLeft() - getMarginRight()), 0f, psa, null);
		// Uses the same layout and margin shift as measurePortion, but looks up a paragraph
		// instead of a portion.
		RectF rectf = frame.getLayout().findParagraph((Paragraph) ip).getBounds();

		ITextFrameFormatEffectiveData frameFormatEffectiveData = frame.getTextFrameFormat().getEffective();
		float dx = (float) frameFormatEffectiveData.getMarginLeft();
		float dy = (float) frameFormatEffectiveData.getMarginTop();

		return new RectF(rectf.getX() + dx, rectf.getY() + dy, rectf.getWidth(), rectf.getHeight());
	}

	private void moveContentFrom(Cell rcell, boolean mergeRtf) {
		// With mergeRtf set and non-empty raw text, the covered cell's paragraphs are appended
		// here and its text is cleared. Otherwise its text stays, but it is marked as covered by
		// this cell either way.
		if (mergeRtf && !"".equals(((TextFrame) rcell.getTextFrame()).getRawText())) {
			getTextFrame().getParagraphs().add(rcell.getTextFrame().getParagraphs());
			((TextFrame) rcell.getTextFrame()).setRawText("");
		}
		rcell.mergeOrigin = this;
	}

	private void onTextFrameChanged() {
		notifyChanged();
	}
}
