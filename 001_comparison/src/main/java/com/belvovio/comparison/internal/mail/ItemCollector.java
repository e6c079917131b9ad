/*
 * Array-element callback used while MapEntriesHandler reads an array property. For each element it
 * reads one typed object and, when a key was read, records that key with its object type in the
 * handler's dictionary.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.ActionDelegate;

class ItemCollector extends ActionDelegate {
    final MapEntriesHandler outer;

    ItemCollector(MapEntriesHandler outer) {
        super();
        this.outer = outer;
    }

    public void accept(Integer i) {
        String[] objectTypeHolder = new String[] {null};
        String[] keyHolder = new String[] {null};
        outer.owner.readObjectType(outer.reader, keyHolder, objectTypeHolder);
        // Elements that yield no key are skipped rather than added with a null key.
        if (keyHolder[0] != null) {
            // entries[0] is created at the start of MapEntriesHandler.onToken, before the array
            // case builds this collector, so it is non-null here.
            outer.entries[0].addItem(keyHolder[0], objectTypeHolder[0]);
        }
    }

    @Override
    public void invoke(Object o) {
        accept((Integer) o);
    }
}
