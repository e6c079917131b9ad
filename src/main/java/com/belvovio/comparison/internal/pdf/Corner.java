/*
 * Names the four rectangle corners, each with an index from 0 to 3.
 */
package com.belvovio.comparison.internal.pdf;

/**
 * Enum Corner.
 */
public enum Corner {
    TopLeft(0),
    TopRight(1),
    BottomLeft(2),
    BottomRight(3);

    private final int index;

    Corner(int index) {
        this.index = index;
    }
}
