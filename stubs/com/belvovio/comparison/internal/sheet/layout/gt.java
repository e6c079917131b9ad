/*
 * Stand-in for the spreadsheet engine's table (list object): its cell bounds, display name,
 * style code and whether its totals row is shown.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class gt {
    final int startRow;
    final int startColumn;
    final int endRow;
    final int endColumn;
    String displayName;
    int styleType;
    boolean showTotals;

    gt(int startRow, int startColumn, int endRow, int endColumn, String displayName) {
        this.startRow = startRow;
        this.startColumn = startColumn;
        this.endRow = endRow;
        this.endColumn = endColumn;
        this.displayName = displayName;
    }

    /** First column. */
    public int dl() {
        return startColumn;
    }

    /** First row. */
    public int dm() {
        return startRow;
    }

    /** Last column. */
    public int dn() {
        return endColumn;
    }

    /** Last row. */
    public int do__2() {
        return endRow;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Table style code. */
    public int AY() {
        return styleType;
    }

    public void fb(int value) {
        styleType = value;
    }

    /** True when the totals row is shown. */
    public boolean eg() {
        return showTotals;
    }
}
