/*
 * Adds nothing to SmoothingMode; it only forwards the MetafileRecord.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

public class PlainRecord extends SmoothingMode {
    public PlainRecord(MetafileRecord metaRecord) {
        super(metaRecord);
    }
}
