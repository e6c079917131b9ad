package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's character of a text segment: its rectangle.
 */
public class aa {
    private final Rectangle rect;

    aa(Rectangle rect) {
        this.rect = rect;
    }

    public Rectangle lkS() {
        return rect;
    }
}
