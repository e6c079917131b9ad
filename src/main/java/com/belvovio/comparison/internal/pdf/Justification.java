/*
 * Horizontal justification values Left, Center and Right with int codes 0 to 2, mapped both ways
 * by getValue and fromValue.
 */
package com.belvovio.comparison.internal.pdf;

public enum Justification {
    Left(0),
    Center(1),
    Right(2);

    private final int value;

    Justification(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    
    /**
     * Linear search over the constants; any code outside 0 to 2, such as 3, throws
     * IllegalArgumentException.
     */
    public static Justification fromValue(int value) {
        for (Justification justification : Justification.values()) {
            if (justification.getValue() == value) {
                return justification;
            }
        }
        throw new IllegalArgumentException("No Justification with value " + value);
    }
}
