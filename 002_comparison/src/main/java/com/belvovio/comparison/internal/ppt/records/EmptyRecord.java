/*
 * Fixed record with no fields of its own, built with type constant 11013.
 */
package com.belvovio.comparison.internal.ppt.records;

public class EmptyRecord extends FixedRecord
{
    EmptyRecord() {
        super(11013);
    }
}
