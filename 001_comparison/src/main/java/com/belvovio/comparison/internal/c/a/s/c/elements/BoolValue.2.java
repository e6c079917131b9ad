package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.document.io.TokenTable;

/**
 * Boolean tokens.
 */
public class BoolValue {

    /**
     * Both the short and the long form of each value are listed, so "t" and "true" are each
     * recognised.
     */
    private static final TokenTable BOOLEAN_TOKENS = new TokenTable(1, new String[]{"t",
            "f", "true", "false"});

    /**
     * Gets the index of the supplied boolean token.
     *
     * @param value
     *     The boolean token.
     * @return Returns the index.
     */
    public static int indexOf(String value) {
        // A token not in the table yields 0 rather than TokenTable's own result for a miss.
        return BOOLEAN_TOKENS.contains(value) ? BOOLEAN_TOKENS.indexOf(value) : 0;
    }

    /**
     * Converts the index to the boolean token.
     *
     * @param index
     *     The index.
     * @return Returns the boolean token.
     */
    public static String toToken(int index) {
        return BOOLEAN_TOKENS.getToken(index);
    }
}
