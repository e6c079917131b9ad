package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.shared.imaging.system.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.imaging.system.types.DataObject;
import com.belvovio.comparison.internal.core.shared.imaging.system.types.TypeUtils;

/**
 * Specifies a pair of float values.
 * <p>
 */
@CadSerializable
public class FloatSize extends DataObject {
	/**
	 * Returns a fresh copy because the setters would otherwise let callers change the shared EMPTY
	 * instance.
	 */
	public static FloatSize empty() {
		return EMPTY.copy();
	}

	/**
	 * Empty value.
	 */
	private static final FloatSize EMPTY = new FloatSize();

	public FloatSize() {
	}

	/**
	 * Create size with given width and height
	 *
	 * @param width  float
	 * @param height float
	 */
	public FloatSize(float width, float height) {
		// The two-argument form always sets depth to 0.
		this(width, height, 0);
	}

	/**
	 * Create size with given width and height and depth
	 *
	 * @param width  float
	 * @param height float
	 * @param depth  float
	 */
	public FloatSize(float width, float height, float depth) {
		this.width = width;
		this.height = height;
		this.depth = depth;
	}

	/**
	 * Gets a value indicating whether this {@code FloatSize} instance is empty.
	 *
	 * @return {@code true} if empty, {@code false} otherwise.
	 */
	public boolean isEmpty() {
		// Depth is ignored, so 0 by 0 by 7 still counts as empty.
		return width == 0 && height == 0;
	}

	private float width;

	/**
	 * Get or sets width value.
	 */
	public float getWidth() {
		return this.width;
	}

	public void setWidth(float value) {
		this.width = value;
	}

	private float height;

	/**
	 * Get or sets height value.
	 */
	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	private float depth;

	/**
	 * Gets the depth value
	 *
	 * @return the depth value
	 */
	public final float getDepth() {
		return depth;
	}

	/**
	 * Set the depth value
	 *
	 * @param value depth value
	 */
	public final void setDepth(float value) {
		depth = value;
	}

	/**
	 * Compares two {@code FloatSize} objects. The result specifies whether values of the width,
	 * height and depth properties of the two {@code FloatSize} objects are equal.
	 *
	 * @param left  A size to compare.
	 * @param right A size to compare.
	 * @return {@code true} if values of the width, height and depth properties of the two
	 * {@code FloatSize} objects are equal; otherwise, {@code false}.
	 */
	public static boolean isSameAs(FloatSize left, FloatSize right) {
		// Depth takes part in the comparison but the runtime type does not. Both arguments must be
		// non-null.
		return left.width == right.width && left.height == right.height && left.depth == right.depth;
	}

	/**
	 * Compares two {@code FloatSize} objects for inequality.
	 *
	 * @param left  A size to compare.
	 * @param right A size to compare.
	 * @return {@code true} if values of the width, height and depth properties of the two
	 * {@code FloatSize} objects are not equal; otherwise, {@code false}.
	 */
	public static boolean isNotSameAs(FloatSize left, FloatSize right) {
		return !isSameAs(left, right);
	}

	/**
	 * Compares the specified object to this instance.
	 *
	 * @param obj The Object value to compare.
	 * @return {@code true} if the object is a {@code FloatSize} of the same type with equal values.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!TypeUtils.isInstance(obj, FloatSize.class)) {
			return false;
		}
		FloatSize size = TypeUtils.cast(obj, FloatSize.class);
		// Unlike isSameAs, this also requires the same runtime class, so a subclass with equal
		// values is not equal.
		return size.width == width && size.height == height && size.depth == depth
				&& ObjectUtils.getType(size).isEqual(ObjectUtils.getType(this));
	}

	/**
	 * Compute hash code.
	 *
	 * @return Hash code;
	 */
	@Override
	public int hashCode() {
		// Fractions are truncated and depth is ignored, so equal objects still share a hash. For
		// example, 2.9 by 3.1 hashes as 2 XOR 3, which is 1.
		return (int) width ^ (int) height;
	}

	/**
	 * Produce string from the size.
	 *
	 * @return Size as string.
	 */
	@Override
	public String toString() {
		// Depth is not included in the text. The invariant culture fixes the decimal separator.
		return StringUtils.concat(new String[]{"{Width=", FloatParser.toString(width, CultureInfo2.getInvariantCulture()), ", Height=", FloatParser.toString(height, CultureInfo2.getInvariantCulture()), "}"});
	}

	/**
	 * Copy object
	 *
	 * @param dst Destination object
	 */
	public void copyTo(FloatSize dst) {
		FloatSize src = this;
		dst.width = src.width;
		dst.height = src.height;
		// Depth is copied too, so copy() keeps all three values.
		dst.depth = src.depth;
	}

	/**
	 * Creates copy of the object.
	 *
	 * @return Clone of the object
	 */
	public FloatSize copy() {
		FloatSize s = new FloatSize();
		copyTo(s);
		return s;
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object token) {
		// The token must be a FloatSize, otherwise ClassCastException is thrown.
		copyTo((FloatSize) token);
	}
}
