/*
 * Function record named FIND with code 0x400000CA, built either from bytes at an offset or with no
 * data.
 */
package com.belvovio.comparison.internal.binary.records;

class FindRecord extends FunctionRecord {
    public FindRecord(byte[] dataPassed, int offset) throws Exception {
        super(dataPassed, offset, "FIND", 0x400000CA);
    }

    public FindRecord() {
        super("FIND", 0x400000CA);
    }
}
