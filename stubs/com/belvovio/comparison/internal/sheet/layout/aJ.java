/*
 * Stand-in for the spreadsheet engine's chart point.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class aJ {
    final int index;

    aJ(int index) {
        this.index = index;
    }
}
