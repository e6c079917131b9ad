package com.belvovio.comparison.internal.binary.records;

/**
 * Known values for some styles.
 *
 */
public final class StyleValue {

    /**
     * Bold style value.
     */
    public static final int BOLD = 17;
    /**
     * Italic style value.
     */
    public static final int ITALIC = 34;
    /**
     * Underline style value.
     */
    public static final int UNDERLINE = 4;
    /**
     * Small caps style value.
     */
    public static final int SMALL_CAPS = 8;
    /**
     * Undefined value.
     */
    public static final int UNDEFINED = Integer.MIN_VALUE;

    /**
     * Hides standard constructor in order to ensure the class cannot be instantiated.
     */
    private StyleValue() {
    }
}
