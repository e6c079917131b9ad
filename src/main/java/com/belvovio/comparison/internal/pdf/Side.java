/*
 * Names the four sides, with indexes 0 to 3 in declaration order.
 */
package com.belvovio.comparison.internal.pdf;

/**
 * Enum Side.
 */
public enum Side {
    Top(0),
    Bottom(1),
    Left(2),
    Right(3);

    private final int index;

    Side(int index) {
        this.index = index;
    }
}
