/*
 * FieldRecord whose record type is fixed at 13; it is built either from existing bytes or from
 * only a key, each time with a field factory.
 */
package com.belvovio.comparison.internal.binary.records;

class TypedRecord extends FieldRecord {
    @Override
    protected int getRecordType() {
        return 13;
    }

    public TypedRecord(byte[] data, int key, SimpleFieldsFactory fields) {
        super(data, key, fields);
    }

    public TypedRecord(int key, SimpleFieldsFactory fields) {
        super(key, fields);
    }
}
