package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.shared.imaging.system.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.imaging.system.types.DataObject;
import com.belvovio.comparison.internal.core.shared.imaging.system.types.TypeUtils;

/**
 * Specifies a pair of integers.
 * <p>
 */
@CadSerializable
public class Size2 extends DataObject
{
	/**
	 * Returns a fresh copy so callers cannot alter the shared EMPTY instance through copyTo.
	 */
	public static Size2 empty() {
		return EMPTY.copy();
	}

	/**
	 * Empty value.
	 */
	private static final Size2 EMPTY = new Size2();

	/**
	 * Create empty size.
	 */
	public Size2() {
	}

	/**
	 * Create size from the coordinates of the given point.
	 *
	 * @param point point whose x and y become width and height
	 */
	public Size2(Point2 point) {
		// A null point throws NullPointerException here.
		this.width = point.getX();
		this.height = point.getY();
	}

	/**
	 * Create size with given width and height
	 *
	 * @param width  integer
	 * @param height integer
	 */
	public Size2(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Gets a value indicating whether this {@code Size2} instance is empty.
	 *
	 * @return {@code true} if empty, {@code false} otherwise.
	 */
	public boolean isEmpty() {
		// Zero in both dimensions counts as empty; a size of 0 by 5 is not empty.
		return width == 0 && height == 0;
	}

	private int width;

	/**
	 * Width value.
	 */
	public int getWidth() {
		return width;
	}

	private int height;

	/**
	 * Height value.
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Converts to a {@link FloatSize}.
	 *
	 * @param size The size object
	 */
	public static FloatSize toFloatSize(Size2 size) {
		return new FloatSize(size.width, size.height);
	}

	/**
	 * Compares two {@code Size2} objects. The result specifies whether values of the width and
	 * height properties of the two {@code Size2} objects are equal.
	 *
	 * @param left  A size to compare.
	 * @param right A size to compare.
	 * @return {@code true} if values of the width and height properties of the two {@code Size2}
	 * objects are equal; otherwise, {@code false}.
	 */
	public static boolean isSameAs(Size2 left, Size2 right) {
		// Both arguments must be non-null. Unlike equals, this only compares fields, and subclass
		// instances with equal fields match.
		return left.width == right.width && left.height == right.height;
	}

	/**
	 * Compares two {@code Size2} objects for inequality.
	 *
	 * @param left  A size to compare.
	 * @param right A size to compare.
	 * @return {@code true} if values of the width and height properties of the two {@code Size2}
	 * objects are not equal; otherwise, {@code false}.
	 */
	public static boolean isNotSameAs(Size2 left, Size2 right) {
		return !isSameAs(left, right);
	}

	/**
	 * Compares the specified object to this instance.
	 *
	 * @param obj The Object value to compare.
	 * @return {@code true} if the object is a {@code Size2} with the same width and height.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!TypeUtils.isInstance(obj, Size2.class)) {
			return false;
		}
		Size2 value = TypeUtils.cast(obj, Size2.class);
		// Any Size2, including a subclass, with the same width and height is equal to this one.
		return value.width == width && value.height == height;
	}

	/**
	 * Compute hash code.
	 *
	 * @return Hash code;
	 */
	@Override
	public int hashCode() {
		// Equal sizes always get equal hashes, but different sizes can collide. For example, 3 by
		// 5 and 5 by 3 both give 6, and 7 by 7 gives 0, the same as an empty size.
		return width ^ height;
	}

	/**
	 * Produce string from the size.
	 *
	 * @return Size as string.
	 */
	@Override
	public String toString() {
		// The invariant culture keeps the output the same in every locale, for example "{Width=3,
		// Height=5}".
		return StringUtils.format(CultureInfo2.getInvariantCulture(), "{{Width={0}, Height={1}}}", new Object[]{Integer.valueOf(width), Integer.valueOf(height)});
	}

	/**
	 * Copy object
	 *
	 * @param dst Destination object
	 */
	public void copyTo(Size2 dst) {
		Size2 src = this;
		dst.width = src.width;
		dst.height = src.height;
	}

	/**
	 * Creates copy of the object.
	 *
	 * @return Clone of the object
	 */
	public Size2 copy() {
		Size2 s = new Size2();
		copyTo(s);
		return s;
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object token) {
		// The token must be a Size2. Any other type throws ClassCastException.
		copyTo((Size2) token);
	}
}
