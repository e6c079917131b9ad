/*
 * Keeps grid sections in a map keyed by uid and presents them as a Collection. Iteration goes
 * through snapshot, which copies the sections into a new list. As it copies, it renumbers each
 * section's position from 1 and re-links it to the owner. Because of this, iterating changes the
 * sections' positions.
 */
package com.belvovio.comparison.internal.fields;

import java.util.AbstractCollection;
import java.util.Iterator;

public class GridSectionCollection extends AbstractCollection {
    private com.belvovio.comparison.internal.fields.runtime.collections.KeyedMap<Integer, GridSection> byUid;
    private ProjectModel owner;

    GridSectionCollection(final ProjectModel owner) {
        this.owner = owner;
        this.byUid = new com.belvovio.comparison.internal.fields.runtime.collections.KeyedMap<Integer, GridSection>();
    }

    @Override
    public Iterator<GridSection> iterator() {
        // Each call builds a new list, so the iterator walks a copy rather than the map itself.
        return this.snapshot().getEnumerator();
    }

    public boolean addSection(final GridSection section) {
        // The uid is read at the moment of adding, and the entry is stored under that key.
        this.byUid.setItem(Integer.valueOf(section.getUid()), section);
        section.setOwner(this.owner);
        // Reports whether the section's uid is present as a key after the store.
        return this.byUid.hasKey(section.getUid());
    }

    @Override
    public void clear() {
        this.byUid.clear();
    }

    @Override
    public int size() {
        return this.byUid.size();
    }

    // copies the sections into a list, numbering their positions from 1
    com.belvovio.comparison.internal.fields.runtime.collections.TypedList<GridSection> snapshot() {
        // The size plus one is only the starting capacity; the list holds exactly as many sections
        // as the map.
        final com.belvovio.comparison.internal.fields.runtime.collections.TypedList<GridSection> list = new com.belvovio.comparison.internal.fields.runtime.collections.TypedList<GridSection>(this.byUid.size() + 1);
        int i = 0;
        for (final com.belvovio.comparison.internal.fields.runtime.collections.KeyedEntry<Integer, GridSection> item : this.byUid) {
            list.addItem(item.value());
            // The pre-increment makes the first position 1, so three sections get positions 1, 2
            // and 3 in the map's iteration order.
            item.value().setPosition(++i);
            item.value().setOwner(this.owner);
        }
        return list;
    }

    @Override
    public boolean add(final Object o) {
        return this.addSection((GridSection)o);
    }
}
