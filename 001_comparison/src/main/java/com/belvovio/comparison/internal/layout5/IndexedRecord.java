/*
 * Record of type 14 whose index table is built over a one-item collection holding 0.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;

public class IndexedRecord extends BaseRecord2 {
    private IndexTable index;

    IndexedRecord(int number) {
        super(number);
        this.initialize();
    }

    IndexedRecord() {
        this(0);
    }

    final void setIndex(IndexTable value) {
        index = value;
    }

    /**
     * The numbered constructor calls this, and the no-argument constructor reaches it with number
     * 0.
     */
    private void initialize() {
        ItemAccess list = new ItemCollection<>();
        list.addItem(0);
        this.setIndex(new IndexTable(list));
        this.setRecordType(14);
    }
}
