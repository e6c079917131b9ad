/*
 * Stand-in for the spreadsheet engine's workbook factory: creates a new workbook.
 */
package com.belvovio.comparison.internal.c.b.a.c.a;

import com.belvovio.comparison.internal.sheet.layout.Workbook;

public final class a {
    private a() {
    }

    public static Workbook BxO() {
        return new Workbook();
    }
}
