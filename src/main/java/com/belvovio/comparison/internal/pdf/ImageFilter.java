/*
 * Four image filter choices, tagged with int codes 0 through 3.
 */
package com.belvovio.comparison.internal.pdf;

public enum ImageFilter {
    Jpeg2000(0),
    Jpeg(1),
    Flate(2),
    CCITTFax(3);

    private final int value;

    ImageFilter(int value) {
        this.value = value;
    }
}
