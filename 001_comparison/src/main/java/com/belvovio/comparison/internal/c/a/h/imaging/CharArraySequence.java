/*
 * Exposes a char array as a TextSource: length and charAt read the array directly, and toString
 * builds a String from it.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.StringUtils;

public class CharArraySequence implements TextSource {
    public CharArraySequence(final char[] array) {
        // The array is stored by reference, not copied.
        chars = array;
    }

    private char[] chars;

    @Override
    public int length() {
        return chars.length;
    }

    @Override
    public char charAt(int index) {
        return chars[index];
    }

    @Override
    public String toString() {
        return StringUtils.fromChars(chars);
    }
}
