/*
 * Record built with 9 that refers to a field by integer key. format renders it as ThePage!name,
 * with the name looked up in fieldsFactory, and toBytes writes byte 0x74 at position 0 and the
 * key's four bytes from position 1.
 */
package com.belvovio.comparison.internal.binary.records;

class PageReference extends BiffRecord {
    private FieldsFactory fieldsFactory;
    private int key;

    public PageReference(FieldsFactory fields, int cannotConvert) {
        super(9);
        this.fieldsFactory = fields;
        this.key = cannotConvert;
    }

    @Override
    public String format(String... p) throws Exception {
        return com.belvovio.comparison.internal.binary.format.records.platform.util.StringFormatter.format("{0}!{1}", new Object[]{"ThePage", this.fieldsFactory.fieldNameFromKey(this.key)});
    }

    @Override
    public byte[] toBytes() {
        // getSize must give at least 5 bytes, or the copy into position 1 throws.
        byte[] bytes = new byte[this.getSize()];
        bytes[0] = 0x74;
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.platform.util.ByteUtils.getBytes(this.key), 0, bytes, 1, 4);

        return bytes;
    }
}
