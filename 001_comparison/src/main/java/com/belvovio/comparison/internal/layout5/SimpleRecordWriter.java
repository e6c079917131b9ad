package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.IntegerMap;

/**
 * Record writer that loads its table from the block of the first key
 */
class SimpleRecordWriter extends BlockRecordWriter {
    /**
     * @param blocks Source blocks by key
     */
    public SimpleRecordWriter(IntegerMap<Integer, ByteSlice> blocks) {
        super(blocks);
        this.loadTable(blocks.get_Item(this.findFirstKey()).getTopLeft());
    }
}
