/*
 * Adds a single object index to BaseRecord, extending equality and hashing with that one value
 * after the base-class result.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.getTypeId;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.referenceEquals;

public class ObjectIndexRecord extends BaseRecord {
    private long objectIndex;

    public final long getObjectIndex() { return objectIndex; }

    public final void setObjectIndex(long value) { objectIndex = value; }

    public ObjectIndexRecord(MetafileRecord document) {
        super(document);
    }

    protected final boolean contentEquals(ObjectIndexRecord other) {
        return super.contentEquals(other) && objectIndex == other.objectIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        // Only objects with a matching type id reach the cast below.
        if (getTypeId(obj) != getTypeId(this)) {
            return false;
        }
        return contentEquals((ObjectIndexRecord) obj);
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        {
            // Casting to int keeps the low 32 bits, so an index of 2^32 + 3 hashes like 3 while
            // equals still separates them.
            hash = hash * 397 ^ (int) objectIndex;
        }

        return hash;
    }

}
