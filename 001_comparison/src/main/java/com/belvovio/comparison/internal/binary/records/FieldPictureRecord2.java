/*
 * Registers a function named FIELDPICTURE with code 16578, passing 1 to its base.
 */
package com.belvovio.comparison.internal.binary.records;

class FieldPictureRecord2 extends ExcelFunction {
    public FieldPictureRecord2() {
        super(1, "FIELDPICTURE", 16578);
    }
}
