/*
 * Mutable box holding a position and size as doubles, plus five integer spacing values that start
 * at 1. isEmpty looks only at the four geometry values. copy duplicates every field, and since all
 * fields are primitives the copy is fully independent.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.IntParser;

final class Bounds implements Cloneable {
	private double height;
	/**
	 * All five spacing fields start at 1, so a new box counts as empty by isEmpty even though its
	 * spacings are not zero.
	 */
	private int topSpacing = 1;
	private int rightSpacing = 1;
	private double width;
	private int bottomSpacing = 1;
	private double left;
	private int leftSpacing = 1;
	private double top;
	private int extraSpacing = 1;

	final Bounds copy() {
		return (Bounds) memberwiseClone();
	}

	final double getHeight() {
		return height;
	}

	final void setHeight(double value) {
		height = value;
	}

	final int getTopSpacing() {
		return topSpacing;
	}

	final void setTopSpacing(int value) {
		topSpacing = value;
	}

	final int getRightSpacing() {
		return rightSpacing;
	}

	final void setRightSpacing(int value) {
		rightSpacing = value;
	}

	final double getWidth() {
		return width;
	}

	final void setWidth(double value) {
		width = value;
	}

	final int getBottomSpacing() {
		return bottomSpacing;
	}

	final void setBottomSpacing(int value) {
		bottomSpacing = value;
	}

	final double getLeft() {
		return left;
	}

	final void setLeft(double value) {
		left = value;
	}

	final int getLeftSpacing() {
		return leftSpacing;
	}

	final void setLeftSpacing(int value) {
		leftSpacing = value;
	}

	final double getTop() {
		return top;
	}

	final void setTop(double value) {
		top = value;
	}

	final int getExtraSpacing() {
		return extraSpacing;
	}

	final void setExtraSpacing(int value) {
		extraSpacing = value;
	}

	/**
	 * True only when left, top, width and height all pass IntParser.isZero; the spacing fields
	 * never affect the result.
	 */
	final boolean isEmpty() {
		return IntParser.isZero(left) && IntParser.isZero(top) && IntParser.isZero(width) && IntParser.isZero(height);
	}

	/**
	 * The class implements Cloneable, so Object.clone does not throw here; the catch only turns
	 * the checked exception into an unchecked one.
	 */
	private Object memberwiseClone() {
		try {
			return this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
