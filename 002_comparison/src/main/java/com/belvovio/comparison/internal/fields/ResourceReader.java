/*
 * Loads a paged resource from a stream in one pass at construction. It reads a NullValue header,
 * then an IndexTable straight after it, then cuts the rest of the stream into pages of the
 * header's window size. Both loadAll and the IndexTable2 built last receive this reader, so the
 * pages are read before either call.
 */
package com.belvovio.comparison.internal.fields;

class ResourceReader implements IndexedPalette {
    public ResourceReader(com.belvovio.comparison.internal.fields.system.io.ByteSource stream) {
        source = stream;
        init();
    }

    @Override
    public com.belvovio.comparison.internal.fields.NullValue getHeader() {
        return header;
    }

    @Override
    public BinaryData getPage(int pageIndex) {
        // Pages are indexed in stream order, with page 0 being the first one after the index
        // table.
        return pages.getItem(pageIndex);
    }

    @Override
    public IndexTable2 getTable() {
        return table;
    }

    private com.belvovio.comparison.internal.fields.system.io.ByteSource source;
    private com.belvovio.comparison.internal.fields.NullValue header;
    private com.belvovio.comparison.internal.fields.system.collections.ObjectList<BinaryData> pages;
    private IndexTable window;
    private IndexTable2 table;

    private void init() {
        readHeader();
        initWindow();
        readPages();
        // A table offset of -2 skips loadAll; otherwise the table is filled through this reader,
        // after the pages were read above.
        if (header.getTableOffset() != -2L) {
            window.loadAll(this, com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(header.getTableOffset(), 11));
        }
        initTable();
    }

    private void initTable() {
        table = new IndexTable2(header.getWindowSize());
        table.populate(window, this);
    }

    private com.belvovio.comparison.internal.fields.NullValue readHeader() {
        header = new NullValue(source);

        return header;
    }

    private void initWindow() {
        window = new IndexTable(com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(header.getMode(), 11), header.getWindowSize());
        window.readFrom(source);
    }

    private void readPages() {
        int pageSize = header.getWindowSize();
        boolean eof = false;
        pages = new com.belvovio.comparison.internal.fields.system.collections.ObjectList<BinaryData>();
        while (!eof) {
            byte[] buffer = new byte[pageSize];
            // Reading stops only when a read returns 0 bytes.
            if (source.read(buffer, 0, buffer.length) == 0) {
                eof = true;
            }

            pages.addItem(new BinaryData(buffer));
        }
    }
}
