package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.pdf.Rectangle;

/**
 * Stand-in for the PDF engine's absorbed table cell: its rectangle (lkS).
 */
public class c_2 {
    private final Rectangle rect;

    public c_2(Rectangle rect) {
        this.rect = rect;
    }

    public Rectangle lkS() {
        return rect;
    }
}
