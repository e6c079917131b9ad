// Stand-in for the note engine's paragraph style (internal.document.render.aO; ParagraphStyle in the
// tree's engine, which needs a whole missing engine to compile): the default character formatting of
// a paragraph of rich text, which its runs without a style of their own take.
package com.belvovio.comparison.internal.document.render;

import java.awt.Color;

public class aO extends bl {

    /** A new default paragraph style: black 11 pt Calibri. */
    public static aO kwT() {
        aO style = new aO();
        style.G(Color.BLACK);
        style.aig("Calibri");
        style.bv(11);
        return style;
    }

    public static aO getDefault() {
        return kwT();
    }
}
