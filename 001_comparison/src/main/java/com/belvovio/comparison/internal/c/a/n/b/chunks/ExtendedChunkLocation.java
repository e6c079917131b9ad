/*
 * Extends a chunk location with a second type id that takes part in equality and in hashing,
 * alongside the type, offset, length and size.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.document.render.engine.base.runtime.Copyable;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.Equality;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.LongHelper;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public class ExtendedChunkLocation extends ChunkLocation implements Copyable<ExtendedChunkLocation> {
	private final ObjectId secondaryType;

	public ExtendedChunkLocation(ObjectId chunkType, ObjectId secondaryType, long offset, long length, long size) {
		super(chunkType, offset, length, size);
		this.secondaryType = secondaryType;
	}

	public final ObjectId getSecondaryType() {
		return this.secondaryType;
	}

	public final boolean isExtendedEqualTo(ExtendedChunkLocation other) {
		// Reuses the base comparison of the four fields, then compares the second type through
		// Equality.areEqual.
		if (!super.isEqualTo(other)) {
			return false;
		}

		return Equality.areEqual(this.getSecondaryType(), other.getSecondaryType());
	}

	@Override
	public boolean equals(Object obj) {
		if (Equality.referenceEquals(null, obj)) {
			return false;
		}

		// This exact type check replaces the base equals, so no identity shortcut is taken and an
		// extended location never equals a plain or sized one.
		if (Equality.getType(obj) != Equality.getType(this)) {
			return false;
		}

		return isExtendedEqualTo((ExtendedChunkLocation) obj);
	}

	@Override
	public int hashCode() {
		// Uses the same 397 fold as the base class with the second type inserted right after the
		// first; a null id adds 0.
		return ((((((((getChunkType() != null) ? getChunkType().hashCode() : 0) * 397) ^ ((getSecondaryType() != null) ? getSecondaryType().hashCode() : 0)) * 397) ^ LongHelper.hash(this.getOffset())) * 397) ^ LongHelper.hash(this.getLength())) * 397 ^ LongHelper.hash(this.getSize());
	}
}
