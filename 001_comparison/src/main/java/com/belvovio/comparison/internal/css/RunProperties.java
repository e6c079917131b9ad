/*
 * Holds a text run's position and text together with a RunFormat built from the same position and
 * the font, color and style flags.
 */
package com.belvovio.comparison.internal.css;

final class RunProperties {
    int position;
    String text;
    RunFormat format;

    public RunProperties() {
    }

    RunProperties(int pos, String text, int fontSize, String fontFamily, String color, boolean background, boolean bold, boolean italic, boolean underline) {
        this.position = pos;
        this.text = text;
        this.format = new RunFormat(pos, fontSize, fontFamily, color, background, bold, italic, underline);
    }
}
