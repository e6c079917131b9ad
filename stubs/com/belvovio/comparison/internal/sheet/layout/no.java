/*
 * Stand-in for the spreadsheet engine's text paragraph: a run that starts a paragraph of a shape
 * text body. Its type is 0 for a plain text paragraph.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class no extends CharacterRun {
    no(int start, int length, SheetFont font) {
        super(start, length, font);
    }

    public int getType() {
        return 0;
    }
}
