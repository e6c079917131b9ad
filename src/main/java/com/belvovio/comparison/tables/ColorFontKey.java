package com.belvovio.comparison.tables;

import com.belvovio.comparison.elements.LineSegment;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;
import java.util.Objects;

/**
 * Hash key made of a color and a LineSegment. Both setters change equals and hashCode, so a key
 * must not be changed while it is stored in a hash-based collection.
 */
public final class ColorFontKey {

	public ColorFontKey() {

		// The color starts from the ColorValue2 default, and the font starts as null.
		setColor(ColorValue2.fromDefault().toAwtColor());
	}

	public ColorFontKey(Color color, LineSegment font) {
		this();
		setColor(color);
		setFont(font);
	}

	/**
	 * Indicates whether the current object is equal to another object of the same type.
	 *
	 * @param obj An object to compare with this object.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		ColorFontKey other = (ColorFontKey) obj;
		return Objects.equals(getColor(), other.getColor()) && Objects.equals(getFont(), other.getFont());
	}

	/**
	 * Serves as a hash function for a particular type.
	 *
	 * @return A hash code for the current object.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(getColor(), getFont());
	}

	/**
	 * Gets the Color
	 *
	 * @return The Color
	 */
	private Color color;

	public Color getColor() {
		return color;
	}

	/**
	 * Sets the Color
	 *
	 * @param value The Color
	 */
	public void setColor(Color value) {
		color = value;
	}

	/**
	 * Gets the Font
	 *
	 * @return The Font
	 */
	private LineSegment font;

	public LineSegment getFont() {
		return font;
	}

	/**
	 * Sets the Font
	 *
	 * @param value The Font
	 */
	public void setFont(LineSegment value) {
		font = value;
	}
}
