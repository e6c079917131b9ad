// Stand-in for the note engine's outline element (internal.document.render.aF; TextElement in the
// tree's engine, which needs a whole missing engine to compile): one entry of an outline, holding
// rich text (aX), tables (be) or images (R).
package com.belvovio.comparison.internal.document.render;

public class aF extends ao implements L {

    public aF() {
        super(ap.OutlineElement);
    }

    public void c(M child) {
        add((ao) child);
    }

    public void setParagraph(aX value) {
        c(value);
    }
}
