/*
 * Fixed record whose type is preset to 14001 by its constructor.
 */
package com.belvovio.comparison.internal.ppt.records;

public class PersistPtrAtom extends FixedRecord {
    PersistPtrAtom() {
        super(14001);
    }
}
