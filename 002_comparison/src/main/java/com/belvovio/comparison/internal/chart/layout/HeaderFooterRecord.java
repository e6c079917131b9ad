/*
 * Encodes a sheet's color and name as record type 651. The color is written from offset 2 and the
 * name from offset 10 with its 4-byte prefix, hence 14 bytes plus 2 per character.
 */
package com.belvovio.comparison.internal.chart.layout;

class HeaderFooterRecord extends BinaryRecord {
    HeaderFooterRecord() {
        super();
        this.recordType = 651;
    }

    void fill(WorkbookContext2 sheet) throws Exception {
        String name = sheet.name;
        int size = 14;

        if (name != null) {
            size += name.length() * 2;
        }

        this.data = new byte[size];
        writeColor(this.data, 2, sheet.color, 64, sheet.getPalette());
        RecordHelper.writeString(this.data, 10, name);
    }
}
