/*
 * Keeps NamedEntry items in insertion order in one ArrayList and hands out its iterator.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class NamedEntryList implements Iterable<NamedEntry> {
    private ArrayList<NamedEntry> entries;

    @Override
    public final Iterator<NamedEntry> iterator() {
        // This is the backing list's own iterator, so changing the list while iterating throws
        // ConcurrentModificationException.
        return this.entries.iterator();
    }

    NamedEntryList() {
        this.entries = new ArrayList<NamedEntry>();
    }

    final void addEntry(final String name, final EntryValue value) {
        ListUtil.add(this.entries, new NamedEntry(name, value));
    }

    final void add(final NamedEntry item) {
        ListUtil.add(this.entries, item);
    }

    final void insert(final int index, final NamedEntry item) {
        // Later entries shift right by one, and an index outside 0..size throws
        // IndexOutOfBoundsException.
        this.entries.add(index, item);
    }

    final void remove(final NamedEntry item) {
        // Removes only the first equal entry and does nothing if there is none.
        this.entries.remove(item);
    }

    final void clear() {
        this.entries.clear();
    }

    final NamedEntry get(final int index) {
        return this.entries.get(index);
    }

    final int size() {
        return this.entries.size();
    }
}
