package com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

/**
 * Reference Entry to resolve parent context,
 * reference between fragments in the Document File Tree,
 * direct members of the fragment
 */
public class ReferenceEntry
{
	private final ObjectId source;
	private final ObjectId target;
	private final Iterable<ObjectId> members;

	/**
	 * Nothing is copied. The members iterable is held as passed, so later changes to it show
	 * through.
	 */
	public ReferenceEntry(ObjectId identifier, ObjectId targetId, Iterable<ObjectId> nodeMembers)
	{
		source = identifier;
		target = targetId;
		members = nodeMembers;
	}

	/**
	 * target context
	 */
	public final ObjectId getTarget()
	{
		return target;
	}

	/**
	 * members of the context
	 */
	public final Iterable<ObjectId> getMembers()
	{
		return members;
	}
}
