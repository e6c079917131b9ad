package com.belvovio.comparison.internal.c.a.s;

public interface ICell extends ISlideComponent
{
	/**
	 * Offsets and sizes are doubles with no setters; only the four margins can be set directly.
	 */
	double getOffsetX();

	double getOffsetY();

	/**
	 * First row and column indexes are ints; span counts come from getRowSpan and getColSpan.
	 */
	int getFirstRowIndex();

	int getFirstColumnIndex();

	double getWidth();

	double getHeight();

	double getMarginLeft();

	void setMarginLeft(double marginLeft);

	double getMarginRight();

	void setMarginRight(double marginRight);


	double getMarginTop();

	void setMarginTop(double marginTop);


	double getMarginBottom();

	void setMarginBottom(double marginBottom);

	/**
	 * The seven fill and border getters below are deprecated; ICellFormat from getCellFormat
	 * declares the same seven.
	 */
	@Deprecated
	IFillFormat getFillFormat();

	@Deprecated
	ILineFormat getBorderLeft();

	@Deprecated
	ILineFormat getBorderTop();

	@Deprecated
	ILineFormat getBorderRight();

	@Deprecated
	ILineFormat getBorderBottom();

	@Deprecated
	ILineFormat getBorderDiagonalDown();

	@Deprecated
	ILineFormat getBorderDiagonalUp();

	/**
	 * Vertical text type and anchor type are byte codes, while anchor centering is a plain
	 * boolean.
	 */
	byte getTextVerticalType();

	void setTextVerticalType(byte textVerticalType);


	byte getTextAnchorType();

	void setTextAnchorType(byte textAnchorType);


	boolean getAnchorCenter();

	void setAnchorCenter(boolean anchorCenter);

	/// <summary>
	/// Gets a value indicating the number of columns spanned by the current cell instance.
	/// </summary>
	int getColSpan();

	/// <summary>
	/// Gets a value indicating the number of rows spanned by the current cell instance.
	/// </summary>
	int getRowSpan();

	ITextFrame getTextFrame();

	ITable getTable();

	ICellFormat getCellFormat();
}
