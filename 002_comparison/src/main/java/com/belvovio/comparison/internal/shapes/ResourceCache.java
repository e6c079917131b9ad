/*
 * Stores resource entries in a dictionary keyed by string. Callers can add an entry once per key,
 * look entries up by key, count them or iterate over them.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.render.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.core.render.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.render.shapes.collections.generic.TypedIterator;
import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;

import java.util.Iterator;

final class ResourceCache implements ItemCollection<ResourceEntry>
{
    private Dictionary2<String, ResourceEntry> entriesByKey;
    
    public ResourceCache() {
        this.entriesByKey = new Dictionary2<String, ResourceEntry>();
    }
    
    @Override
    public int size() {
        return this.entriesByKey.size();
    }
    
    /**
     * Checks containsKey first and returns null for an absent key.
     */
    public ResourceEntry getEntry(final String key) {
        if (this.entriesByKey.containsKey(key)) {
            return this.entriesByKey.get_Item(key);
        }
        return null;
    }
    
    // An entry already stored under the key is kept.
    public void addEntry(final String key, final byte[] data, final String type, final String description, final PartRegistry owner) {
        // The first add under a key wins; later calls with different data, type, description or
        // owner are ignored.
        if (this.entriesByKey.containsKey(key)) {
            return;
        }
        this.entriesByKey.addItem(key, new ResourceEntry(key, data, type, description, owner));
    }
    
    @Override
    public boolean isSynchronized() {
        return false;
    }
    
    @Override
    public Object getSyncRoot() {
        return this;
    }
    
    @Override
    public TypedIterator<ResourceEntry> genericIterator() {
        return this.entriesByKey.getValues().genericIterator();
    }

    @Override
    public ItemIterator untypedIterator() {
        // Both untyped views return the same typed iterator, which walks the stored entries rather
        // than the keys.
        return this.genericIterator();
    }

    @Override
    public Iterator iterator() {
        return this.genericIterator();
    }
}
