/*
 * Stand-in for the spreadsheet engine's style factory: hands out new default cell styles.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class StyleFactory {
    public mE og() {
        return new mE();
    }

    public mE createCellFormat() {
        return og();
    }
}
