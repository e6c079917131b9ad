/*
 * Names the simple record "SETATREF" with code 16600, built either from bytes at an offset or
 * empty.
 */
package com.belvovio.comparison.internal.binary.records;

class SetAtRefRecord extends SimpleRecord {
    public SetAtRefRecord(byte[] ldrecord, int recordpos) {
        super(ldrecord, recordpos, "SETATREF", 16600);
    }

    public SetAtRefRecord() {
        super("SETATREF", 16600);
    }
}
