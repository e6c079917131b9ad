package com.belvovio.comparison.cells.contracts.style;

import com.belvovio.comparison.internal.c.a.m.System.d.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.awt.Color;

/**
 * Represents border object
 */
@Deprecated
public abstract class ComparisonBorderBase {

	/**
	 * Gets color of a border
	 */
	private b colorData = new b();

	/**
	 * Returns brq() of the stored color data. Until a color is set, that data is a freshly
	 * constructed b.
	 */
	@Public
	public Color getColor() {
		return colorData.brq();
	}

	/**
	 * Sets color property
	 */
	@Public
	public void setColor(Color value) {
		// Goes through applyColor, so the public setter and package callers store color the same
		// way.
		applyColor(b.h(value));
	}

	/**
	 * Applies color property
	 */
	void applyColor(b value) {
		colorData = value.brx();
	}

	/**
	 * Gets line style
	 */
	private int lineStyle;

	@Public
	public int getLineStyle() {
		return lineStyle;
	}

	/**
	 * Sets line style of a border
	 */
	@Public
	public void setLineStyle(int value) {
		// Stored as given. No range check is made on the line style value.
		lineStyle = value;
	}
}
