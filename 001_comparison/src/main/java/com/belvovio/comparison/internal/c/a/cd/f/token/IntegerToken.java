/*
 * Token of kind 2 that carries an int fixed at construction along with its position, and prints
 * the number through NumberParser.formatInt.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;

public class IntegerToken extends Token {
    private int value;

    @Override
    public int getKind() {
        return 2; // Integer
    }

    public final int getValue() {
        return value;
    }

    public IntegerToken(int value, int line, int column) {
        super(line, column);
        this.value = value;
    }

    @Override
    public String toString() {
        return NumberParser.formatInt(getValue());
    }
}
