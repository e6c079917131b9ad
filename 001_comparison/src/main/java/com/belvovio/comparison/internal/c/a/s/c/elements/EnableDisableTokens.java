package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.document.io.TokenTable;

/**
 * Enable/disable tokens.
 */
public class EnableDisableTokens {
    /**
     * The order of the tokens fixes the index each one maps to.
     */
    private static final TokenTable ENABLE_TOKENS = new TokenTable(1, new String[]{"enable", "disable"});

    /**
     * Gets the index of the supplied enable/disable token.
     *
     * @param value
     *     The enable/disable token.
     * @return Returns the index.
     */
    public static int indexOf(String value) {
        // A token not in the table yields 0 rather than TokenTable's own result for a miss.
        return ENABLE_TOKENS.contains(value) ? ENABLE_TOKENS.indexOf(value) : 0;
    }

    /**
     * Converts the index to the enable/disable token.
     *
     * @param index
     *     The index.
     * @return Returns the enable/disable token.
     */
    public static String toToken(int index) {
        return ENABLE_TOKENS.getToken(index);
    }
}
