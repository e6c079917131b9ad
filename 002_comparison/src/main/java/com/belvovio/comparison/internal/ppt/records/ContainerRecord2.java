/*
 * Container whose getFirstRecord looks up one child by record type, preferring SingleLongRecord's
 * type and falling back to MultiLongRecord's.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;

public class ContainerRecord2 extends RecordContainer
{
    public ContainerRecord2() {
        this.getHeader().setRecordType(BitOps.toInt32(61756, 9));
    }
    
    public AbstractRecord getFirstRecord() {
        // Yields null when neither child type is present.
        AbstractRecord abstractRecord = (SingleLongRecord)this.getChildByType(BitOps.toInt32(11009, 9));
        if (abstractRecord == null) {
            abstractRecord = (MultiLongRecord)this.getChildByType(BitOps.toInt32(11003, 9));
        }
        return abstractRecord;
    }
}
