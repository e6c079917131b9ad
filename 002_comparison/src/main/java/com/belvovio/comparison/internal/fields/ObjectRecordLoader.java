/*
 * Builds a ReportFilter from a flag block, a record block and a table of extra blocks. load copies
 * both arrays, then populate reads fixed positions and, when the table holds the subclass's block,
 * hands it to the subclass's ChainedRecordReader to build the criterion tree.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.collections.IndexTable;

abstract class ObjectRecordLoader {
    private IndexTable<Integer, byte[]> cache;
    
    private ReportFilter record;
    private byte[] flagData;
    private byte[] recordData;
    /**
     * Each call replaces the stored state, so one instance serves one load at a time; the cache
     * table is kept by reference and not copied.
     */
    public ReportFilter load(byte[] flagData, byte[] recordData, IndexTable<Integer, byte[]> cache) {
        this.record = new ReportFilter();
        this.flagData = (byte[])flagData.clone();
        this.recordData = (byte[])recordData.clone();
        this.cache = cache;
        this.populate();
        return this.record;
    }
    
    protected abstract int getRecordIndex();
    
    protected abstract ChainedRecordReader getParser();
    
    private void populate() {
        this.record.setUid(ByteReader.readInt32(this.recordData, 0));
        this.record.setName(ByteReader.decodeFrom(this.recordData, 4));
        // Byte 8 of the flag data is tested against bit value 8.
        this.record.setShowInMenu(this.flagData != null && (BitUtils.extract(this.flagData[8], 6) & 8) != 0);
        this.record.setFilterType(BitUtils.extract(this.recordData[108], 6) == 1 ? 1 : 0);
        byte[] secondaryExtra = this.cache.get(this.getRecordIndex());
        // Without the extra block, only the uid, name, menu flag and filter type are set.
        if (secondaryExtra == null) {
            return;
        }
        this.record.setShowRelatedSummaryRows(BitUtils.extract(secondaryExtra[4], 6) != 0);
        ChainedRecordReader parameterParser = this.getParser();
        // Offset 0 with start -1 makes the reader begin at its own start offset; the parent is
        // null when the reader builds no criterion.
        this.record.setParent(parameterParser.readEntry(secondaryExtra, 0, -1));
    }
}
