package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2;

import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.io.IOException;

/**
 * Represents a record with no parameters.
 */
public abstract class EmptyRecord extends BaseRecord {

    /**
     * Parses record from the specified byte array.
     *
     * @param buffer The array containing the record's data.
     * @param recordOffset The start offset of the record's parameters.
     * @param byteCount The size of the record in bytes.
     */
    @Override
    public void parse(byte[] buffer, int recordOffset, int byteCount) throws WmfException, IOException {
    }
}
