// Stand-in for the note engine's table row (internal.document.render.bh), which stands nowhere in the
// tree: a row of table cells (bf).
package com.belvovio.comparison.internal.document.render;

public class bh extends ao {

    public bh() {
        super(ap.TableRow);
    }

    public void c(bf cell) {
        add(cell);
    }
}
