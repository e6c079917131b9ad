/*
 * Record that passes 61481 and 0x06E4 to its PropertyKey base.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

class ReservedRecord extends PropertyKey {
    ReservedRecord() {
        super(61481, (short) 0x06E4);
    }
}
