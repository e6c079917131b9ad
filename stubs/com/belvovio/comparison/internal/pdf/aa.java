package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's character of a text segment: its rectangle.
 */
public class aa {
    private final fR rect;

    aa(fR rect) {
        this.rect = rect;
    }

    public fR lkS() {
        return rect;
    }
}
