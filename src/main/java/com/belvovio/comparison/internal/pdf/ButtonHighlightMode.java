/*
 * Lists five button highlight modes, each storing a fixed integer code from 0 to 4.
 */
package com.belvovio.comparison.internal.pdf;

public enum ButtonHighlightMode {
    None(0),
    Invert(1),
    Outline(2),
    Push(3),
    Toggle(4);

    private final int swigValue;

    ButtonHighlightMode(int swigValue) {
        this.swigValue = swigValue;
    }
}
