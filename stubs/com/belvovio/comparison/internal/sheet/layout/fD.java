/*
 * Stand-in for the spreadsheet engine's image format of a shape image: only PNG is used.
 */
package com.belvovio.comparison.internal.sheet.layout;

public final class fD {
    final String name;

    private fD(String name) {
        this.name = name;
    }

    public static fD yV() {
        return new fD("png");
    }
}
