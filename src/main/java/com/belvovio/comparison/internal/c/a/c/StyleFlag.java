package com.belvovio.comparison.internal.c.a.c;

/**
 * Holds one independent boolean per style aspect, each false by default. No setter changes any
 * other field, so setting all, borders or font leaves the individual flags as they were.
 */
public class StyleFlag {

	private boolean all;
	private boolean borders;
	private boolean leftBorder;
	private boolean rightBorder;
	private boolean topBorder;
	private boolean bottomBorder;
	private boolean diagonalDownBorder;
	private boolean diagonalUpBorder;
	private boolean font;
	private boolean fontSize;
	private boolean fontName;
	private boolean fontColor;
	private boolean fontBold;
	private boolean fontItalic;
	private boolean fontUnderline;
	private boolean fontStrike;
	private boolean fontScript;
	private boolean numberFormat;
	private boolean alignments;
	private boolean horizontalAlignment;
	private boolean verticalAlignment;
	private boolean indent;
	private boolean rotation;
	private boolean wrapText;
	private boolean shrinkToFit;
	private boolean textDirection;
	private boolean cellShading;
	private boolean locked;
	private boolean hideFormula;
	private boolean quotePrefix;
	
	/** Get or set a value indicating whether [all]. */
	public boolean getAll() {
		return all;
	}

	public void setAll(boolean value) {
		all=value;
	}

	/** Get or set a value indicating whether [borders]. */
	public boolean getBorders() {
		return borders;
	}

	public void setBorders(boolean value) {
		this.borders=value;
	}

	/** Gets a value indicating whether [left border]. */
	public boolean getLeftBorder() {
		return this.leftBorder;
	}

	public void setLeftBorder(boolean value) {
		this.leftBorder=value;
	}

	/** Gets a value indicating whether [right border]. */
	public boolean getRightBorder() {

		return this.rightBorder;
	}

	public void setRightBorder(boolean value) {
		this.rightBorder=value;
	}

	/** Get or set a value indicating whether [top border]. */
	public boolean getTopBorder() {
		return this.topBorder;
	}

	public void setTopBorder(boolean value) {

		this.topBorder=value;
	}

	public boolean getBottomBorder() {

		return this.bottomBorder;
	}
	/** Get or set a value indicating whether [bottom border]. */

	public void setBottomBorder(boolean value) {

		this.bottomBorder=value;
	}

	public boolean getDiagonalDownBorder() {
		return diagonalDownBorder;
	}
	
	public  boolean getDiagonalUpBorder() {
		return diagonalUpBorder;
	}
	
	/**Get or set a value indicating whether [font]. */
	public boolean getFont() {
		return font;
	}

	public void setFont(boolean value) {
		font=value;
	}

	/** Gets or sets a value indicating whether [font size]. */
	public boolean getFontSize() {
		return fontSize;
	}

	public void setFontSize(boolean value) {
		fontSize=value;
	}

	/** Gets or sets a value indicating whether [name of the font].*/
	public boolean getFontName() {
		return fontName;
	}

	public void setFontName(boolean value) {
		fontName = value;
	}

	/** Gets or sets a value indicating whether [color of the font]. */
	public boolean getFontColor() {
		return fontColor;
	}

	public void setFontColor(boolean value) {
		this.fontColor=value;
	}

	/** Gets or sets a value indicating whether [font bold].*/
	public boolean getFontBold() {
		return fontBold;
	}

	public void setFontBold(boolean value) {
		fontBold=value;
	}

	/** Gets or sets a value indicating whether [font italic]. */
	public boolean getFontItalic() {
		return this.fontItalic;
	}

	public void setFontItalic(boolean value) {
		this.fontItalic=value;
	}

	/** Gets or sets a value indicating whether [font underline]. */
	public boolean getFontUnderline() {
		return fontUnderline;
	}

	public void setFontUnderline(boolean value) {
		fontUnderline = value;
	}

	/** Gets or sets a value indicating whether [font strike]. */
	public boolean getFontStrike() {
		return fontStrike;
	}

	public void setFontStrike(boolean value) {
		fontStrike = value;
	}

	/** Gets or sets a value indicating whether [font script].  */
	public boolean getFontScript() {
		return fontScript;
	}

	public void setFontScript(boolean value) {
		fontScript = value;
	}

	/** Gets or sets a value indicating whether [number format]. */
	public boolean getNumberFormat() {
		return numberFormat;
	}

	public void setNumberFormat(boolean value) {
		this.numberFormat = value;
	}

	/** Gets a value indicating whether [alignments]. */
	public boolean getAlignments() {
		return alignments;
	}

	/** Gets or sets a value indicating whether [horizontal alignment]. */
	public boolean getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(boolean value) {
		horizontalAlignment=value;
	}

	/** Gets or sets a value indicating whether [vertical alignment]. */
	public boolean getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(boolean value) {
		verticalAlignment = value;
	}

	/** Gets or sets a value indicating whether [indent]. */
	public boolean getIndent() {
		return indent;
	}

	public void setIndent(boolean value) {
		indent = value;
	}

	/** Gets or sets a value indicating whether [rotation]. */
	public boolean getRotation() {
		return rotation;
	}

	public void setRotation(boolean value) {
		rotation = value;
	}

	/** Gets or sets a value indicating whether [wrap text]. */
	public boolean getWrapText() {
		return wrapText;
	}

	public void setWrapText(boolean value) {
		wrapText = value;
	}

	/** Gets or sets a value indicating whether [shrink to fit]. */
	public boolean getShrinkToFit() {
		return shrinkToFit;
	}

	public void setShrinkToFit(boolean value) {
		shrinkToFit=value;
	}

	/**Gets or sets a value indicating whether [text direction]. */
	public boolean getTextDirection() {
		return textDirection;
	}

	public void setTextDirection(boolean value) {
		this.textDirection=value;
	}

	/** Gets or sets a value indicating whether [cell shading].*/
	public boolean getCellShading() {
		return this.cellShading;
	}

	public void setCellShading(boolean value) {
		this.cellShading=value;
	}

	/** Gets or sets a value indicating whether [locked]. */
	public boolean getLocked() {
		return this.locked;
	}

	public void setLocked(boolean value) {
		this.locked=value;
	}

	/** Gets or sets a value indicating whether [hide formula].*/
	public boolean getHideFormula() {
		return hideFormula;
	}

	public void setHideFormula(boolean value) {
		hideFormula=value;
	}

	/** Gets or sets a value indicating whether [quote prefix]. */
	public boolean getQuotePrefix() {
		return quotePrefix;
	}
	
}
