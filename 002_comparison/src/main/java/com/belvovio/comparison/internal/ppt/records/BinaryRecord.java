/*
 * Record preset to type 4071 whose getBytes returns its data array itself, not a copy.
 */
package com.belvovio.comparison.internal.ppt.records;

/**
 * Represents the binary record.
 */
public class BinaryRecord extends FixedRecord {
    BinaryRecord() {
        this.getHeader().setType(4071);
    }

    public byte[] getBytes() {
        return this.data;
    }
}
