package com.belvovio.comparison.internal.mapping;

import com.belvovio.comparison.internal.core.shared.graphics.model.types.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Provides storage for transformational elements.
 */
class NodeArrayHolder extends DataObject implements Cloneable
{
	/**
	 * Collection of transformational elements.
	 */
	CharArrayPair[] nodes;

	/**
	 * Initializes a new instance of the NodeArrayHolder class.
	 */
	public NodeArrayHolder()
	{
	}

	/**
	 * Copies to the specified object.
	 */
	public void copyTo(NodeArrayHolder obj)
	{
		// Only the array reference moves, so the copy shares the same CharArrayPair elements and
		// copy() does not isolate them.
		obj.nodes = this.nodes;
	}

	/**
	 * Creates a copy of this instance.
	 */
	public NodeArrayHolder copy()
	{
		NodeArrayHolder obj = new NodeArrayHolder();
		copyTo(obj);
		return obj;
	}

	/**
	 * Creates a copy of this instance.
	 */
	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean contentEquals(NodeArrayHolder other)
	{
		// Two holders are equal when ObjectUtils.areEqual accepts their node arrays.
		return ObjectUtils.areEqual(other.nodes, this.nodes);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof NodeArrayHolder)) return false;
		return contentEquals((NodeArrayHolder) obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Creates a copy of this instance.
	 */
	@Override
	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * Copies to the specified object.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		// Throws ClassCastException when obj is not a NodeArrayHolder.
		this.copyTo((NodeArrayHolder) obj);
	}
}
