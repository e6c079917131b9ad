/*
 * Adds a weight to a chunk location; the weight counts in equality and sits in the hash between
 * offset and length.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.document.render.engine.base.runtime.Copyable;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.LongHelper;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public class SizedChunkLocation extends ChunkLocation implements Copyable<SizedChunkLocation> {
	private final long weight;

	public SizedChunkLocation(ObjectId chunkType, long weight, long offset, long length, long size) {
		super(chunkType, offset, length, size);
		this.weight = weight;
	}

	public final long getWeight() {
		return this.weight;
	}

	public final boolean isSizedEqualTo(SizedChunkLocation other) {
		if (!super.isEqualTo(other)) {
			return false;
		}

		// The base comparison of type, offset, length and size must pass before the weight is
		// compared.
		return this.getWeight() == other.getWeight();
	}

	@Override
	public boolean equals(Object obj) {
		// The base equals has already turned away null and other runtime types, so the cast below
		// cannot fail.
		if (!super.equals(obj)) {
			return false;
		}

		return isSizedEqualTo((SizedChunkLocation) obj);
	}

	@Override
	public int hashCode() {
		// Folds the type, offset, weight, length and size in that order, multiplying the running
		// value by 397 before each XOR.
		return ((((((((getChunkType() != null) ? getChunkType().hashCode() : 0) * 397) ^ LongHelper.hash(this.getOffset())) * 397) ^ LongHelper.hash(this.getWeight())) * 397) ^ LongHelper.hash(this.getLength())) * 397 ^ LongHelper.hash(this.getSize());
	}
}
