/*
 * Wraps text as record type 550: a 4-byte prefix, then 2 bytes per character, so "ab" takes 8
 * bytes.
 */
package com.belvovio.comparison.internal.chart.layout;

class StringRecord extends BinaryRecord {
    StringRecord(String text) throws Exception {
        super();
        this.recordType = 550;
        this.data = new byte[4 + text.length() * 2];
        RecordHelper.writeString(this.data, 0, text);
    }
}
