/*
 * Ordered list of ListEntry objects that stores clones, never the passed entry itself; copy builds
 * a new list from clones of every entry, and setSize trims from the end or pads with new entries.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;

import java.util.ArrayList;

final class ItemList
{
	private ArrayList<ListEntry> items;
	
	ItemList() {
		this.items = new ArrayList<ListEntry>();
	}
	
	final ItemList copy() {
		final ItemList list = new ItemList();
		for (int i = 0; i < this.items.size(); ++i) {
			// The entry is cloned here and cloned again inside addCopies.
			final ListEntry entry = this.get(i).cloneEntry();
			final ItemList list2 = list;
			list2.addCopies(entry, 1);
		}
		return list;
	}
	
	final void add(final ListEntry entry) {
		this.addCopies(entry, 1);
	}
	
	final void addCopies(final ListEntry entry, final int n) {
		for (int i = 0; i < n; ++i) {
			ListUtil.add(this.items, entry.cloneEntry());
		}
	}
	
	private void removeAt(final int n) {
		this.items.remove(n);
	}
	
	private void removeLast() {
		final ItemList list = this;
		final int index = this.items.size() - 1;
		list.removeAt(index);
	}
	
	final void setSize(final int n) {
		final int n2;
		// With size 5, n of 3 removes the last two entries and n of 7 appends two clones of new
		// ListEntry objects.
		if ((n2 = this.items.size() - n) > 0) {
			for (int i = 0; i < n2; ++i) {
				this.removeLast();
			}
		}
		else if (n2 < 0) {
			for (int j = n2; j < 0; ++j) {
				this.addCopies(new ListEntry(), 1);
			}
		}
	}
	
	final ListEntry get(final int index) {
		return this.items.get(index);
	}
	
	final int size() {
		return this.items.size();
	}
}
