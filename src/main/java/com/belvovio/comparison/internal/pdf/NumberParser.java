package com.belvovio.comparison.internal.pdf;

/**
 * The version.
 */
public enum NumberParser {
    /**
     * The v_1_0.
     */
    v_1_0(0),

    /**
     * The v_1_1.
     */
    v_1_1(1),

    /**
     * The v_1_2.
     */
    v_1_2(2),

    /**
     * The v_1_3.
     */
    v_1_3(3),

    /**
     * The v_1_4.
     */
    v_1_4(4),

    /**
     * The v_1_5.
     */
    v_1_5(5),

    /**
     * The v_1_6.
     */
    v_1_6(6),

    /**
     * The v_1_7.
     */
    v_1_7(7),

    /**
     * The v_2_0.
     */
    v_2_0(8);

    /**
     * The value.
     */
    private final int value;

    /**
     * Gets the value.
     *
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * Initializes a constant with the given value.
     *
     * @param value the value
     */
    NumberParser(int value) {
        // Values run 0 to 8 in declaration order. PdfFormat numbers the same versions differently
        // (v_1_0 is 8 there), so do not convert between the two by value.
        this.value = value;
    }
}
