/*
 * Stand-in for the spreadsheet engine's chart text frame (a chart title or text box): its text,
 * font and two placement values.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class nU {
    final ek body = new ek();
    int placement;
    boolean autoSize;

    public String getText() {
        return body.text.isEmpty() ? null : body.text;
    }

    public void cq(String value) {
        body.cq(value);
    }

    public SheetFont ks() {
        return body.defaultFont;
    }

    /** The run of a range of the text; changing its font formats those characters. */
    public CharacterRun r(int start, int length) {
        CharacterRun run = new CharacterRun(start, length, body.defaultFont.copy());
        body.runs.add(run);
        return run;
    }

    public int hV() {
        return placement;
    }

    public void aV(int value) {
        placement = value;
    }

    public boolean qB() {
        return autoSize;
    }

    public void aw(boolean value) {
        autoSize = value;
    }
}
