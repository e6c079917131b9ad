/*
 * Builds the 10-byte body of record type 141 from a worksheet. Byte 0 carries bit 0 when the sheet
 * has its option set, and bytes 2-5 take the first four bytes of the recalculation id. The
 * remaining bytes stay zero.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.platform.system.NumberBytes;

class FlagRecord extends RecordBase {
    FlagRecord() {
        recordType = 141;
    }

    void writeBody(Worksheet sheet) {
        data = new byte[10];
        byte optFlags = 0;
        if (sheet.hasOption()) optFlags = (byte) (optFlags | 0x01);
        data[0] = optFlags;

        byte[] recalcId = NumberBytes.toBytes(sheet.getRecalcId());
        System.arraycopy(recalcId, 0, data, 2, 4);
    }
}
