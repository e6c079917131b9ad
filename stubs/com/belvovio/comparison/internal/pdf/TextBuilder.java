package com.belvovio.comparison.internal.pdf;

import java.io.IOException;

/**
 * Stand-in for the PDF engine's text builder of a page: it draws text fragments at their position
 * (g) and text paragraph boxes (a) onto the page.
 */
public class TextBuilder {
    private final Page2 page;

    public TextBuilder(Page2 page) {
        this.page = page;
    }

    /** Draws a fragment with its baseline at its position. */
    public void g(final TextFragment fragment) {
        Draw.at(page, new Drawable() {
            @Override
            public double draw(Draw.Canvas canvas, double left, double top) throws IOException {
                canvas.text(fragment, fragment.lAP().lrz(), fragment.lAP().lrA());
                return 0;
            }
        });
    }

    /** Draws a text paragraph box at its position. */
    public void a(hB box) {
        Draw.at(page, box);
    }
}
