package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.io.IOException;

/**
 * Represents record with a single parameter of at least 16 bits in size.
 */
public abstract class WordRecord extends BaseRecord {

    /**
     * Initializes a new instance of the WordRecord class.
     */
    protected WordRecord() {
    }

    /**
     * Initializes a new instance of WordRecord class.
     *
     * @param code the code of the record to initialize.
     */
    protected WordRecord(int code) {
        // Only the low 16 bits of code are kept. For example, 0x12345 is stored as 0x2345.
        this.value = (short) code;
    }

    protected short value;

    /**
     * Parses record from the specified byte array.
     *
     * @param buffer The array containing the record's data.
     * @param recordOffset The start offset of the record's parameters.
     * @param byteCount The size of the record in bytes.
     */
    @Override
    public void parse(byte[] buffer, int recordOffset, int byteCount) throws WmfException, IOException {
        // The single 16-bit parameter sits at the start of the parameters. byteCount is not
        // consulted.
        this.value = BinaryReader.readShort(buffer, recordOffset);
    }

    @Override
    public int getType() {
        return 0;
    }
}
