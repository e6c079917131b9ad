package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.pdf.fR;

/**
 * Stand-in for the PDF engine's absorbed table cell: its rectangle (lkS).
 */
public class c_2 {
    private final fR rect;

    public c_2(fR rect) {
        this.rect = rect;
    }

    public fR lkS() {
        return rect;
    }
}
