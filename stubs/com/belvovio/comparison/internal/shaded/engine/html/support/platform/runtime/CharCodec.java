// Stand-in for the HTML engine's character classes (internal.shaded.engine.html.support.platform.runtime),
// which stand nowhere in the tree: ASCII letters and digits, and the letters beyond ASCII.
package com.belvovio.comparison.internal.shaded.engine.html.support.platform.runtime;

public final class CharCodec {

    private CharCodec() {
    }

    public static boolean isLetter(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    public static boolean isLetterExtended(char c) {
        return c > 127 && Character.isLetter(c);
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
