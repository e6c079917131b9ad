/*
 * Holds a symbol string and an integer size; copy clones both fields, sharing the immutable symbol
 * string.
 */
package com.belvovio.comparison.internal.fields2;

final class Marker implements Cloneable {
	private String symbol;
	private int size;

	final Marker copy() {
		return (Marker) memberwiseClone();
	}

	final String getSymbol() {
		return symbol;
	}

	final void setSymbol(String value) {
		symbol = value;
	}

	final int getSize() {
		return size;
	}

	final void setSize(int value) {
		size = value;
	}

	private Object memberwiseClone() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
