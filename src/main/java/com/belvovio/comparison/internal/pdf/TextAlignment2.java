package com.belvovio.comparison.internal.pdf;

import java.util.HashMap;
import java.util.Map;

/**
 Specifies the text alignment.
 */
public enum TextAlignment2 {
    /**
     Text alignment is not set.
     */
    None(0),
    /**
     Align text to the Left.
     */
    Left(1),
    /**
     Center text.
     */
    Center(2),
    /**
     Align text to the Right.
     */
    Right(3),
    /**
     Justify text.
     */
    Justify(4),
    /**
     Specifies full justification.
     */
    FullJustify(5);

    /**
     * Maps each numeric code to its constant; it is filled once when the enum loads.
     */
    private static Map<Integer, TextAlignment2> valueMap = new HashMap<Integer, TextAlignment2>();

    static {
        for (TextAlignment2 textAlignment : TextAlignment2.values()) {
            valueMap.put(textAlignment.value, textAlignment);
        }
    }

    public static TextAlignment2 fromValue(int value) {
        // Returns null for a code with no constant, such as 6.
        return valueMap.get(value);
    }

    private final int value;

    TextAlignment2(int value) {
        this.value = value;
    }
}
