/*
 * Keeps one LineFormat per LayoutNode, created on first request through getOrCreate, and exposes
 * the backing map as a java.util.Map and as an Iterable over the LineFormat values. Lookups, size
 * and views go straight to the backing map. Every mutating Map method throws
 * UnsupportedOperationException, so getOrCreate is the only path that adds entries.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EntryMap implements Iterable<LineFormat>, Map {
    private int level;
    private int count;
    private Map<LayoutNode, LineFormat>entries;

    /**
     * Passes this map's level as the entry's index and the map itself so the LineFormat can read
     * its count; getOrCreate calls this only after a miss.
     */
    private LineFormat createEntry(LayoutNode node) {
        LineFormat newEntry = new LineFormat(node, level, this);
        entries.put(node, newEntry);
        return newEntry;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public boolean containsKey(Object node) {
        return entries.containsKey(node);
    }

    @Override
    public boolean containsValue(Object entry) {
        return entries.containsValue(entry);
    }

    @Override
    public Set<java.util.Map.Entry<LayoutNode, LineFormat>> entrySet() {
        return entries.entrySet();
    }

    /**
     * Returns null when the node has no entry, which getOrCreate treats as a miss.
     */
    public LineFormat getEntry(Object node) {
        if (!containsKey(node)) {
            return null;
        }

        LineFormat entry = entries.get(node);
        return entry;
    }

    int getCount() {
        return count;
    }

    /**
     * Creates only on a miss, so repeated calls for the same node return the same LineFormat
     * instance.
     */
    LineFormat getOrCreate(LayoutNode node) {
        LineFormat entry = getEntry(node);
        if (entry == null) {
            entry = createEntry(node);
        }

        return entry;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Iterator<LineFormat> iterator() {
        return entries.values().iterator();
    }

    @Override
    public Set<LayoutNode> keySet() {
        return entries.keySet();
    }

    public LineFormat putEntry(LayoutNode entryName, LineFormat entryValue) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public void putAll(Map otherMap) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    public LineFormat removeEntry(Object node) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public Collection<LineFormat> values() {
        return entries.values();
    }

    /**
     * remove and put delegate to removeEntry and putEntry, which both throw.
     */
    @Override
    public Object remove(Object key) {
        return removeEntry(key);
    }

    @Override
    public Object put(Object key, Object value) {
        return putEntry((LayoutNode) key, (LineFormat) value);
    }

    @Override
    public Object get(Object key) {
        return getEntry(key);
    }
}
