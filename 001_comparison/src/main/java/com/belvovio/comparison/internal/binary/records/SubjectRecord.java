/*
 * Declares the SUBJECT option with code 0x400000B0, passing 0 first.
 */
package com.belvovio.comparison.internal.binary.records;

class SubjectRecord extends NamedOption {
    public SubjectRecord() {
        super(0, "SUBJECT", 0x400000B0);
    }
}
