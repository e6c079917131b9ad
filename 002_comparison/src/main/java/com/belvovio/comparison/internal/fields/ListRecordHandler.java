/*
 * Reads list-format records: it registers a ContentFieldTable, uses ListFieldLoader for field
 * loading, and copies one header value onto an asset.
 */
package com.belvovio.comparison.internal.fields;

class ListRecordHandler extends FormatRecordReader {
    public ListRecordHandler(Context ctx) {
        super(ctx);
    }

    @Override
    protected void initRecords() {
        addTable(new ContentFieldTable());
    }

    @Override
    protected void readHeader(ResourceAssignment asset, byte[] data) {
        ValueEntry pivot = new ValueEntry(8, 64);
        // Only assets holding a cached value under docKindCode2 receive the header value; any
        // other asset is left unchanged.
        if (asset.getCachedValue(TypeCodeTable.docKindCode2) != null) {
            asset.getCachedValue(TypeCodeTable.docKindCode2)
                    .store(AttrKeys.rProperty92, new FlagValue(pivot.extract(data)));
        }
    }
    
    @Override
    protected FieldLoader createLoader(){
        return new ListFieldLoader();
    }
}
