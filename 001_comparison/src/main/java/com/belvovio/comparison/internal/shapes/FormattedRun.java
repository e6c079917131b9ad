/*
 * Declares a formatted content block that combines FormatBase and ContentBlock. It has paired
 * accessors for mode and for the bold, italic, underline, strike, caps, small-caps and wrap flags.
 * Border and fill are read-only, and createCell and merge produce Action values.
 */
package com.belvovio.comparison.internal.shapes;

public interface FormattedRun extends FormatBase, ContentBlock
{
    Action createCell(int startRow, int startColumn);
	Border getBorder();
	IColumnCollection getFill();
	int getMode();
    void setMode(int value);
	boolean isBold();
	void setBold(boolean value);
	boolean isItalic();
	void setItalic(boolean value);
	boolean isUnderline();
	void setUnderline(boolean value);
	boolean isStrike();
	void setStrike(boolean value);
	boolean isCaps();
	void setCaps(boolean value);
	boolean isSmallCaps();
    void setSmallCaps(boolean value);
	boolean isWrap();
    void setWrap(boolean value);

	Action merge(Action firstPrefix, Action secondPrefix, boolean block);
}
