/*
 * Stand-in for the spreadsheet engine's style flag (which style parts an apply call copies).
 */
package com.belvovio.comparison.internal.sheet.layout;

public class mF {
    boolean all;

    public void setAll(boolean value) {
        all = value;
    }
}
