/*
 * Gathers the comparison's result stores, four item collections and three integer-keyed caches,
 * into a single object. The constructor creates every store empty, and since the setters are
 * private and only called there, each store stays the same object for this holder's lifetime.
 * Callers reach the stores only through the getters, which can read or change their contents but
 * never replace a store.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.support.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.support.collections.ItemCollection;

final class ResultCaches {

    /**
     * All seven stores are assigned here, so no getter returns null once construction finishes.
     */
    public ResultCaches() {
        setPending(new ItemCollection<EntryData>());
        setEntries(new ItemCollection<LabeledOffset>());
        setGroupedItems(new CacheMap<Integer, ItemCollection<TripleCounter>>());
        setRecords(new ItemCollection<ParseToken>());
        setMarks(new ItemCollection<StyleState>());
        setIndexedGroups(new CacheMap<Integer, StylePair>());
        setIndexedItems(new CacheMap<Integer, ItemContext>());
    }

    private ItemCollection<LabeledOffset> entries;

    public final ItemCollection<LabeledOffset> getEntries() {
        return entries;
    }

    private void setEntries(ItemCollection<LabeledOffset> entries) {
        this.entries = entries;
    }

    private ItemCollection<EntryData> pending;

    public final ItemCollection<EntryData> getPending() {
        return pending;
    }

    private void setPending(ItemCollection<EntryData> pending) {
        this.pending = pending;
    }

    private CacheMap<Integer, ItemContext> indexedItems;

    public final CacheMap<Integer, ItemContext> getIndexedItems() {
        return indexedItems;
    }

    private void setIndexedItems(CacheMap<Integer, ItemContext> indexedItems) {
        this.indexedItems = indexedItems;
    }

    private CacheMap<Integer, StylePair> indexedGroups;

    public final CacheMap<Integer, StylePair> getIndexedGroups() {
        return indexedGroups;
    }

    private void setIndexedGroups(CacheMap<Integer, StylePair> indexedGroups) {
        this.indexedGroups = indexedGroups;
    }

    /**
     * Each integer key maps to a whole collection of counters, whereas the two other caches map a
     * key to a single object.
     */
    private CacheMap<Integer, ItemCollection<TripleCounter>> groupedItems;

    public final CacheMap<Integer, ItemCollection<TripleCounter>> getGroupedItems() {
        return groupedItems;
    }

    private void setGroupedItems(CacheMap<Integer, ItemCollection<TripleCounter>> groupedItems) {
        this.groupedItems = groupedItems;
    }

    private ItemCollection<ParseToken> records;

    public final ItemCollection<ParseToken> getRecords() {
        return records;
    }

    private void setRecords(ItemCollection<ParseToken> records) {
        this.records = records;
    }

    private ItemCollection<StyleState> marks;

    public final ItemCollection<StyleState> getMarks() {
        return marks;
    }

    private void setMarks(ItemCollection<StyleState> marks) {
        this.marks = marks;
    }

}
