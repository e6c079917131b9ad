/*
 * Ordered list of strings that passes storage, counting, membership and enumeration to an internal
 * ArrayList; it reports itself as not synchronized and uses itself as the sync root.
 */
package com.belvovio.comparison.internal.c.a.s.Collections.Specialized;

import com.belvovio.comparison.internal.c.a.s.Collections.ICollection;
import com.belvovio.comparison.internal.c.a.s.Collections.IEnumerable;
import com.belvovio.comparison.internal.c.a.s.Collections.IEnumerator;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.SerializableAttribute;

@SerializableAttribute
public class StringCollection implements ICollection<String>, IEnumerable<String> {
    private com.belvovio.comparison.internal.c.a.s.Collections.ArrayList items = new com.belvovio.comparison.internal.c.a.s.Collections.ArrayList();

    public String get_Item(int index) {
        // The cast assumes the slot holds a String, which addItem ensures through its String
        // parameter.
        return (String) this.items.get_Item(index);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    public int addItem(String value) {
        // Returns whatever index the underlying list reports for the appended value.
        return this.items.addItem(value);
    }

    public boolean contains(String value) {
        return this.items.contains(value);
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
    public void copyTo(ArrayTarget array, int index) {
        // An empty collection returns before the list's copyTo is called, so the array and index
        // are not touched.
        if (this.items.size() == 0) {
            return;
        }

        this.items.copyTo(array, index);
    }

    @Override
    public IEnumerator iterator() {
        return this.items.iterator();
    }
}
