package com.belvovio.comparison.internal.emf.records;

import com.belvovio.comparison.internal.core.lib.common.dotnet.system.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.lib.common.dotnet.system.ObjectHelper;

/**
 * Region bounds record holding rectangle x, y, width and height, plus count and stride. Equality
 * and hashing use exactly these six ints.
 */
public class EmfRegionBounds extends EmfRecordBase {

	/**
	 * Gets all fields related to x value of bound rectangle.
	 * 
	 */
	private int x;

	public final int getX() {
		return x;
	}

	public final void setX(int value) {
		this.x = value;
	}

	/**
	 * Gets all fields related to y value of bound rectangle.
	 * 
	 */
	private int y;

	public final int getY() {
		return y;
	}

	public final void setY(int value) {
		this.y = value;
	}

	/**
	 * Gets all fields related to width of bound rectangle.
	 * 
	 */
	private int width;

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int value) {
		this.width = value;
	}

	/**
	 * Gets all fields related to height of bound rectangle.
	 * 
	 */
	private int height;

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int value) {
		this.height = value;
	}

	/**
	 * Gets all fields related to count.
	 * 
	 */
	private int count;

	public final int getCount() {
		return count;
	}

	public final void setCount(int value) {
		this.count = value;
	}

	/**
	 * Gets all fields related to stride.
	 * 
	 */
	private int stride;

	public final int getStride() {
		return stride;
	}

	public final void setStride(int value) {
		this.stride = value;
	}

	/**
	 * 	
	 * Returns a value indicating whether the specified object is EmfRegionBounds object and equal to this one.
	 * 
	 * @param other
	 *            Objects to compare.
	 *            
	 * @return True if the specified object is EmfRegionBounds object and equal to this one; otherwise, false.
	 */
	protected final boolean equalsFields(EmfRegionBounds other) {
		return (this.x == other.x) && (this.y == other.y) && (this.width == other.width)
				&& (this.height == other.height) && (this.count == other.count) && (this.stride == other.stride);
	}

	/**
	 * Returns a value indicating whether the specified object is a EmfRegionBounds object and equal to
	 * this one.
	 * 
	 * @param obj
	 *            Objects to compare.
	 * @return True if the specified object is EmfRegionBounds object and equal to this one; otherwise,
	 *         false.
	 */
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		// The runtime classes must match exactly, so a subclass instance never equals an
		// EmfRegionBounds, which keeps equals symmetric.
		if (ObjectHelper.getClassOf(obj) != ObjectHelper.getClassOf(this)) {
			return false;
		}
		return this.equalsFields((EmfRegionBounds) obj);
	}

	/**
	 * Returns the hash code for this instance.
	 * 
	 * @return The hash code for this object.
	 */
	public int hashCode() {
		// This uses the same multiply-by-397-then-XOR fold over the same six fields that
		// equalsFields compares. x and y go in directly, while the other four pass through
		// hashInt. Overflow wraps silently.
		return ((((this.x * 397 ^ this.y) * 397 ^ HeaderOnlyRecordData.hashInt(this.width)) * 397
			^ HeaderOnlyRecordData.hashInt(this.height)) * 397
				^ HeaderOnlyRecordData.hashInt(this.count)) * 397
					^ HeaderOnlyRecordData.hashInt(this.stride);
	}
}
