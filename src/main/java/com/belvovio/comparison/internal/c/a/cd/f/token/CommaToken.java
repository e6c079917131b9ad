/*
 * Token of kind 12 printed as a comma. ListValue.getTokens places the shared getInstance object,
 * at position -1, -1, between list items.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

public class CommaToken extends Token {
    private static CommaToken INSTANCE = new CommaToken(-1, -1);

    @Override
    public int getKind() {
        return 12; // Comma
    }

    public CommaToken(int line, int column) {
        super(line, column);
    }

    @Override
    public String toString() {
        return ",";
    }

    public static CommaToken getInstance() {
        return INSTANCE;
    }
}
