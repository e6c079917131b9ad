/*
 * Holds an owner id with read-only views of type ids and value pairs, and compares groups by owner
 * and by both sequences in order. equals admits only objects of exactly the same runtime type
 * before it delegates to isEqualTo.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.Copyable;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.Equality;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.render.engine.system.collections.ObjectModel.ReadOnlyCollection;

public class ChunkGroup extends ObjectNode implements Copyable<ChunkGroup> {
	private final ReadOnlyCollection<ObjectId> types;

	private final ReadOnlyCollection<ValuePair> children;

	private final ObjectId owner;

	/**
	 * Only read-only wrappers of the incoming lists are kept as fields, so the group itself offers
	 * no way to add items after construction.
	 */
	public ChunkGroup(IGenericList<ObjectId> types, IGenericList<ValuePair> children, ObjectId owner) {
		this.types = new ReadOnlyCollection<ObjectId>(types);
		this.children = new ReadOnlyCollection<ValuePair>(children);
		this.owner = owner;
	}

	public final ReadOnlyCollection<ObjectId> getTypes() {
		return types;
	}

	public final ReadOnlyCollection<ValuePair> getChildren() {
		return children;
	}

	public final ObjectId getOwner() {
		return owner;
	}

	/**
	 * Returns true at once for the same instance and false for null, then compares owner, children
	 * and types, with each sequence checked element by element.
	 */
	public final boolean isEqualTo(ChunkGroup other) {
		if (Equality.referenceEquals(this, other)) {
			return true;
		}

		if (Equality.referenceEquals(null, other)) {
			return false;
		}

		return Equality.areEqual(this.getOwner(), other.getOwner())
			&& ArrayUtil.sequenceEqual(this.getChildren(), other.getChildren())
			&& ArrayUtil.sequenceEqual(this.getTypes(), other.getTypes());
	}

	@Override
	public boolean equals(Object obj) {
		if (Equality.referenceEquals(null, obj)) {
			return false;
		}

		if (Equality.getType(obj) != Equality.getType(this)) {
			return false;
		}

		return isEqualTo((ChunkGroup) obj);
	}

	@Override
	public int hashCode() {
		// Hashes the owner and the types but not the children, so groups that differ only in
		// children can collide; a null owner counts as 0.
		return (((getOwner() != null) ? getOwner().hashCode() : 0) * 397) ^ this.getTypes().hashCode();
	}
}
