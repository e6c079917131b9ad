// Stand-in for the engine's control characters used as placeholders.
package com.belvovio.comparison.internal.css;

public final class bq {
    /** A line break. */
    public static final String Zno = "\u000b";
    /** A paragraph break. */
    public static final String Znn = "\r";

    private bq() {
    }
}
