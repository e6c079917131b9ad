package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ICloneable;
import com.belvovio.comparison.internal.ported.platform.framework.system.PublicApi;
import com.belvovio.comparison.internal.runtime.StringUtil;

/**
 * Specifies the margins of a printed page.
 * <p>
 * <b>Remarks</b>
 * <p>
 * Negative values are rejected.
 * 
 */
@PublicApi

public class Margins implements ICloneable {

	/**
	 * Initializes a new instance of the Margins class with left, right, top, and
	 * bottom margins of 100.
	 * <p>
	 */
	public Margins() {
		left = 100;
		right = 100;
		top = 100;
		bottom = 100;
	}

	/**
	 * Initializes a new instance of the {@link Margins} class with the specified
	 * left, right, top, and bottom margins.
	 * <p>
	 * <b>Remarks</b>
	 * <p>
	 * Minimum value 0.
	 * 
	 * @param left   The left margin.
	 * @param right  The right margin.
	 * @param top    The top margin.
	 * @param bottom The bottom margin
	 * 
	 */
	public Margins(int left, int right, int top, int bottom) {
		// Goes through the setters, so negative arguments throw ArgumentException2; zero is
		// accepted.
		setLeft(left);
		setRight(right);
		setTop(top);
		setBottom(bottom);
	}

	/**
	 * Gets or sets the left margin width.
	 * <p>
	 * <b>Remarks</b>
	 * <p>
	 * Minimum value 0.
	 * 
	 */

	public int getLeft() {
		return left;
	}

	/**
	 * Zero passes; only negatives are rejected, and the rejection happens before the field
	 * changes.
	 */
	public void setLeft(int value) {
		if (value < 0)
			rejectNegative("left");
		left = value;
	}

	private int left;

	/**
	 * Gets or sets the right margin width.
	 * <p>
	 * <b>Remarks</b>
	 * <p>
	 * Minimum value 0.
	 * 
	 */

	public int getRight() {
		return right;
	}

	public void setRight(int value) {
		if (value < 0)
			rejectNegative("right");
		right = value;
	}

	private int right;

	/**
	 * Gets or sets the top margin width.
	 * <p>
	 * <b>Remarks</b>
	 * <p>
	 * Minimum value 0.
	 * 
	 */

	public int getTop() {
		return top;
	}

	public void setTop(int value) {
		if (value < 0)
			rejectNegative("top");
		top = value;
	}

	private int top;

	/**
	 * Gets or sets the bottom margin width.
	 * <p>
	 * <b>Remarks</b>
	 * <p>
	 * Minimum value 0.
	 * 
	 */

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int value) {
		if (value < 0)
			rejectNegative("bottom");
		bottom = value;
	}

	private int bottom;

	/**
	 * Always throws, so the caller's following assignment runs only for non-negative values.
	 */
	private void rejectNegative(String paramName) {
		throw new ArgumentException2("All Margins must be greater than 0", paramName);
	}

	@Override
	public Object deepClone() {
		// All four fields are ints, so a new instance with the same values is a full copy.
		return new Margins(left, right, top, bottom);
	}

	@Override
	public boolean equals(Object obj) {
		// Null or a non-Margins object compares unequal.
		Margins values = obj instanceof Margins ? (Margins) obj : null;
		return equalsMargins(values);
	}

	private boolean equalsMargins(Margins values) {
		return values != null && values.getLeft() == left && values.getRight() == right && values.getTop() == top
				&& values.getBottom() == bottom;
	}

	@Override
	public int hashCode() {
		// Shifts spread the fields over different bit positions. Example: Margins(1,1,1,1) gives
		// 257 | 65536 | 16777216 = 16843009.
		int first = left | right << 8 | right >> 24;
		int second = top << 16 | top >> 16;
		int last = bottom << 24 | bottom >> 8;
		return first | second | last;
	}

	@Override
	public String toString() {
		return StringUtil.format("[Margins Left={0} Right={1} Top={2} Bottom={3}]", left, right, top, bottom);
	}
}
