/*
 * Wraps one PointPosition given at construction; there is no setter, so getElement returns that
 * same value.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.geometry.PointPosition;

/**
 * Holds a single element.
 *
 */
public final class ElementHolder {
	private PointPosition element;

	public ElementHolder(PointPosition element) {
		this.element = element;
	}

	public PointPosition getElement() {
		return this.element;
	}
}
