/*
 * Child list for a node that wraps a plain list and keeps each child's parent field in step with
 * it. Adding, inserting or replacing a child sets its parent to the owning node. Clearing the
 * list, or replacing an entry, resets the old child's parent to null. Reads, lookups and removals
 * pass straight to the wrapped list, and each child is cast to AbstractNode whenever its parent is
 * set.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

final class NodeChildren implements com.belvovio.comparison.internal.c.a.pd.e.hq.d {

	private ChildNode owner;

	private com.belvovio.comparison.internal.c.a.pd.e.hq.d<ChildNode> items;

	public NodeChildren(ChildNode owner) {
		this.items = new com.belvovio.comparison.internal.c.a.pd.e.hq.i<ChildNode>();
		this.owner = owner;
	}

	@Override
	public final com.belvovio.comparison.internal.c.a.pd.e.hq.b<ChildNode> eX() {
		return this.items.eX();
	}

	@Override
	public final void clear() {
		// Parents are reset while the items can still be reached, before the list is emptied.
		for (int itemIndex = 0; itemIndex < this.items.size(); itemIndex++) {
			((AbstractNode)this.items.get_Item(itemIndex)).parent = null;
		}
		this.items.clear();
	}
	@Override
	public final int size() {
		return this.items.size();
	}
	@Override
	public final void removeAt(int index) {
		this.items.removeAt(index);
	}

	public final ChildNode getChild(int index) {
		return this.items.get_Item(index);
	}

	/**
	 * The child being replaced loses its parent, and the new one gets the owner. The old item at
	 * index is read before anything is stored.
	 */
	@Override
	public final void set_Item(int index, Object value) {
		ChildNode child = (ChildNode)value;
		((AbstractNode)this.items.get_Item(index)).parent = null;
		((AbstractNode)child).parent = this.owner;
		this.items.set_Item(index, child);
	}
	@Override
	public final Object get_Item(int index) {
		return this.getChild(index);
	}

	/**
	 * Sets the parent only when it differs from the owner, then inserts. The previous parent's
	 * list is not changed here.
	 */
	@Override
	public final void insertItem(int index, Object value) {
		ChildNode child = (ChildNode)value;
		if (child.getParent() != this.owner) {
			((AbstractNode)child).parent = this.owner;
		}
		this.items.insertItem(index, child);
	}

	@Override
	public final int indexOfItem(Object value) {
		return this.items.indexOfItem((ChildNode)value);
	}
	@Override
	public final boolean removeItem(Object item) {
		return this.items.removeItem((ChildNode)item);
	}

	@Override
	public final void copyToTArray(Object[] array, int arrayIndex) {
		this.items.copyToTArray((ChildNode[])array, arrayIndex);
	}
	@Override
	public final boolean containsItem(Object item) {
		return this.items.containsItem((ChildNode)item);
	}
	/**
	 * Uses the same parent rule as insertItem, but appends at the end.
	 */
	@Override
	public final void addItem(Object value) {
		ChildNode node = (ChildNode)value;
		if (node.getParent() != this.owner) {
			((AbstractNode)node).parent = this.owner;
		}
		this.items.addItem(node);
	}

	/**
	 * Returns the wrapped list's iterator, the same one that iterator and the visit loops use.
	 */
	@Override
	public final com.belvovio.comparison.internal.c.a.pd.e.hp.g eY() {
		return this.eX();
	}
	@Override
	public final Iterator iterator() {
		return this.eX();
	}
}
