/*
 * Stand-in for the spreadsheet engine's image options of a shape rendering: the image type code
 * (5 JPEG, 6 PNG, 7 BMP).
 */
package com.belvovio.comparison.internal.sheet.layout;

public class fE {
    int imageType = 6;

    public void eG(int value) {
        imageType = value;
    }
}
