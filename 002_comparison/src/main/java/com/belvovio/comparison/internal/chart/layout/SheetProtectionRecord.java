/*
 * Encodes sheet protection as a 10-byte record of type 669. The 2-byte password hash sits at 0,
 * byte 2 is set to 1 when content editing is not allowed, and byte 6 is set to 1 when object
 * editing is not allowed.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.base.util.ByteConverter;

class SheetProtectionRecord extends BinaryRecord {
    SheetProtectionRecord(Protection protection) {
        super();
        this.recordType = 669;
        this.data = new byte[10];
        System.arraycopy(ByteConverter.getBytes(protection.getPasswordHash()), 0, this.data, 0, 2);
        if (!protection.getAllowEditingContent()) {
            this.data[2] = 1;
        }

        if (!protection.getAllowEditingObject()) {
            this.data[6] = 1;
        }
    }
}
