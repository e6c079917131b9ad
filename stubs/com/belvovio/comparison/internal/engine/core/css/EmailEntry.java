// Stand-in for the word-processing engine's special characters as the product imports them from
// internal.engine.core.css.
package com.belvovio.comparison.internal.engine.core.css;

public final class EmailEntry {
    /** The character of a manual page or section break. */
    public static final String BREAK_CHAR = "\f";

    private EmailEntry() {
    }
}
