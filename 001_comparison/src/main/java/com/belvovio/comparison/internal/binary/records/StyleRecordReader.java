package com.belvovio.comparison.internal.binary.records;

/// <summary>
/// This class reads styles from the stream.
/// </summary>
class StyleRecordReader extends RecordParser {
    private VisioDocument document;
    private ShapeCollection2 table;

    /// <summary>
    /// Initializes a new instance of the <see cref='StyleRecordReader'/> class.
    /// </summary>
    /// <param name="document" type="VisioDocument">
    /// <para>
    /// The visio document.
    /// </para>
    /// </param>
    /// <param name="stream" type="RecordStream">
    /// <para>
    /// The stream to read from.
    /// </para>
    /// </param>
    public StyleRecordReader(VisioDocument document, RecordStream stream) throws Exception {
        super(
                document.getSettings().getContext(), stream);
        this.document = document;
        table = document.getSettings();
    }

    /// <summary>
    /// This function reads data from the stream.
    /// </summary>
    @Override
    protected void readData() throws Exception {
        readDimensions();
        readEntries();
    }

    /// <summary>
    /// This function reads stylesheet dimensins.
    /// </summary>
    private void readDimensions() throws Exception {
        byte[] buffer = getInput().getRecord().getData();

        int offset = 0;

        // The record begins with dimension X and then dimension Y, each a 16-bit value.
        table.setDimensionX(ByteConverter.toInt16(buffer, offset));
        offset += 2;
        table.setDimensionY(ByteConverter.toInt16(buffer, offset));
    }

    /// <summary>
    /// This function reads stylesheet entries.
    /// </summary>
    private void readEntries() throws Exception {
        byte[] buffer = getInput().getRecord().getData();

        int count, length = buffer.length;
        int id, pos, siz;

        // The last 4 bytes hold the entry count and the end offset of the data.
        count = ByteConverter.toInt16(getInput().getRecord().getData(), length - 4);
        siz = ByteConverter.toInt16(getInput().getRecord().getData(), length - 2);

        if (count == 0) {
            return;
        }

        // Sanity check input stream.
        if (length < 4 + count * 4) {
            return;
        }

        // Read
        for (int ii = 0; ii < count; ii++) {
            // Entry ii sits before the trailer, counting back. For length 100, entry 0 is at 92
            // and entry 1 is at 88.
            int allOff = length - 4 - (ii + 1) * 4;

            id = ByteConverter.toInt16(buffer, allOff);
            pos = ByteConverter.toInt16(buffer, allOff + 2);
            // The start offset is rounded up to a multiple of 4, so 13 becomes 16.
            int mod = pos % 4;
            if (mod != 0) {
                pos += (4 - mod);
            }

            int next;
            // Each record ends at the next entry's unrounded offset. The last record ends at the
            // stored end offset.
            if (ii == count - 1) {
                // The last offset
                next = siz;
            } else {
                int nextAddr = length - 4 - (ii + 2) * 4;

                next = ByteConverter.toInt16(buffer, nextAddr + 2);
            }

            // Check if record data offsets are correct.
            if (pos > siz || pos >= next || next > length) {
                // Record offsets are incorrect
                return;
            }

            int recordSize = next - pos;
            byte[] obj = new byte[recordSize];
            System.arraycopy(buffer, pos, obj, 0, recordSize);
            readRecord(id, obj);
        }
    }

    /// <summary>
    /// This function reads a single record.
    /// </summary>
    /// <param name="recordID" type="int">
    /// <para>
    /// The record ID to decode.
    /// </para>
    /// </param>
    /// <param name="data" type="[B">
    /// <para>
    /// The stream with record data.
    /// </para>
    /// </param>
    public void readRecord(int recordID, byte[] data) throws Exception {
        // Only record id 42 is read; all other ids are ignored.
        switch (recordID) {
            case 42:
                ShapeModel style = new ShapeModel(table.getContext());

                // The ID is the collection count taken before the style is added.
                style.setID(table.getCount());

                // Read it.
                new ShapeHeaderReader(document, style, data).parse();

                // Add it to collection.
                table.addItem(style);
                break;
        }
    }
}
