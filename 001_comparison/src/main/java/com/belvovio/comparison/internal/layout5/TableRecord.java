/*
 * Record of type 15 that owns a TableIndex built over a one-item collection holding 0; each
 * constructor builds that index itself and then calls initialize to set the type.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;

public final class TableRecord extends BaseRecord2 {
    private TableIndex table;

    /**
     * Uses BaseRecord2's no-argument constructor instead of passing a record number.
     */
    TableRecord() {
        ItemAccess list = new ItemCollection<>();
        list.addItem(0);
        table = new TableIndex(list);
        this.initialize();
    }

    TableRecord(int number) {
        super(number);
        ItemAccess list = new ItemCollection<>();
        list.addItem(0);
        table = new TableIndex(list);
        this.initialize();
    }

    final void setTable(TableIndex value) {
        table = value;
    }

    private void initialize() {
        this.setRecordType(15);
    }
}
