/*
 * Holds two strings, first and second, both set by the constructor.
 */
package com.belvovio.comparison.internal.sheet.layout;

class StringPair {
    String first;
    String second;

    public StringPair(String first, String second) {
        super();
        this.first = first;
        this.second = second;
    }
}
