package com.belvovio.comparison.internal.pdf.devices;

import com.belvovio.comparison.internal.imaging2.bc;

/**
 * Stand-in for the PDF engine's rendering resolution in dots per inch, horizontal (x) and
 * vertical (y): an integer pair, held as the imaging engine's point bc.
 */
public final class Resolution extends bc {

    public Resolution(int value) {
        this(value, value);
    }

    public Resolution(int x, int y) {
        super(x, y);
    }
}
