/*
 * Record with a fixed length of 18 bytes, built either from a byte array at an offset or from an
 * int value.
 */
package com.belvovio.comparison.internal.binary.records;

class FieldDescriptorRecord extends FixedLengthRecord {
    public FieldDescriptorRecord(byte[] bytes, int offset, SimpleFieldsFactory ownerFactory) {
        super(bytes, offset, ownerFactory);
    }

    public FieldDescriptorRecord(int value, SimpleFieldsFactory ownerFactory) {
        super(value, ownerFactory);
    }

    @Override
    protected int getRecordLength() {
        return 18;
    }
}
