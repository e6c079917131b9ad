/*
 * Pairs an optional fill with an optional border as a value object whose equality and hash combine
 * both parts and allow either to be null.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

class StylePair {
	/**
	 * Both parts are null, so its hashCode is 0.
	 */
	static final StylePair EMPTY = new StylePair(null, null);

	private FillFormat primary;
	private BorderFormat secondary;

	final FillFormat getPrimary() {
		return primary;
	}

	public final BorderFormat getSecondary() {
		return secondary;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (ShapeTypeUtils.referenceEquals(this, obj)) {
			return true;
		}
		boolean result = true;
		// The fill compares through isEqual and the border through equals; a null part matches
		// only a null part.
		StylePair other = (StylePair) obj;
		if (this.primary != null) {
			result &= this.primary.isEqual(other.primary);
		} else {
			result &= other.primary == null;
		}
		if (this.secondary != null) {
			result &= this.secondary.equals(other.secondary);
		} else {
			result &= other.secondary == null;
		}
		return result;
	}

	@Override
	public int hashCode() {
		int result = 0;
		result += this.primary != null ? this.primary.hashCode() : 0;
		result += this.secondary != null ? this.secondary.hashCode() : 0;
		return result;
	}

	StylePair(FillFormat primary, BorderFormat secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}
}
