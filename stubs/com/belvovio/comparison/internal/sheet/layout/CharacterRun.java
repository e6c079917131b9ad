/*
 * Stand-in for the spreadsheet engine's formatted character run: a start offset, a length and
 * the font of those characters in a cell or shape text.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class CharacterRun {
    int start;
    int length;
    SheetFont font;

    CharacterRun(int start, int length, SheetFont font) {
        this.start = start;
        this.length = length;
        this.font = font;
    }

    /** Start offset in the text. */
    public int ka() {
        return start;
    }

    public int getLength() {
        return length;
    }

    /** The font of the run; changes to it change the run. */
    public SheetFont ks() {
        return font;
    }

    public SheetFont getFont() {
        return font;
    }
}
