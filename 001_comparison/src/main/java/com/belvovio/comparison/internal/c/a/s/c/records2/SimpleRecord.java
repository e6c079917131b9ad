/*
 * Raw data record whose package-private constructor passes 6021 to its base.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

public class SimpleRecord extends RawDataRecord {
    SimpleRecord() {
        super(6021);
    }
}
