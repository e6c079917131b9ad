/*
 * Builds record 2141 for a name entry. Byte 4 packs the enabled flag with the kind shifted left
 * one, and the name follows from offset 6, then the value, at two bytes per character.
 */
package com.belvovio.comparison.internal.sheet.layout;

class NamedStringRecord extends RecordBase {
    NamedStringRecord(NameEntry entry) throws Exception {
        super();
        this.recordType = 2141;
        this.data = new byte[14 + entry.value.length() * 2 + entry.name.length() * 2];
        int offset = 4;
        int flags = 0;
        if (entry.enabled) {
            flags = 1;
        }

        this.data[offset] = ((byte) (flags | entry.kind << 1));
        ByteWriter.writeString(this.data, ByteWriter.writeString(this.data, offset + 2, entry.name), entry.value);
    }
}
