/*
 * Stand-in for the spreadsheet engine's cell area (a merged region): inclusive first and last
 * row (aHk, aHl) and first and last column (aHm, aHn).
 */
package com.belvovio.comparison.internal.sheet.layout;

public class ag {
    public int aHk;
    public int aHl;
    public int aHm;
    public int aHn;

    ag(int firstRow, int lastRow, int firstColumn, int lastColumn) {
        aHk = firstRow;
        aHl = lastRow;
        aHm = firstColumn;
        aHn = lastColumn;
    }

    boolean contains(int row, int column) {
        return row >= aHk && row <= aHl && column >= aHm && column <= aHn;
    }
}
