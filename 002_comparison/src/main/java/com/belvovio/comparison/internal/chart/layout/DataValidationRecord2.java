/*
 * Encodes a data validation as record type 64: a 32-bit flags value, the area list, four strings
 * and two formula blocks, written into an array sized up front. fill first totals the size from
 * the same parts it then writes, so the two computations must change together. The string offset
 * is derived from the area count rather than taken from writeAreas.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.base.util.ByteConverter;

class DataValidationRecord2 extends BinaryRecord {
    DataValidationRecord2() {
        super();
        this.recordType = 64;
    }

    void fill(DataValidation validation) throws Exception {
        // 20 covers the 4 flag bytes and the four 4-byte string prefixes, and the areas take 16
        // bytes each plus 4. With one area, no strings and no formulas the size is 20 + 20 + 8 + 8
        // = 56.
        int size = 20 + (validation.getAreaList().size() * 16 + 4);
        if (validation.getErrorTitle() != null) {
            size += validation.getErrorTitle().length() * 2;
        }

        if (validation.getErrorMessage() != null) {
            size += validation.getErrorMessage().length() * 2;
        }

        if (validation.getInputTitle() != null) {
            size += validation.getInputTitle().length() * 2;
        }

        if (validation.getInputMessage() != null) {
            size += validation.getInputMessage().length() * 2;
        }

        byte[] firstFormula = validation.getFirstFormulaData();
        if (firstFormula != null) {
            // A formula block is its 4-byte length, its bytes and 4 more zero bytes; an absent
            // formula still reserves 8 zero bytes.
            size += firstFormula.length + 4 + 4;
        } else {
            size += 8;
        }

        byte[] secondFormula = validation.getSecondFormulaData();
        if (secondFormula != null) {
            size += secondFormula.length + 4 + 4;
        } else {
            size += 8;
        }

        this.data = new byte[size];

        // all options are packed into one 32-bit flags value
        long flags = 0;
        // Types 0 to 7 go into the low three bits; any other type adds nothing.
        switch (validation.getType()) {
            case 0:
                flags |= 0;
                break;
            case 1:
                flags |= 1;
                break;
            case 2:
                flags |= 2;
                break;
            case 3:
                flags |= 3;
                break;
            case 4:
                flags |= 4;
                break;
            case 5:
                flags |= 5;
                break;
            case 6:
                flags |= 6;
                break;
            case 7:
                flags |= 7;
                break;
        }

        // Alert style 0 sets 0x20, 2 sets 0x10, and 1 leaves both bits clear.
        switch (validation.getAlertStyle()) {
            case 0:
                flags |= 0x20;
                break;
            case 1:
                flags |= 0;
                break;
            case 2:
                flags |= 0x10;
                break;
        }

        if (validation.getIgnoreBlank()) {
            flags |= 0x100;
        }

        // The bit is set when the in-cell drop-down is off, so the drop-down being on leaves it
        // clear.
        if (!validation.getInCellDropDown()) {
            flags |= 0x00000200;
        }

        switch (validation.getInputMode()) {
            case 0:
                flags |= 0;
                break;
            case 1:
                flags |= (1L << 10);
                break;
            case 2:
                flags |= (2L << 10);
                break;
        }

        if (validation.getShowInput()) {
            flags |= 0x00040000;
        }

        if (validation.getShowError()) {
            flags |= 0x00080000;
        }

        // Operators are remapped into bits 20 to 22, not stored as is: for example, 1 becomes 2
        // and 7 becomes 1, while 0, 6 and unlisted values leave these bits zero. Type 1, alert
        // style 1, blanks ignored, drop-down on, input and error shown and operator 0 give
        // 0xC0101.
        switch (validation.getOperator()) {
            case 0:
                flags |= (0L << 20);
                break;
            case 1:
                flags |= (2L << 20);
                break;
            case 2:
                flags |= (4L << 20);
                break;
            case 3:
                flags |= (6L << 20);
                break;
            case 4:
                flags |= (5L << 20);
                break;
            case 5:
                flags |= (7L << 20);
                break;
            case 7:
                flags |= (1L << 20);
                break;
            case 8:
                flags |= (3L << 20);
                break;
        }

        System.arraycopy(ByteConverter.getBytes(flags), 0, this.data, 0, 4);
        RecordHelper.writeAreas(validation.getAreaList(), this.data, 4);

        // Strings start after the flags and the area block, and each writeString returns the
        // offset just past what it wrote.
        size = validation.getAreaList().size() * 16 + 4 + 4;
        size = RecordHelper.writeString(this.data, size, validation.getErrorTitle());
        size = RecordHelper.writeString(this.data, size, validation.getErrorMessage());
        size = RecordHelper.writeString(this.data, size, validation.getInputTitle());
        size = RecordHelper.writeString(this.data, size, validation.getInputMessage());

        if (firstFormula != null) {
            System.arraycopy(ByteConverter.getBytes(firstFormula.length), 0, this.data, size, 4);
            size += 4;
            System.arraycopy(firstFormula, 0, this.data, size, firstFormula.length);
            // Also passes the block's 4 trailing zero bytes, so the second formula starts after
            // them.
            size += firstFormula.length + 4;
        } else {
            size += 8;
        }

        if (secondFormula != null) {
            System.arraycopy(ByteConverter.getBytes(secondFormula.length), 0, this.data, size, 4);
            size += 4;
            System.arraycopy(secondFormula, 0, this.data, size, secondFormula.length);
        }
    }
}
