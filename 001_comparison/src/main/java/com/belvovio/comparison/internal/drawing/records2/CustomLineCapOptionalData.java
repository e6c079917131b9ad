package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

/**
 * CustomLineCapOptionalData object specifies the custom line cap  for aligning a fill or stroke.
 */
public class CustomLineCapOptionalData extends ObjectDataBase {
	private FillData fillData;
	private FillRecord strokeData;

	/**
	 * Specifies the filling state of a custom line cap
	 */
	public final FillData getFillData() {
		return fillData;
	}

	public final void setFillData(FillData value) {
		fillData = value;
	}

	/**
	 * Object, which specifies the line cap for aligning a custom line cap
	 */
	public final FillRecord getStrokeData() {
		return strokeData;
	}

	public final void setStrokeData(FillRecord value) {
		strokeData = value;
	}

	/**
	 * Equality covers exactly the two optional parts; hashCode uses the same pair.
	 */
	protected final boolean isEqualTo(CustomLineCapOptionalData other) {
		return ShapeTypeUtils.areEqual(this.fillData, other.fillData)
				&& ShapeTypeUtils.areEqual(this.strokeData, other.strokeData);
	}

	@Override
	public boolean equals(Object obj) {
		if (ShapeTypeUtils.referenceEquals(null, obj)) return false;

		if (ShapeTypeUtils.referenceEquals(this, obj)) return true;

		if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) return false;

		return this.isEqualTo(((CustomLineCapOptionalData) obj));
	}

	@Override
	public int hashCode() {
		int hashCode = (fillData != null ? fillData.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (strokeData != null ? strokeData.hashCode() : 0);
		return hashCode;
	}

	/**
	 * @return Size in bytes
	 */
	@Override
	public int byteSize() {
		// Both parts are optional, and a missing one adds 0, so an empty object is 0 bytes.
		int size = 0;

		if (this.fillData != null) {
			size += this.fillData.byteSize();
		}

		if (this.strokeData != null) {
			size += this.strokeData.byteSize();
		}

		return size;
	}
}
