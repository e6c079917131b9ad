/*
 * Stand-in for the spreadsheet engine's formatted character run: a start offset, a length and
 * the font of those characters in a cell or shape text.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class CharacterRun {
    int start;
    int length;
    ee font;

    CharacterRun(int start, int length, ee font) {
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
    public ee ks() {
        return font;
    }

    public ee getFont() {
        return font;
    }
}
