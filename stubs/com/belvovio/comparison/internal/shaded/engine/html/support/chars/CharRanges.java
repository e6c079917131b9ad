// Stand-in for the HTML engine's character range test (internal.shaded.engine.html.support.chars),
// which stands nowhere in the tree.
package com.belvovio.comparison.internal.shaded.engine.html.support.chars;

public final class CharRanges {

    private CharRanges() {
    }

    /** Whether the character lies between the two codes, both included. */
    public static boolean isInRange(char c, int low, int high) {
        return c >= low && c <= high;
    }
}
