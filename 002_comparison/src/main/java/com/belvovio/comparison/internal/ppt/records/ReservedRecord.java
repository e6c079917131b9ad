/*
 * FixedRecord subclass whose constructor only fixes the record type code.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ReservedRecord extends FixedRecord {
    ReservedRecord()
    {
        super(1026);
    }
}
