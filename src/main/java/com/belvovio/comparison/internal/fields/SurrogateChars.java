package com.belvovio.comparison.internal.fields;

class SurrogateChars {
    public static boolean isHighSurrogate(char c) {
        // (c & 0xFC00) == 0xD800
        return c >> 10 == 54;
    }

    public static boolean isLowSurrogate(char c) {
        // (c & 0xFC00) == 0xDC00
        return c >> 10 == 55;
    }

    public static boolean isSurrogate(char c) {
        // (c & 0xF800) == 0xD800
        return c >> 11 == 27;
    }
}
