package com.belvovio.comparison.cells.contracts.style;

import com.belvovio.comparison.cells.contracts.collections.IComparisonBorderCollection;
import com.belvovio.comparison.internal.c.a.m.System.d.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.awt.Color;

/**
 * Represents style object
 *
 */
@Deprecated
public abstract class ComparisonStyleBase {
	/**
	 * Returns background color
	 */
	@Public
	public Color getBackgroundColor() {return b.i(getBackgroundData());}

	/**
	 * Returns background color
	 */
	private b backgroundData = new b();

	/**
	 * Returns brx() of the stored background data, not the field reference. getBackgroundColor
	 * converts this value with b.i.
	 */
	public b getBackgroundData() {return backgroundData.brx();}

	/**
	 * Sets the background color
	 */
	@Public
	public void setBackgroundColor(Color value) {
		// Routed through applyBackground, so public and package-internal updates share one storage
		// path.
		applyBackground(b.h(value));
	}

	/**
	 * Applies background color
	 */
	void applyBackground(b value) {
		backgroundData = value.brx();
	}

	/**
	 * Gets font of the style
	 */
	private ComparisonFontBase font;

	/**
	 * Null until setFont is called. Callers must handle a missing font.
	 */
	@Public
	public ComparisonFontBase getFont() {
		return font;
	}

	/**
	 * Sets font of the style
	 */
	@Public
	public void setFont(ComparisonFontBase value) {
		font = value;
	}

	/**
	 * Gets the foreground color.
	 */

	@Public
	public Color getForegroundColor() {return b.i(getForegroundData());}

	/**
	 * Gets the foreground color.
	 */
	private b foregroundData = new b();

	/**
	 * Same pattern as the background: getForegroundColor converts brx() of this field with b.i.
	 */
	public b getForegroundData() {return foregroundData.brx();}

	/**
	 * Sets the foreground color
	 */
	@Public
	public void setForegroundColor(Color value) {
		// The Color is converted with b.h before being stored. It is read back through
		// getForegroundData.
		applyForeground(b.h(value));
	}

	/**
	 * Applies the foreground color
	 */
	void applyForeground(b value) {
		foregroundData = value.brx();
	}

	/**
	 * Gets the horizontal text alignment type
	 */
	private int horizontalAlignment;

	@Public
	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	/**
	 * Sets the horizontal text alignment type
	 */
	@Public
	public void setHorizontalAlignment(int value) {
		// Alignment, text direction, rotation angle and style number are raw ints. None is
		// range-checked here.
		horizontalAlignment = value;
	}

	/**
	 * Gets the value indicating whether the compared node content is DateTime
	 */
	private boolean dateTime;

	@Public
	public boolean isDateTime() {
		return dateTime;
	}

	/**
	 * Value indicating whether the formula is hidden
	 */
	private boolean formulaHidden;

	@Public
	public boolean isFormulaHidden() {
		return formulaHidden;
	}

	/**
	 * Value indicating whether the formula is hidden
	 */
	@Public
	public void setFormulaHidden(boolean value) {
		formulaHidden = value;
	}

	/**
	 * Value indicating whether the gradient was enabled
	 */
	private boolean gradient;

	@Public
	public boolean isGradient() {
		return gradient;
	}

	/**
	 * Value indicating whether the gradient was enabled
	 */
	@Public
	public void setGradient(boolean value) {
		gradient = value;
	}

	/**
	 * Indicates whether text in cell justified at distributed both edges
	 */
	private boolean justifyDistributed;

	@Public
	public boolean isJustifyDistributed() {
		return justifyDistributed;
	}

	/**
	 * Indicates whether text in cell justified at distributed both edges
	 */
	@Public
	public void setJustifyDistributed(boolean value) {
		justifyDistributed = value;
	}

	/**
	 * Value indicating whether the cell was locked
	 */
	private boolean locked;

	@Public
	public boolean isLocked() {
		return locked;
	}

	/**
	 * Value indicating whether the cell was locked
	 */
	@Public
	public void setLocked(boolean value) {
		locked = value;
	}

	/**
	 * Value indicating whether the cells display format is percent
	 */
	private boolean percent;

	@Public
	public boolean isPercent() {
		return percent;
	}

	/**
	 * Value indicating whether the text is wrapped
	 */
	private boolean textWrapped;

	@Public
	public boolean isTextWrapped() {
		return textWrapped;
	}

	/**
	 * Value indicating whether the text is wrapped
	 */
	@Public
	public void setTextWrapped(boolean value) {
		textWrapped = value;
	}

	/**
	 * Gets style's name
	 */
	private String name;

	@Public
	public String getName() {
		return name;
	}

	/**
	 * Sets style's name
	 */
	@Public
	public void setName(String value) {
		name = value;
	}

	/**
	 * Natural number is the number of style in excel 
	 */
	private int number;

	@Public
	public int getNumber() {
		return number;
	}

	/**
	 * Natural number is the number of style in excel 
	 */
	@Public
	public void setNumber(int value) {
		// Stored without validation. Zero is the default before any set.
		number = value;
	}

	/**
	 * Gets the rotation angle
	 */
	private int rotationAngle;

	@Public
	public int getRotationAngle() {
		return rotationAngle;
	}

	/**
	 * Sets the rotation angle
	 */
	@Public
	public void setRotationAngle(int value) {
		// Any int is accepted, including negative values and values beyond a full turn.
		rotationAngle = value;
	}

	/**
	 * Indicates if the cell contents are to be shrunk to fit the global cell size
	 */
	private boolean shrinkToFit;

	@Public
	public boolean getShrinkToFit() {
		return shrinkToFit;
	}

	/**
	 * Indicates if the cell contents are to be shrunk to fit the global cell size
	 */
	@Public
	public void setShrinkToFit(boolean value) {
		shrinkToFit = value;
	}

	/**
	 * Gets the text direction
	 */
	private int textDirection;

	@Public
	public int getTextDirection() {
		return textDirection;
	}

	/**
	 * Sets the text direction
	 */
	@Public
	public void setTextDirection(int value) {
		textDirection = value;
	}

	/**
	 * Gets the vertical text alignment type
	 */
	private int verticalAlignment;

	@Public
	public int getVerticalAlignment() {
		return verticalAlignment;
	}

	/**
	 * Sets the vertical text alignment type
	 */
	@Public
	public void setVerticalAlignment(int value) {
		verticalAlignment = value;
	}

	/**
	 * Gets borders
	 */
	private IComparisonBorderCollection borders;

	/**
	 * Null until setBorders is called.
	 */
	@Public
	public IComparisonBorderCollection getBorders() {
		return borders;
	}

	/**
	 * Sets borders
	 */
	@Public
	public void setBorders(IComparisonBorderCollection value) {
		borders = value;
	}

	/**
	 * Gets Underlying style object
	 */
	public abstract Object getAsposeObject();
}
