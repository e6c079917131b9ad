/*
 * Stand-in for the spreadsheet engine's picture shape: a shape holding image bytes.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class PictureShape extends DrawingShape {
    byte[] data;

    public byte[] getData() {
        return data;
    }
}
