package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.core.graphics.shared.drawing.collections.Array;
import com.belvovio.comparison.internal.core.graphics.shared.drawing.enums.BrushDataFlags;
import com.belvovio.comparison.internal.core.graphics.shared.drawing.enums.WrapMode;
import com.belvovio.comparison.internal.core.graphics.shared.drawing.text.TextBuffer;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * The BrushData object specifies a gradient brush that can be used to fill the shape.
 */
public class BrushData extends ExtType {
	/**
	 * Data presence is signalled through these flags; nothing in this class checks them against
	 * which fields are actually set.
	 */
	private long flags;
	private long wrapMode;
	private ArgbColor centerColor;
	private PointFRecord centerPoint;
	/**
	 * Kept apart from surroundingColors; nothing here checks that the array length matches this
	 * count.
	 */
	private long surroundingColorCount;
	private ArgbColor[] surroundingColors;
	private AbstractSizedRecord boundaryData;
	private PathGradientOptionalData optionalData;

	/**
	 * @return Flags that specify data present in the object
	 */
	public final long getFlags() {
		return flags;
	}

	public final void setFlags(long value) {
		flags = value;
	}

	/**
	 * @return Rendering state of the shape
	 */
	public final long getWrapMode() {
		return wrapMode;
	}

	public final void setWrapMode(long value) {
		wrapMode = value;
	}

	/**
	 * @return Color of the center point of a gradient
	 */
	public final ArgbColor getCenterColor() {
		return centerColor;
	}

	public final void setCenterColor(ArgbColor value) {
		centerColor = value;
	}

	/**
	 * @return The center point of a gradient
	 */
	public final PointFRecord getCenterPoint() {
		return centerPoint;
	}

	public final void setCenterPoint(PointFRecord value) {
		centerPoint = value;
	}

	/**
	 * @return Number of surrounding colors
	 */
	public final long getSurroundingColorCount() {
		return surroundingColorCount;
	}

	public final void setSurroundingColorCount(long value) {
		surroundingColorCount = value;
	}

	/**
	 * @return ArgbColor array of SurroundingColorCount entries specifying a color gradient
	 */
	public final ArgbColor[] getSurroundingColors() {
		// A zero count overrides the stored array, so callers get a new empty array even if one
		// was set. Otherwise the stored array itself is returned, which may be null.
		if (surroundingColorCount == 0) {
			return new ArgbColor[0];
		}

		return surroundingColors;
	}

	public final void setSurroundingColors(ArgbColor[] colors) {
		surroundingColors = colors;
	}

	/**
	 * Specifies the boundary of the gradient area.
	 */
	public final AbstractSizedRecord getBoundaryData() {
		return boundaryData;
	}

	public final void setBoundaryData(AbstractSizedRecord value) {
		boundaryData = value;
	}

	/**
	 * @return Object specifying the boundary of the gradient area and pattern
	 */
	public final PathGradientOptionalData getOptionalData() {
		return optionalData;
	}

	public final void setOptionalData(PathGradientOptionalData value) {
		optionalData = value;
	}

	/**
	 * Returns a {@link String} that represents the current {@link Object}.
	 *
	 * @return A {@link String} that represents the current {@link Object}.
	 */
	@Override
	public String toString() {
		TextBuffer buffer = new TextBuffer();
		// Goes through the getter, so a zero count prints an empty list. Every entry, including
		// the last, is followed by ", ".
		for (ArgbColor color : getSurroundingColors()) {
			buffer.append(StringUtil.concat(color.toString(), ", " ));
		}

		return StringUtil.format("BrushDataFlags: {0}, WrapMode: {1}, CenterColor: {2}, CenterPointF: {3}, SurroundingColorCount: {4}, SurroundingColor: [{5}], BoundaryData: {6}, OptionalData: {7}",
				EnumNameUtils.getName(BrushDataFlags.class, this.flags),
				EnumNameUtils.getName(WrapMode.class, this.wrapMode),
				this.centerColor,
				this.centerPoint,
				surroundingColorCount,
				buffer,
				this.boundaryData,
				this.optionalData);
	}

	/**
	 * Compares the stored colors array directly rather than through getSurroundingColors, so the
	 * zero-count shortcut does not apply here.
	 */
	protected final boolean isEqualTo(BrushData other) {
		return this.flags == other.flags
				&& this.wrapMode == other.wrapMode
				&& ShapeTypeUtils.areEqual(this.centerColor, other.centerColor)
				&& ShapeTypeUtils.areEqual(this.centerPoint, other.centerPoint)
				&& this.surroundingColorCount == other.surroundingColorCount
				&& Array.equals(this.surroundingColors, other.surroundingColors)
				&& ShapeTypeUtils.areEqual(this.boundaryData, other.boundaryData)
				&& ShapeTypeUtils.areEqual(this.optionalData, other.optionalData);
	}

	@Override
	public boolean equals(Object obj) {
		if (ShapeTypeUtils.referenceEquals(null, obj)) {
			return false;
		}

		if (ShapeTypeUtils.referenceEquals(this, obj)) {
			return true;
		}

		// Both sides must report the same type from getType; unlike an instanceof test, this check
		// is not widened to related classes.
		if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
			return false;
		}

		return this.isEqualTo((BrushData) obj);
	}

	@Override
	public int hashCode() {
		// Covers the same fields as isEqualTo, so equal objects hash alike. The long fields
		// contribute only their low 32 bits.
		int hashCode = (int) this.flags;
		hashCode = (hashCode * 397) ^ (int) this.wrapMode;
		hashCode = (hashCode * 397) ^ (this.centerColor != null ? this.centerColor.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (this.centerPoint != null ? this.centerPoint.hashCode() : 0);
		hashCode = (hashCode * 397) ^ ((int) this.surroundingColorCount);
		hashCode = (hashCode * 397) ^ (this.surroundingColors != null ? ArrayBase.wrap(surroundingColors).hashCode() : 0);
		hashCode = (hashCode * 397) ^ (this.boundaryData != null ? this.boundaryData.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (this.optionalData != null ? this.optionalData.hashCode() : 0);
		return hashCode;
	}

	/**
	 * @return Size in bytes
	 */
	@Override
	public int byteSize() {
		// 24 fixed bytes plus 4 per surrounding color. The count is read as unsigned 32-bit and
		// the product is wrapped to 32 bits. Example: a count of 3 gives 24 + 12 = 36, before
		// boundary and optional data are added.
		int size = (int) (6 * 4 + ((this.surroundingColorCount & 0xFFFFFFFFL) * 4L & 0xFFFFFFFFL));
		if (this.boundaryData != null) {
			size += this.boundaryData.byteSize();
		}

		if (this.optionalData != null) {
			size += this.optionalData.byteSize();
		}

		return size;
	}
}
