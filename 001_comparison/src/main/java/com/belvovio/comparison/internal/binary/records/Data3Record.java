/*
 * Names the simple record "DATA3" with code 16571, built either from bytes at an offset or empty.
 */
package com.belvovio.comparison.internal.binary.records;

class Data3Record extends SimpleRecord {
    public Data3Record(byte[] data, int pos) {
        super(data, pos, "DATA3", 16571);
    }

    public Data3Record() {
        super("DATA3", 16571);
    }
}
