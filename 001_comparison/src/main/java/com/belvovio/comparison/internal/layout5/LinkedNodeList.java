/*
 * A list of Layout nodes owned by a property bag and backed by an ItemCollection. The typed
 * methods (getNode, setNode, removeNodeAt, tryAdd) do the work. The untyped list overrides cast to
 * Layout and delegate to them, so passing any other type throws ClassCastException. computeLength
 * combines the lengths of the nodes that overlap a time range.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.core.DateTime;
import com.belvovio.comparison.internal.layout5.system.core.Formatter2;
import com.belvovio.comparison.internal.layout5.system.core.ItemList;
import java.util.Comparator;
import java.util.Iterator;

public class LinkedNodeList extends BaseList {
    private final PropertyBag owner;
    private final ItemCollection<Layout> items;

	LinkedNodeList(PropertyBag owner) {
		this.owner = owner;
		this.items = new ItemCollection<Layout>();
	}

	/**
	 * The list wraps the collection it is given rather than creating its own.
	 */
	LinkedNodeList(PropertyBag owner, ItemCollection<Layout> uc) {
		this.owner = owner;
		this.items = uc;
	}

	/**
	 * Returns false instead of propagating when the collection throws on add. A null node throws.
	 */
	public final boolean tryAdd(Layout node) {
		if (node == null) {
			throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
		}

		try {
			items.addItem(node);
			return true;
		} catch (Exception ignored) {
			return false;
		}
	}

	@Override
	public final void clear() {
		items.clear();
	}

	private static int compareNodes(Layout na, Layout nb) {
		return na.getStart().compareTo(nb.getStart().cloneValue());
	}

	@Override
	public final boolean contains(Object item) {
		return items.containsItem((Layout) item);
	}

	public Layout getNode(int index) {
		return peekNode(index);
	}

	/**
	 * An empty list gives 0.
	 */
	final double computeLength(DateTime startBound, DateTime endBound) {
		if (size() == 0)
			return 0;
		DateTime startNodeStart = peekNode(0).getStart().cloneValue();

		// Returns 0 when the first node has a real start (not MIN_VALUE) that is after startBound
		// and at or after endBound.
		if (DateTime.areNotEqual(startNodeStart, DateTime.MIN_VALUE)
				&& DateTime.isAfter(startNodeStart, startBound)
				&& DateTime.isAfterOrEqual(startNodeStart, endBound)) {
			return 0;
		}

		DateTime endNodeEnd = peekNode(size() - 1).getEnd().cloneValue();

		// Returns 0 when the last node has a real end (not MAX_VALUE) that is after startBound and
		// at or after endBound.
		if (DateTime.areNotEqual(endNodeEnd, DateTime.MAX_VALUE)
				&& DateTime.isAfter(endNodeEnd, startBound) &&
				DateTime.isAfterOrEqual(endNodeEnd, endBound)) {
			return 0;
		}

		ItemList<Double> maybeA = new ItemList<Double>();

		// A node counts when its start is not after endBound and its end is not before startBound.
		// Because isAfter is strict, a node that starts exactly at endBound is still included.
		for (int n = 0; n < size(); n++) {
			Layout node = peekNode(n);
			if (!DateTime.isAfter(node.getStart(), endBound)
					&& !DateTime.isAfter(startBound, node.getEnd())) {
				// The first overlapping length starts the total, and each later one is merged into
				// it through Formatter2.combine.
				if (maybeA.hasValue())
					maybeA = new ItemList<Double>(Formatter2.combine(maybeA.getValue(),
							node.getLength()));
				else
					maybeA = new ItemList<Double>(node.getLength());
			}
		}

		ItemList<Double> lengthTry = maybeA.duplicate();

		// When no node overlapped, the result falls back to 0.
		if (!lengthTry.hasValue()) {
			lengthTry = new ItemList<Double>((double) 0);
		}

		return lengthTry.getValue();
	}

	final Layout peekNode(int index) {
		return items.getItem(index);
	}

	@Override
	public final int indexOf(Object item) {
		return items.indexOf((Layout) item);
	}

	@Override
	final boolean isReadOnly() {
		return false;
	}

	@Override
	public Iterator<Layout> iterator() {
		return items.itemIterator();
	}

	@Override
	public final boolean remove(Object item) {
		if (item == null) {
			throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
		}

		return items.removeItem((Layout) item);
	}

	/**
	 * Reads the node before removing it so that the removed value can be returned.
	 */
	public Layout removeNodeAt(int index) {
		Layout result = getNode(index);
		removeAt(index);

		return result;
	}

	@Override
	final void removeAt(int index) {
		items.removeItemAt(index);
	}

	/**
	 * Returns the node previously stored at the index.
	 */
	public Layout setNode(int index, Layout value) {
		Layout result = getNode(index);
		setNodeAt(index, value);

		return result;
	}

	final void setNodeAt(int index, Layout value) {
		items.setItem(index, value);
	}

	@Override
	public final int size() {
		return items.size();
	}

	@Override
	public void sort(Comparator cp) {
		super.sort(cp);
	}

	@Override
	Object elementAt(int index){
		return peekNode(index);
	}

	@Override
	public Object remove(int index) {
		return removeNodeAt(index);
	}

	@Override
	public Object set(int index, Object object) {
		return setNode(index, (Layout) object);
	}

	@Override
	public Object get(int index) {
		return getNode(index);
	}

	@Override
	public boolean add(Object object) {
		return tryAdd((Layout) object);
	}
}
