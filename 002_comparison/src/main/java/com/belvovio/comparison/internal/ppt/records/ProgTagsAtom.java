/*
 * Fixed record that passes type 11018 to FixedRecord through a package-private constructor.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ProgTagsAtom extends FixedRecord {
    ProgTagsAtom() {
        super(11018);
    }
}
