/*
 * Key compared by its int index. The constant hash keeps equal keys hashing equally, at the cost
 * of all keys sharing one bucket.
 */
package com.belvovio.comparison.internal.shapes;

public class IndexKey implements IIndexKey {
    int index;

    IndexKey(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IndexKey) {
            return matches((IIndexKey) obj);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return 23454;
    }

    boolean matches(IIndexKey key) {
        if (key == null) {
            return false;
        }
        IndexKey indexKey = (IndexKey) key;

        return (this.index == indexKey.index);
    }
}
