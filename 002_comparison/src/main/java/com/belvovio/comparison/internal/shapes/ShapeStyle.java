/*
 * Mutable holder of style attributes on top of StyleBase. Each setter stores its value as given,
 * with no checks or conversion. The only logic lies in the field defaults, which a fresh instance
 * reports until a setter overrides them.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.model.AutoFilter;
import com.belvovio.comparison.internal.spreadsheet.model.ExtensionList;
import com.belvovio.comparison.internal.spreadsheet.model.SortState;
import com.belvovio.comparison.internal.spreadsheet.model.TableColumns;
import com.belvovio.comparison.internal.spreadsheet.model.TableDefinition;
import com.belvovio.comparison.internal.spreadsheet.model.TableStyleInfo;

class ShapeStyle extends StyleBase {
	/**
	 * Defaults to 0; as a long it accepts values beyond int range.
	 */
	private long startOffset;
	private String name;
	private String title;
	private String value;
	/**
	 * Starts as TableDefinition.WORKSHEET_TAG rather than 0, and setState accepts any int.
	 */
	private int state = TableDefinition.WORKSHEET_TAG;
	/**
	 * Starts at 1, not 0, so an untouched style reports a length of one.
	 */
	private long length = 1;
	private boolean visible = false;
	private boolean enabled = false;
	private long lineSpacing = 0L;
	/**
	 * bold starts true while visible, enabled and italic start false, so a fresh instance reports
	 * bold text.
	 */
	private boolean bold = true;
	private boolean italic = false;
	/**
	 * All six color fields and borderWidth start at 4294967295L. As a long this is positive, but
	 * it is above Integer.MAX_VALUE, so narrowing any of them to int would not keep the value.
	 */
	private long leftBorderColor = 4294967295L;
	private long rightBorderColor = 4294967295L;
	private long topBorderColor = 4294967295L;
	private long bottomBorderColor = 4294967295L;
	private long fillColor = 4294967295L;
	private long textColor = 4294967295L;
	/**
	 * fontName, fontFamily, alignment, name, title and value stay null until set.
	 */
	private String fontName;
	private String fontFamily;
	private String alignment;
	private long borderWidth = 4294967295L;
	/**
	 * The five object-typed fields default to null. Their setters keep the passed reference
	 * itself, so later changes to that object show through this style.
	 */
	private AutoFilter borderStyle;
	private SortState fillStyle;
	private TableColumns lineStyle;
	private TableStyleInfo textStyle;
	private ExtensionList paragraphStyle;

	public long getStartOffset() {
		return this.startOffset;
	}

	/**
	 * No validation: negative offsets are stored as given.
	 */
	public void setStartOffset(long value) {
		this.startOffset = value;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getState() {
		return this.state;
	}

	public void setState(int value) {
		this.state = value;
	}

	public long getLength() {
		return this.length;
	}

	public void setLength(long value) {
		this.length = value;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean value) {
		this.visible = value;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean value) {
		this.enabled = value;
	}

	public long getLineSpacing() {
		return this.lineSpacing;
	}

	public void setLineSpacing(long value) {
		this.lineSpacing = value;
	}

	public boolean isBold() {
		return this.bold;
	}

	public void setBold(boolean value) {
		this.bold = value;
	}

	public boolean isItalic() {
		return this.italic;
	}

	public void setItalic(boolean value) {
		this.italic = value;
	}

	public long getLeftBorderColor() {
		return this.leftBorderColor;
	}

	public void setLeftBorderColor(long value) {
		this.leftBorderColor = value;
	}

	public long getRightBorderColor() {
		return this.rightBorderColor;
	}

	public void setRightBorderColor(long value) {
		this.rightBorderColor = value;
	}

	public long getTopBorderColor() {
		return this.topBorderColor;
	}

	public void setTopBorderColor(long value) {
		this.topBorderColor = value;
	}

	public long getBottomBorderColor() {
		return this.bottomBorderColor;
	}

	public void setBottomBorderColor(long value) {
		this.bottomBorderColor = value;
	}

	public long getFillColor() {
		return this.fillColor;
	}

	public void setFillColor(long value) {
		this.fillColor = value;
	}

	public long getTextColor() {
		return this.textColor;
	}

	public void setTextColor(long value) {
		this.textColor = value;
	}

	public String getFontName() {
		return this.fontName;
	}

	public void setFontName(String value) {
		this.fontName = value;
	}

	public String getFontFamily() {
		return this.fontFamily;
	}

	public void setFontFamily(String value) {
		this.fontFamily = value;
	}

	public String getAlignment() {
		return this.alignment;
	}

	public void setAlignment(String value) {
		this.alignment = value;
	}

	public long getBorderWidth() {
		return this.borderWidth;
	}

	public void setBorderWidth(long value) {
		this.borderWidth = value;
	}

	public AutoFilter getBorderStyle() {
		return this.borderStyle;
	}

	public void setBorderStyle(AutoFilter value) {
		this.borderStyle = value;
	}

	public SortState getFillStyle() {
		return this.fillStyle;
	}

	public void setFillStyle(SortState value) {
		this.fillStyle = value;
	}

	public void setLineStyle(TableColumns value) {
		this.lineStyle = value;
	}

	public TableStyleInfo getTextStyle() {
		return this.textStyle;
	}

	public void setTextStyle(TableStyleInfo value) {
		this.textStyle = value;
	}

	public ExtensionList getParagraphStyle() {
		return this.paragraphStyle;
	}

	public void setParagraphStyle(ExtensionList value) {
		this.paragraphStyle = value;
	}

}
