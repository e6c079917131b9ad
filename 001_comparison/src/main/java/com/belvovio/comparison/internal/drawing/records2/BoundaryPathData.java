/*
 * Pairs a path record with a separately stored byte count for it, and gives them value equality, a
 * matching hash and a computed serialized size. Equality and hashing use both fields, but byteSize
 * derives the size from the path itself rather than from the stored count.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Specifies the boundary of the gradient area
 */
public final class BoundaryPathData extends AbstractSizedRecord {
	private PathRecord boundaryPath;
	private int boundaryPathSize;

	public final PathRecord getBoundaryPath() {
		return boundaryPath;
	}

	public final void setBoundaryPath(PathRecord value) {
		boundaryPath = value;
	}

	/**
	 * The size of the boundary path in bytes
	 */
	public final int getBoundaryPathSize() {
		return boundaryPathSize;
	}

	public final void setBoundaryPathSize(int value) {
		boundaryPathSize = value;
	}

	private boolean isEqualTo(BoundaryPathData other) {
		return ShapeTypeUtils.areEqual(boundaryPath, other.boundaryPath) && boundaryPathSize == other.boundaryPathSize;
	}

	@Override
	public boolean equals(Object obj) {
		if (ShapeTypeUtils.referenceEquals(null, obj)) {
			return false;
		}

		if (ShapeTypeUtils.referenceEquals(this, obj)) {
			return true;
		}

		if (!TypeChecks.isInstanceOf(obj, BoundaryPathData.class)) {
			return false;
		}

		return this.isEqualTo(((BoundaryPathData) obj));
	}

	@Override
	public int hashCode() {
		// Multiplication binds before XOR, so with a null path and a size of 10 the hash is 0 *
		// 397 ^ 10 = 10.
		return (boundaryPath != null ? boundaryPath.hashCode() : 0) * 397 ^ boundaryPathSize;
	}

	/**
	 * @return Size in bytes
	 */
	@Override
	public int byteSize() {
		// Four bytes for the size field plus the path's own size. The path must be set first,
		// because it is dereferenced here.
		return 4 + this.boundaryPath.byteSize();
	}

	@Override
	public String toString() {
		return StringUtil.format("BoundaryPathData: {0}, BoundaryPathSize: {1}", boundaryPath, boundaryPathSize);
	}
}
