/*
 * Fixed two-byte record 427 whose payload is always 1, 0.
 */
package com.belvovio.comparison.internal.sheet.layout;

class FlagsRecord extends BiffRecord {

    public FlagsRecord() {
        setRecordId(427);
        setDataSize(2);

        data = new byte[] { 1, 0 };
    }

}
