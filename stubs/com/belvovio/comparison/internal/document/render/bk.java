// Stand-in for the note engine's text run (internal.document.render.bk), which stands nowhere in the
// tree: a piece of the text of a rich text paragraph with its own style, or none (then the
// paragraph style applies).
package com.belvovio.comparison.internal.document.render;

public class bk {

    private final String text;
    private bl style;

    bk(String text, bl style) {
        this.text = text;
        this.style = style;
    }

    public String kxV() {
        return text;
    }

    public bl kxW() {
        return style;
    }

    /** The length of the run's text. */
    public int kxX() {
        return text.length();
    }

    public void a(bl value) {
        style = value;
    }
}
