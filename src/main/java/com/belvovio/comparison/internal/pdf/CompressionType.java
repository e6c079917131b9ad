/*
 * Two compression choices, None and Zip, holding codes 0 and 1.
 */
package com.belvovio.comparison.internal.pdf;

public enum CompressionType {
    None(0),
    Zip(1);

    private final int value;

    CompressionType(int value) {
        this.value = value;
    }
}
