/*
 * A line and column location in text, with an offset that stays 0 unless the three-argument
 * constructor sets it.
 */
package com.belvovio.comparison.internal.mail;

public class TextPosition {

    private final int line;
    private final int column;
    private int offset;

    TextPosition(int line, int column, int offset) {
        this(line, column);
        this.offset = offset;
    }

    TextPosition(int line, int column) {
        this.line = line;
        this.column = column;
    }
}
