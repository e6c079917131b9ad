/*
 * Holds a text with a start and a length and returns that slice as its value, or an empty string
 * when the text is null. Group and Match override getValue to return their own text instead.
 */
package com.belvovio.comparison.internal.c.b.a.regex;

import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

public class TextSlice {

    private final int start;
    private final int length;
    private final String text;

    TextSlice(String text) {
        this(text, 0, 0);
    }

    TextSlice(String text, int start, int length) {
        super();
        this.text = text;
        this.start = start;
        this.length = length;
    }

    public String getValue() {
        if (this.text == null) {
            return StringUtils.EMPTY;
        }
        return StringUtils.substring(this.text, this.start, this.length);
    }

    @Override
    public String toString() {
        return getValue();
    }

}
