/*
 * Loading stage that reads the entry table from property 0x20400006 and an optional data block
 * from property 0x22400014, then registers a BinaryBlockWriter among the settings. With no
 * properties, it clears the entries, sets an empty block and returns before any settings are
 * added. After the base finish step, a non-empty block adds one date to the output.
 */
package com.belvovio.comparison.internal.layout5;

class DocumentLoader extends AbstractStage {
    DocumentLoader(DocumentContext input) {
        super(input);
    }

    @Override
    protected RecordReaderBase createRecordReader() {
        return new DocumentRecordReader(getDocument());
    }

    @Override
    protected RecordReader4 createRecordParser() {
        return new StandardRecordReader4();
    }

    @Override
    protected void loadDocument() {
        if (getProperties() == null) {
            setEntries(null);
            setDataBlock(new ByteSlice());
            return;
        }
        setEntries(new IndexTableReader(((ByteSlice) getProperties().get(0x20400006)).copy()).getEntries());
        ByteSlice value = new ByteSlice();
        ByteSlice[] byteSliceOut = new ByteSlice[] { value };
        // tryGetValue writes through the one-element array, and the block is replaced only when
        // the key exists.
        boolean containsKey = getProperties().tryGetValue(0x22400014, byteSliceOut);
        value = byteSliceOut[0];
        if (containsKey) {
            setDataBlock(value.copy());
        }
        addSettings(new BinaryBlockWriter());
    }

    @Override
    protected void finishLoad() {
        super.finishLoad();
        if (getBlock().isNonEmpty()) {
            // The system time is read from the last 16 bytes, so the block must hold at least 16
            // bytes; for example, a 40-byte block is read from offset 24.
            getOutput().add(BinaryValueConverter.readSystemTime(getBlock().copy(), getBlock().size() - 16).toDate());
        }
    }
}
