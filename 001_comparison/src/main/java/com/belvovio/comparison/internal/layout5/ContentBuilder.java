/*
 * Supplies a record loader and node factory to the stage, then on initialization either clears the
 * index entries and uses an empty payload when there is no record table, or reads index entries
 * from record 1 and the payload from record 3.
 */
package com.belvovio.comparison.internal.layout5;

class ContentBuilder extends AbstractStage {

    public ContentBuilder(DocumentContext context) {
        super(context);
    }

    @Override
    protected RecordReaderBase createReader() {
        return new DocumentRecordLoader(getDocumentContext());
    }

    @Override
    protected RecordReader4 createNodeBuilder() {
        return new NodeFactory();
    }

    @Override
    protected void initialize() {
        if (getRecordTable() == null) {
            setIndexEntries(null);
            setPayload(new ByteSlice());
        } else {
            setIndexEntries(new IndexTableReader(((ByteSlice) getRecordTable().getRecord(1)).copy()).getEntries());
            setSymbolMapper(new SymbolMapper());
            ByteSlice result = new ByteSlice();
            // the array carries the looked-up record back out
            ByteSlice[] args = new ByteSlice[] { result };
            // When record 3 is absent, setPayload is not called here at all, so the payload keeps
            // whatever value it had.
            if (getRecordTable().tryGetRecord(3, args)) {
                result = args[0];
                setPayload(result.copy());
            }
        }
    }
}
