/*
 * Holds the ordered ContainerNode entries of a PresentationDoc and answers lookups that depend on
 * their order. addNode appends a new entry bound to a copy of the given properties. findNode
 * searches each entry's derived children for a node. relinkAfter moves the start of the entry that
 * begins at a given node. An entry's children are computed from the positions of later siblings'
 * items, so the order of entries here decides which run each one covers.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.formats.shapes.collections.ObjectEnumerator;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Identifier;

import java.util.Iterator;

public final class ContainerNodeList extends ParentHolder<PresentationDoc> implements IContainerNodeList {
	/**
	 * Backing list, package-visible, so other classes in this package can reach it directly.
	 */
	final ItemList<ISeriesKey> items = new ItemList<ISeriesKey>();

	ContainerNodeList(PresentationDoc parent) {
		super(parent);
	}

	@Override
	public final ISeriesKey getNode(int index) {
		return this.items.get_Item(index);
	}

	final ISeriesKey addNode(String name, RenderableNode item, Identifier props) {
		ISeriesKey result = new ContainerNode(name, this, item);
		((ContainerNode) result).bindProperties(props.copy());
		this.items.addItem(result);
		return result;
	}

	/**
	 * Returns the first entry whose children contain the node, or null when none does. Each test
	 * rebuilds that entry's children list, so the cost grows with the number of entries and
	 * document values.
	 */
	final ISeriesKey findNode(RenderableNode node) {
		Iterator<ISeriesKey> tempVar = this.items.getEnumerator();
		try {
			while (tempVar.hasNext()) {
				ISeriesKey entry = (ISeriesKey) tempVar.next();
				if (((NodeValueList) entry.getChildren()).containsValue(node)) {
					return entry;
				}
			}
		} finally {
			// The enumerator is disposed in finally, which also covers the early return on a
			// match.
			if (TypeChecks.isInstanceOf(tempVar, Disposable.class)) {
				((Disposable) tempVar).dispose();
			}
		}

		return null;
	}

	@Override
	public final int size() {
		return this.items.size();
	}

	public final int indexOf(ISeriesKey entry) {
		return this.items.indexOf(entry);
	}

	/**
	 * Finds the first entry whose item is center by reference and moves its start to the second
	 * value of its run, or to null when the run holds only center. Example: an entry with run
	 * [center, X, Y] then starts at X. Entries after the first match are not examined.
	 */
	final void relinkAfter(RenderableNode center) {
		if (this.items.size() == 0) {
			return;
		}

		Iterator<ISeriesKey> tempVar = this.items.getEnumerator();
		try {
			while (tempVar.hasNext()) {
				ISeriesKey entry = (ISeriesKey) tempVar.next();
				if (((ContainerNode) entry).getItem() != center) {
					continue;
				}

				INodeValueList values = entry.getChildren();
				((ContainerNode) entry).setItem(values.size() == 1 ? null : values.getValue(1));
				break;
			}
		} finally {
			if (TypeChecks.isInstanceOf(tempVar, Disposable.class)) {
				((Disposable) tempVar).dispose();
			}
		}
	}

	public final void clear() {
		this.items.clear();
	}

	@Override
	public final void copyTo(ArrayBase array, int index) {
		this.items.copyTo(array, index);
	}

	@Override
	public final boolean isSynchronized() {
		return false;
	}

	/**
	 * Reports no synchronization. Callers that lock on the sync root lock this list object itself.
	 */
	@Override
	public final Object getSyncRoot() {
		return this;
	}

	@Override
	public final Enumerator<ISeriesKey> getEnumerator() {
		return this.items.getEnumerator();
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
