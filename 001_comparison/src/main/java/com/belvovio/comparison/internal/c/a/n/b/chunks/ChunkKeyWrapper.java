/*
 * Wraps an ObjectId so that the wrapper's equality follows the key's own isEqual and its hash
 * follows the key's hashCode.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.document.render.engine.base.runtime.Equality;
import com.belvovio.comparison.internal.document.render.engine.base.context.ContextNode;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public final class ChunkKeyWrapper extends ContextNode {
	private ObjectId key;

	public ChunkKeyWrapper(ObjectId key) {
		this.key = key;
	}

	public final ObjectId getKey() {
		return this.key;
	}

	@Override
	public boolean equals(Object obj) {
		if (Equality.referenceEquals(null, obj)) {
			return false;
		}

		if (Equality.referenceEquals(this, obj)) {
			return true;
		}

		// Requires the exact runtime type; since the class is final, this only turns away objects
		// of other classes.
		if (Equality.getType(obj) != Equality.getType(this)) {
			return false;
		}

		return isEqualTo((ChunkKeyWrapper) obj);
	}

	public final boolean isEqualTo(ChunkKeyWrapper obj) {
		if (Equality.referenceEquals(null, obj)) {
			return false;
		}

		if (Equality.referenceEquals(this, obj)) {
			return true;
		}

		// The key of this wrapper is dereferenced directly, so it must be non-null for equality,
		// and hashing, to work.
		return this.getKey().isEqual(obj.getKey());
	}

	@Override
	public int hashCode() {
		return this.getKey().hashCode();
	}
}
