/*
 * A typed record that adds nothing to its base except the fixed type code 4022.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

public class ClipRecord extends TypedRecord {
    ClipRecord() {
        super(4022);
    }
}
