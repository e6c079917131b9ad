package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.core.graphics.shared.drawing.enums.CustomLineCapDataFlags;
import com.belvovio.comparison.internal.core.graphics.shared.drawing.enums.LineCap;
import com.belvovio.comparison.internal.core.graphics.shared.drawing.enums.LineJoin;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * CustomLineCapData type specifies all the data for a custom cap style
 */
public class CustomLineCapData extends CustomLineCap {
	private long flags;
	private long baseCap;
	private float baseInset;
	private long strokeStartCap;
	private long strokeEndCap;
	/**
	 * Held as int, while the cap fields are long. hashCode uses it without a cast.
	 */
	private int strokeJoin;
	private float strokeMiterLimit;
	private float widthScale;
	private PointFRecord fillHotSpot;
	private PointFRecord strokeHotSpot;
	private CustomLineCapOptionalData optionalData;

	/**
	 * Flags that specify attributes of the custom line cap
	 */
	public final long getFlags() {
		return flags;
	}

	public final void setFlags(long value) {
		flags = value;
	}

	/**
	 * Base line cap style for this CustomLineCap object, option of LineCap enumeration
	 */
	public final long getBaseCap() {
		return baseCap;
	}

	public final void setBaseCap(long value) {
		baseCap = value;
	}

	/**
	 * Specifies how stroke line joints fill and stroke custom line caps.
	 */
	public final float getBaseInset() {
		return baseInset;
	}

	public final void setBaseInset(float value) {
		baseInset = value;
	}

	/**
	 * Specifies the start cap type of stroke custom line cap, option of LineCap enumeration
	 */
	public final long getStrokeStartCap() {
		return strokeStartCap;
	}

	public final void setStrokeStartCap(long value) {
		strokeStartCap = value;
	}

	/**
	 * Specifies the end cap type of stroke custom line cap, option of LineCap enumeration
	 */
	public final long getStrokeEndCap() {
		return strokeEndCap;
	}

	public final void setStrokeEndCap(long value) {
		strokeEndCap = value;
	}

	/**
	 * Specifies the stroke line join type of stroke custom line cap, option of LineJoin enumeration
	 */
	public final int getStrokeJoin() {
		return strokeJoin;
	}

	public final void setStrokeJoin(int value) {
		strokeJoin = value;
	}

	/**
	 * Specifies how acute stroke line joins are created for stroke custom line caps.
	 */
	public final float getStrokeMiterLimit() {
		return strokeMiterLimit;
	}

	public final void setStrokeMiterLimit(float value) {
		strokeMiterLimit = value;
	}

	/**
	 * Width scaling on the fill and stroke custom line caps
	 */
	public final float getWidthScale() {
		return widthScale;
	}

	public final void setWidthScale(float value) {
		widthScale = value;
	}

	/**
	 * Distance from fill end of the borderline of the custom made fill line cap. 
	 * Only applicable if the CustomLineCapData type specifies a custom made brush line cap.
	 */
	public final PointFRecord getFillHotSpot() {
		return fillHotSpot;
	}

	public final void setFillHotSpot(PointFRecord value) {
		fillHotSpot = value;
	}

	/**
	 * Distance from stroke end of the borderline of the custom made stroke line cap. 
	 * Only applicable if the CustomLineCapData specifies a custom created custom line cap
	 */
	public final PointFRecord getStrokeHotSpot() {
		return strokeHotSpot;
	}

	public final void setStrokeHotSpot(PointFRecord value) {
		strokeHotSpot = value;
	}

	/**
	 * Specifies the line cap for aligning a fill or stroke, object.
	 */
	public final CustomLineCapOptionalData getOptionalData() {
		return optionalData;
	}

	public final void setOptionalData(CustomLineCapOptionalData value) {
		optionalData = value;
	}

	/**
	 * Returns a String that represents the current object.
	 *
	 * @return A String that represents the current object.
	 */
	@Override
	public String toString() {
		// Base cap and stroke join are printed by enum name. The start and end stroke caps are
		// printed as raw numbers.
		return StringUtil.format("[CustomLineCapDataFlags: {0}, BaseCap: {1}, BaseInset: {2}, StrokeStartCap: {3}, StrokeEndCap: {4}, StrokeJoin: {5}, StrokeMiterLimit: {6}, WidthScale: {7}, FillHotSpot: {8}, StrokeHotSpot: {9}, OptionalData: {10}]",
				EnumNameUtils.getName(CustomLineCapDataFlags.class, this.flags),
				EnumNameUtils.getName(LineCap.class, baseCap),
				baseInset,
				strokeStartCap,
				strokeEndCap,
				EnumNameUtils.getName(LineJoin.class, strokeJoin),
				strokeMiterLimit,
				widthScale,
				fillHotSpot,
				strokeHotSpot,
				optionalData);
	}

	/**
	 * The floats are compared through FloatHelper here and hashed through FloatHelper in hashCode.
	 * Change both together so that equal objects keep equal hashes.
	 */
	protected final boolean isEqualTo(CustomLineCapData other) {
		return this.flags == other.flags
				&& this.baseCap == other.baseCap
				&& FloatHelper.areEqual(this.baseInset, other.baseInset)
				&& this.strokeStartCap == other.strokeStartCap
				&& this.strokeEndCap == other.strokeEndCap
				&& this.strokeJoin == other.strokeJoin
				&& FloatHelper.areEqual(this.strokeMiterLimit, other.strokeMiterLimit)
				&& FloatHelper.areEqual(this.widthScale, other.widthScale)
				&& ShapeTypeUtils.areEqual(this.fillHotSpot, other.fillHotSpot)
				&& ShapeTypeUtils.areEqual(this.strokeHotSpot, other.strokeHotSpot)
				&& ShapeTypeUtils.areEqual(this.optionalData, other.optionalData);
	}

	@Override
	public boolean equals(Object obj) {
		if (ShapeTypeUtils.referenceEquals(null, obj)) return false;

		if (ShapeTypeUtils.referenceEquals(this, obj)) return true;

		// Both sides must report the same type from getType; this is stricter than an instanceof
		// test.
		if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) return false;

		return this.isEqualTo(((CustomLineCapData) obj));
	}

	@Override
	public int hashCode() {
		// Covers the same eleven fields as isEqualTo. Long fields contribute only their low 32
		// bits, and absent points or optional data hash as 0.
		int hashCode = (int) this.flags;
		hashCode = (hashCode * 397) ^ (int) this.baseCap;
		hashCode = (hashCode * 397) ^ FloatHelper.getHashCode(this.baseInset);
		hashCode = (hashCode * 397) ^ (int) this.strokeStartCap;
		hashCode = (hashCode * 397) ^ (int) this.strokeEndCap;
		hashCode = (hashCode * 397) ^ this.strokeJoin;
		hashCode = (hashCode * 397) ^ FloatHelper.getHashCode(this.strokeMiterLimit);
		hashCode = (hashCode * 397) ^ FloatHelper.getHashCode(this.widthScale);
		hashCode = (hashCode * 397) ^ (this.fillHotSpot != null ? this.fillHotSpot.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (this.strokeHotSpot != null ? this.strokeHotSpot.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (this.optionalData != null ? this.optionalData.hashCode() : 0);
		return hashCode;
	}

	/**
	 * @return Size in bytes
	 */
	@Override
	public int byteSize() {
		// 48 is the fixed part. It does not change with any field value, and only the optional
		// data adds to it.
		int size = 48;

		if (this.optionalData != null) {
			size += this.optionalData.byteSize();
		}

		return size;
	}
}
