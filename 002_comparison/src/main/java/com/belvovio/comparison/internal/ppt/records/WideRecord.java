/*
 * MultiLongRecord preset with extraLong 2 and with intValue and flags set from 4294967295, plus
 * access to longValue.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;

public class WideRecord extends MultiLongRecord
{
    public WideRecord() {
        this.setExtraLong(2);
        // 4294967295 is 0xFFFFFFFF, all 32 bits set, converted to int through BitOps.uintToInt32.
        this.intValue = BitOps.uintToInt32(4294967295L, 10);
        this.flags = BitOps.uintToInt32(4294967295L, 10);
    }
    
    public long getLongValue() {
        return super.longValue;
    }
    
    public void setLongValue(final long longValue) {
        super.longValue = longValue;
    }
}
