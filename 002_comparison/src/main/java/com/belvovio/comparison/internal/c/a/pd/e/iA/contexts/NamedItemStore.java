/*
 * Maps string names to PdfObjectRef values through a StringKeyMap. put inserts or replaces and
 * rejects null keys. getEnumerator, iterator and entryIterator all hand out the map's entry
 * iterator.
 */
package com.belvovio.comparison.internal.c.a.pd.e.iA.contexts;

import com.belvovio.comparison.internal.c.a.pd.e.maps.StringKeyMap;
import com.belvovio.comparison.internal.c.a.pd.e.common.lang.ClearStateOp;
import com.belvovio.comparison.internal.c.a.pd.e.enumeration.FieldEnumerator;
import com.belvovio.comparison.internal.c.a.pd.e.enumeration.SetFontHeaderOp;
import com.belvovio.comparison.internal.c.a.pd.e.collections.FieldEntry;
import com.belvovio.comparison.internal.c.a.pd.e.collections.FieldMap;
import com.belvovio.comparison.internal.c.a.pd.e.collections.Iterator2;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfObjectRef;

import java.util.Iterator;

public final class NamedItemStore implements SetFontHeaderOp {


    private StringKeyMap<PdfObjectRef> items = new StringKeyMap<PdfObjectRef>();

    public PdfObjectRef get(String key) {
        return items.get(key);
    }

    public FieldMap.Entries<String, PdfObjectRef> entries() {
        return items.entries();
    }

    public FieldMap.Keys<String, PdfObjectRef> keys() {
        return items.keys();
    }

    public boolean containsKey(String key) {
        return items.containsKey(key);
    }

    /**
     * A null key throws ClearStateOp naming "key" before any lookup. An existing key has its value
     * replaced through set, and a new key is added through addItem, so each name holds at most one
     * value.
     */
    public void put(String key, PdfObjectRef value) {
        if (key == null) {
            throw new ClearStateOp("key");
        }
        if (containsKey(key)) {
            items.set(key, value);
        } else {
            items.addItem(key, value);
        }
    }

    public void clear() {
        items.clear();
    }

    public Iterator2<FieldEntry<String, PdfObjectRef>> entryIterator() {
        return items.entryIterator();
    }

    public void remove(String key) {
        items.removeItemByKey(key);
    }

    /**
     * Both enumeration entry points return entryIterator, so iterating the store yields FieldEntry
     * name/value pairs rather than bare values.
     */
    @Override
    public FieldEnumerator getEnumerator() {
        return entryIterator();
    }

    @Override
    public Iterator iterator() {
        return entryIterator();
    }
}
