/*
 * Stand-in for the spreadsheet engine's style factory: hands out new default cell styles.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class StyleFactory {
    public SheetCellStyle og() {
        return new SheetCellStyle();
    }

    public SheetCellStyle createCellFormat() {
        return og();
    }
}
