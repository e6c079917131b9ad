/*
 * Stores the RenderableNode values that a ContainerNode computes as its children, exposed through
 * INodeValueList for index, size and enumeration. Values are added only through the
 * package-private addValue, which getChildren calls in document order. ContainerNodeList.findNode
 * relies on containsValue to locate the entry that covers a node.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.formats.shapes.collections.ObjectEnumerator;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.ArrayBase;

import java.util.Iterator;

public final class NodeValueList extends ParentHolder<ContainerNode> implements INodeValueList {
	private final ItemList<RenderableNode> values = new ItemList<RenderableNode>();

	NodeValueList(ContainerNode parent) {
		super(parent);
	}

	@Override
	public final RenderableNode getValue(int index) {
		return this.values.get_Item(index);
	}

	@Override
	public final int size() {
		return this.values.size();
	}

	final boolean containsValue(RenderableNode value) {
		return this.values.containsItem(value);
	}

	/**
	 * Appends without a duplicate check. getChildren adds each document position once per build,
	 * so a value repeats only if the document list itself repeats it.
	 */
	final void addValue(RenderableNode value) {
		this.values.addItem(value);
	}

	@Override
	public final void copyTo(ArrayBase array, int index) {
		this.values.copyTo(array, index);
	}

	@Override
	public final boolean isSynchronized() {
		return false;
	}

	@Override
	public final Object getSyncRoot() {
		return this;
	}

	@Override
	public final Enumerator<RenderableNode> getEnumerator() {
		return this.values.getEnumerator();
	}

	@Override
	public ObjectEnumerator getObjectEnumerator() {
		return this.getEnumerator();
	}

	@Override
	public Iterator iterator() {
		return this.getEnumerator();
	}
}
