/*
 * Declares the FIELDPICTURE option with code 0x400000C2, passing 1 first.
 */
package com.belvovio.comparison.internal.binary.records;

class FieldPictureRecord extends NamedOption {
    public FieldPictureRecord() {
        super(1, "FIELDPICTURE", 0x400000C2);
    }
}
