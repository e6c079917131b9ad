package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.exceptions.InvalidArgumentException;
import com.belvovio.comparison.internal.fields.common.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.common.collections.ObjectList;
import com.belvovio.comparison.internal.fields.common.collections.Items;
import java.util.Iterator;

public class SeriesCollection implements Iterable<TimephasedValue> {
    private int uid;
    private NodeLookup<TimephasedValue> entries;

    SeriesCollection(int uid) {
        this.uid = uid;
        this.entries = new ObjectList<TimephasedValue>();
    }

    SeriesCollection(int uid, NodeLookup<TimephasedValue> entries) {
        this.uid = uid;
        this.entries = entries;
    }

    /**
     * Adds an item to the series and assigns it the series uid.
     */
    public void add(TimephasedValue item) {
        if (item == null) {
            throw new InvalidArgumentException(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        }

        item.setUid(this.uid);
        this.entries.add(item);
    }

    /**
     * Adds the specified collection of items to the series.
     */
    public void addAll(Items<TimephasedValue> allocations) {
        for (TimephasedValue allocation : allocations) {
            allocation.setUid(this.uid);
            this.entries.add(allocation);
        }
    }

    /**
     * Returns the number of items in the series.
     */
    public int getCount() {
        return this.entries.size();
    }

    ObjectList<TimephasedValue> copyItems() {
        return new ObjectList<TimephasedValue>(this.entries);
    }

    /**
     * Returns an iterator over the series.
     */
    @Override
    public Iterator<TimephasedValue> iterator() {
        return this.entries.getIterator();
    }
}
