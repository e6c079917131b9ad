/*
 * Flag word built on FlagsBase, passing 191 and the value, with no accessors of its own.
 */
package com.belvovio.comparison.internal.ppt.records;

public class FieldFlags extends FlagsBase {
    public FieldFlags(long value) {
        super(191, value);
    }

    public FieldFlags() {
        super(191, 0);
    }
}
