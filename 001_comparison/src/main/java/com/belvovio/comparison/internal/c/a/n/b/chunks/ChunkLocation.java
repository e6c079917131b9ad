/*
 * Records where a chunk of a given type sits, with its offset, length and size all fixed at
 * construction. The protected isEqualTo compares these four fields. The sized and extended
 * subclasses reuse it and each adds one field.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.document.render.engine.base.runtime.Equality;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.LongHelper;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public class ChunkLocation extends ObjectNode {
	private final ObjectId chunkType;
	private final long offset;
	private final long length;
	private final long size;

	public ChunkLocation(ObjectId chunkType, long offset, long length, long size) {
		this.chunkType = chunkType;
		this.offset = offset;
		this.length = length;
		this.size = size;
	}

	public final ObjectId getChunkType() {
		return this.chunkType;
	}

	public final long getOffset() {
		return this.offset;
	}

	public final long getLength() {
		return this.length;
	}

	public final long getSize() {
		return this.size;
	}

	/**
	 * Does no null or type check, so callers must pass a non-null instance already known to be of
	 * a matching type.
	 */
	protected final boolean isEqualTo(ChunkLocation other) {
		return Equality.areEqual(this.getChunkType(), other.getChunkType())
			&& this.getOffset() == other.getOffset()
			&& this.getLength() == other.getLength()
			&& this.getSize() == other.getSize();
	}

	@Override
	public boolean equals(Object obj) {
		if (Equality.referenceEquals(null, obj)) {
			return false;
		}

		if (Equality.referenceEquals(this, obj)) {
			return true;
		}

		// Compares exact runtime types, so a plain location never equals a subclass instance, even
		// when all four fields match.
		if (Equality.getType(obj) != Equality.getType(this)) {
			return false;
		}

		return isEqualTo((ChunkLocation) obj);
	}

	@Override
	public int hashCode() {
		// Folds the four fields from left to right, multiplying the running value by 397 before
		// each XOR; a null type contributes 0.
		return ((((((getChunkType() != null) ? getChunkType().hashCode() : 0) * 397) ^ LongHelper.hash(this.getOffset())) * 397) ^ LongHelper.hash(this.getLength())) * 397 ^ LongHelper.hash(this.getSize());
	}
}
