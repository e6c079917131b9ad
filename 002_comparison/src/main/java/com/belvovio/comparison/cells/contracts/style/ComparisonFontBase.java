package com.belvovio.comparison.cells.contracts.style;

import com.belvovio.comparison.internal.c.a.m.System.d.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.awt.Color;

/**
 * Represents font object
 */
@Deprecated
public abstract class ComparisonFontBase {

	/**
	 * Built from getColorData(), so it reflects the last applyColor call. If none was made, it
	 * comes from the initial b.
	 */
	@Public
	public Color getColor() {
		return b.i(getColorData());
	}

	/**
	 * Gets font color
	 */
	private b colorData = new b();

 	/**
 	 * Returns brx() of the field, not the field reference itself.
 	 */
 	public b getColorData() {return colorData.brx();}

	/**
	 * Set the font color
	 * @param value Font color value
	 */
	@Public
	public void setColor(Color value) {applyColor(b.h(value));}

	/**
	 * Apply color property
	 * @param value Color value
	 */
	void applyColor(b value) {colorData = value.brx();}

	/**
	 * Gets the value indicating whether the font is bold
	 */
	private boolean bold;

	/**
	 * Boolean flags in this class default to false until their setters are called.
	 */
	@Public
	public boolean isBold() {
		return bold;
	}

	/**
	 * Makes the font bold
	 */
	@Public
	public void setBold(boolean value) {
		bold = value;
	}

	/**
	 * Gets the value indicating whether the font is italic or not
	 */
	private boolean italic;

	@Public
	public boolean isItalic() {
		return italic;
	}

	/**
	 * Sets the font italic
	 */
	@Public
	public void setItalic(boolean value) {
		italic = value;
	}

	/**
	 * Normalizes heights for numbers with different heights
	 */
	private boolean normalizeHeights;

	@Public
	public boolean isNormalizeHeights() {
		return normalizeHeights;
	}

	/**
	 * Normalizes heights for numbers with different heights
	 */
	@Public
	public void setNormalizeHeights(boolean value) {
		normalizeHeights = value;
	}

	/**
	 * Gets the value indicating whether the text strikeout
	 */
	private boolean strikeout;

	@Public
	public boolean isStrikeout() {
		return strikeout;
	}

	/**
	 * Sets the value indicating whether the text strikeout
	 */
	@Public
	public void setStrikeout(boolean value) {
		strikeout = value;
	}

	/**
	 * Gets the value indicating whether text is subscript
	 */
	private boolean subscript;

	@Public
	public boolean isSubscript() {
		return subscript;
	}

	/**
	 * Sets the value indicating whether text is subscript
	 */
	@Public
	public void setSubscript(boolean value) {
		// Subscript and superscript are stored independently. Setting one does not clear the
		// other, so both can be true at once.
		subscript = value;
	}

	/**
	 * Gets the value indicating whether text is superscript
	 */
	private boolean superscript;

	public boolean isSuperscript() {
		return superscript;
	}

	/**
	 * Sets the value indicating whether text is superscript
	 */
	@Public
	public void setSuperscript(boolean value) {
		// No check against subscript is made here.
		superscript = value;
	}

	/**
	 * Gets the font name
	 */
	private String name;

	/**
	 * Null until setName is called.
	 */
	@Public
	public String getName() {
		return name;
	}

	/**
	 * Sets the font name
	 */
	@Public
	public void setName(String value) {
		name = value;
	}

	/**
	 * Gets the size of the font
	 */
	private int size;

	@Public
	public int getSize() {
		return size;
	}

	/**
	 * Sets the size of the font
	 */
	@Public
	public void setSize(int value) {
		// Size, strike type and underline are plain ints stored without validation. Zero is the
		// default.
		size = value;
	}

	/**
	 * Gets the font strike type
	 */
	private int strikeType;

	@Public
	public int getStrikeType() {
		return strikeType;
	}

	/**
	 * Sets the font strike type
	 */
	@Public
	public void setStrikeType(int value) {
		strikeType = value;
	}

	/**
	 * Gets the underline style
	 */
	private int underline;

	@Public
	public int getUnderline() {
		return underline;
	}

	/**
	 * Sets the underline style
	 */
	@Public
	public void setUnderline(int value) {
		underline = value;
	}

	/**
	 * Gets underlying inner comparison font
	 */
	@Public
	public abstract Object getAsposeObject();

	/**
	 * Sets font properties
	 * 
	 * @param font Font object
	 */
	@Public
	public abstract void setFontProperties(ComparisonFontBase font);
}
