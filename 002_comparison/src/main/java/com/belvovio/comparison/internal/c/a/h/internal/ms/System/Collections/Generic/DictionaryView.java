/*
 * Exposes a SortedDictionary through the non-generic IDictionary interface, turning untyped keys
 * and values into the dictionary's typed calls. Each keyed operation first runs the key through
 * checkKey, so a null key raises ArgumentNullException before the tree is touched. The enumerator
 * and the values view are built fresh from the same dictionary on every call, so they follow its
 * current contents.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ICollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IDictionary;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IDictionaryEnumerator;

/* package */
class DictionaryView implements IDictionary {
    /**
     * Must be assigned before any method is called, since every member dereferences it.
     */
    SortedDictionary dictionary;

    @Override
    public Object get_Item(Object key) {
        return dictionary.getValueByKey(dictionary.checkKey(key));
    }

    @Override
    public ICollection getValues() {
        return new SortedDictionary.ValueCollection(dictionary.getDictionary()).getICollection();
    }

    @Override
    public void addItem(Object key, Object value) {
        dictionary.addEntry(dictionary.checkKey(key), dictionary.castValue(value));
    }

    @Override
    public boolean contains(Object key) {
        return dictionary.hasKey(dictionary.checkKey(key));
    }

    @Override
    public IDictionaryEnumerator iterator() {
        return new SortedDictionary.Enumerator(dictionary.getDictionary()).getIDictionaryEnumerator();
    }

    @Override
    public int size() {
        return dictionary.countNodes();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this.dictionary.getDictionary();
    }

    @Override
    public void copyTo(Array array, int index) {
        // Only arrays whose unboxed form is a KeyValuePair[] are accepted; any other element type
        // gets ArgumentException, and the bounds are then checked by copyPairsTo.
        Object unboxed = Array.unboxing(array);

        if (!(unboxed instanceof KeyValuePair[])) {
            throw new ArgumentException();
        }
        dictionary.copyPairsTo((KeyValuePair[]) unboxed, index);
    }
}
