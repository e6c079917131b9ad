/*
 * Cursor over Segment items stored in a CacheBucket keyed by DateTime. It starts at the key at
 * startIndex and stops once the current key is past endKey. Each key maps to a list: hasNext steps
 * through the current list and, when that list is used up, moves to the next key's list. next
 * returns the item the last hasNext selected. reset restores the start state; remove is
 * unsupported and close does nothing.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.bc.CacheBucket;
import com.belvovio.comparison.internal.c.a.t.b.bc.Cursor;
import com.belvovio.comparison.internal.c.a.t.b.bc.ItemCollection;
import com.belvovio.comparison.internal.c.a.t.b.fA.DateTime;

final class PropertyIterator implements Cursor {

	private final DateTime endKey;
	private final CacheBucket<DateTime, ItemCollection<Segment>> map;
	private final int startIndex;
	private int innerIndex;
	private int outerIndex;
	private ItemCollection<Segment> innerList;
	private DateTime currentKey;
	private Segment current;

	/**
	 * The constructor reads the key at start at once, so start must be a valid key index.
	 * innerIndex begins at -1 so that the first hasNext selects item 0.
	 */
	public PropertyIterator(CacheBucket<DateTime, ItemCollection<Segment>> collection, int start, DateTime end) {
		this.innerIndex = -1;
		this.currentKey = new DateTime();
		this.endKey = new DateTime();
		this.map = collection;
		end.copyTo(this.endKey);
		startIndex = start;
		outerIndex = startIndex;
		((DateTime) map.getKeys().get(startIndex)).copyTo(currentKey);
		innerList = map.get_Item(currentKey.getValue());
	}

	@Override
	public final void close() {
	}

	@Override
	public final boolean hasNext() {
		if (outerIndex >= map.size()) {
			return false;
		}
		// A start key already past endKey yields nothing.
		if (DateTime.isPast(currentKey, endKey)) {
			return false;
		}
		if (innerIndex < innerList.size() - 1) {
			innerIndex += 1;
			current = innerList.get(innerIndex);
			return true;
		}
		outerIndex += 1;
		if (outerIndex >= map.size()) {
			return false;
		}
		((DateTime) map.getKeys().get(outerIndex)).copyTo(currentKey);
		if (DateTime.isPast(currentKey, endKey)) {
			return false;
		}
		innerList = map.get_Item(currentKey.getValue());
		// The new list's first item is taken without a size check, so each list must hold at least
		// one item. For example, lists of sizes 2 and 1 yield three items, and hasNext then
		// returns false once outerIndex reaches map.size().
		innerIndex = 0;
		current = innerList.get(innerIndex);
		return true;
	}

	public final Segment current() {
		return current;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void reset() {
		outerIndex = startIndex;
		((DateTime) map.getKeys().get(startIndex)).copyTo(currentKey);
		innerList = map.get_Item(currentKey.getValue());
		// Setting -1 again makes the next hasNext return item 0 of the start list.
		innerIndex = -1;
	}

	@Override
	public Object next() {
		return current();
	}
}
