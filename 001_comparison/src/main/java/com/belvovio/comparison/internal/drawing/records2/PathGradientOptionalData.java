package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * PathGradientData object specifies a gradient area and pattern
 */
public class PathGradientOptionalData extends ObjectDataBase {
	private TransformMatrix transformMatrix;
	private BlendRecord blendPattern;
	private FocusScalesRecord focusScaleData;

	/**
	 * @return The transformation matrix to transform the gradient represented by the Brush
	 */
	public final TransformMatrix getTransformMatrix() {
		return transformMatrix;
	}

	public final void setTransformMatrix(TransformMatrix value) {
		transformMatrix = value;
	}

	/**
	 * @return Represents the blending pattern of colors for the gradient
	 */
	public final BlendRecord getBlendPattern() {
		return blendPattern;
	}

	public final void setBlendPattern(BlendRecord value) {
		blendPattern = value;
	}

	/**
	 * @return Focus and scale properties of the Brush
	 */
	public final FocusScalesRecord getFocusScaleData() {
		return focusScaleData;
	}

	public final void setFocusScaleData(FocusScalesRecord value) {
		focusScaleData = value;
	}

	/**
	 * Covers all three optional parts, the same set that hashCode and byteSize use.
	 */
	protected final boolean isEqualTo(PathGradientOptionalData other) {
		return ShapeTypeUtils.areEqual(this.transformMatrix, other.transformMatrix)
				&& ShapeTypeUtils.areEqual(this.blendPattern, other.blendPattern)
				&& ShapeTypeUtils.areEqual(this.focusScaleData, other.focusScaleData);
	}

	@Override
	public boolean equals(Object obj) {
		if (ShapeTypeUtils.referenceEquals(null, obj)) return false;

		if (ShapeTypeUtils.referenceEquals(this, obj)) return true;

		// Both sides must report the same type from getType; this is stricter than an instanceof
		// test.
		if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) return false;

		return this.isEqualTo(((PathGradientOptionalData) obj));
	}

	@Override
	public int hashCode() {
		// Each absent part hashes as 0. Parts are folded in with the factor 397.
		int hashCode = (transformMatrix != null ? transformMatrix.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (blendPattern != null ? blendPattern.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (focusScaleData != null ? focusScaleData.hashCode() : 0);
		return hashCode;
	}

	/**
	 * @return Size in bytes
	 */
	@Override
	public int byteSize() {
		// Every part is optional, and an absent one adds nothing, so an object with no parts
		// reports 0 bytes. The total does not depend on the order of these checks.
		int size = 0;

		if (this.transformMatrix != null) {
			size += this.transformMatrix.byteSize();
		}

		if (this.focusScaleData != null) {
			size += this.focusScaleData.byteSize();
		}

		if (this.getBlendPattern() != null) {
			size += this.blendPattern.byteSize();
		}

		return size;
	}

	/**
	 * Returns a String that represents the current object.
	 *
	 * @return A String that represents the current object.
	 */
	@Override
	public String toString() {
		return StringUtil.format("TransformMatrix: {0}, BlendPattern: {1}, FocusScaleData: {2}",
				transformMatrix, blendPattern, focusScaleData);
	}
}
