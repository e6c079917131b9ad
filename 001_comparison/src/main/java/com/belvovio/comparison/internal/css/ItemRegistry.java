/*
 * Holds ManifestEntry objects in a HandleList keyed by each entry's name, so entries can be looked
 * up by name and iterated as the list's values. addItem takes the key from the entry itself.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.HandleList;

import java.util.Iterator;

final class ItemRegistry implements Iterable<ManifestEntry> {
    private HandleList<ManifestEntry> items;

    public ItemRegistry() {
        this.items = new HandleList<ManifestEntry>(false);
    }

    final void addItem(ManifestEntry metadata) {
        this.items.put(metadata.getName(), metadata);
    }

    final ManifestEntry findByName(String name) {
        return this.items.get(name);
    }

    @Override
    public final Iterator<ManifestEntry> iterator() {
        return this.items.values().iterator();
    }
}
