/*
 * Token of kind 11 printed as ). ListValue.getTokens closes every list, even an empty one, with
 * the shared getInstance object at position -1, -1.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

public class RightParenToken extends Token {
    private static RightParenToken INSTANCE = new RightParenToken(-1, -1);

    @Override
    public int getKind() {
        return 11; // RightParen
    }

    public RightParenToken(int line, int column) {
        super(line, column);
    }

    @Override
    public String toString() {
        return ")";
    }

    public static RightParenToken getInstance() {
        return INSTANCE;
    }
}
