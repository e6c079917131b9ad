/*
 * Three review modes, each holding an int code from 0 to 2.
 */
package com.belvovio.comparison.internal.pdf;

public enum ReviewMode {
    Undefined(0),
    Marked(1),
    Review(2);

    private final int value;

    ReviewMode(int value) {
        this.value = value;
    }
}
